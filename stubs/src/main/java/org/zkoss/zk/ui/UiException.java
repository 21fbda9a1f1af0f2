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
}
