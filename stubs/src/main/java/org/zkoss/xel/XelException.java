// Stand-in for the host framework: the failure of an expression.
package org.zkoss.xel;

/** Thrown when an expression fails. */
public class XelException extends RuntimeException {
	public XelException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
