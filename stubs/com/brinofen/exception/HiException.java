// Stand-in for the platform's checked exception: an error code and its arguments.
package com.brinofen.exception;

public class HiException extends Exception {
	public HiException(String code, String... args) {
		super((code + " " + String.join(" ", args)).trim());
	}
}
