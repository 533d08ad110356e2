// Stand-in for the platform's logger: every level on, written to standard error.
package com.brinofen.hilog4j;

public class Logger {
	public boolean isDebugEnabled() {
		return true;
	}

	public boolean isInfoEnabled() {
		return true;
	}

	public boolean isErrorEnabled() {
		return true;
	}

	public void debug(String text) {
		System.err.println("DEBUG " + text);
	}

	public void info(String text) {
		System.err.println("INFO " + text);
	}

	public void error(String text, Object detail) {
		System.err.println("ERROR " + text + " " + detail);
	}
}
