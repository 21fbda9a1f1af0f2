// Stand-in for the host framework: the unchecked exception of the UI layer.
package org.zkoss.zk.ui;

/** Thrown when the UI is used wrongly. */
public class UiException extends RuntimeException {
	public UiException(String msg) {
		super(msg);
	}

	public UiException(Throwable cause) {
		super(cause);
	}

	public UiException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/** Helpers of the exception. */
	public static class Aide {
		/** Returns the exception as a UiException, wrapping it if it is not one. */
		public static UiException wrap(Throwable ex) {
			return ex instanceof UiException ? (UiException) ex : new UiException(String.valueOf(ex), ex);
		}
	}
}
