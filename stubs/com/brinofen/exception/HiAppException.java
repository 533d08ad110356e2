// Stand-in for the platform's application exception.
package com.brinofen.exception;

public class HiAppException extends HiException {
	public HiAppException(int ret, String code, String arg) {
		super(code, arg);
	}
}
