// Stand-in for the host framework: a value refused by a setter.
package org.zkoss.zk.ui;

/** Thrown when a value is not allowed. */
public class WrongValueException extends UiException {
	public WrongValueException(String msg) {
		super(msg);
	}
}
