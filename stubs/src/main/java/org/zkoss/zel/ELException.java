// Stand-in for the host framework: the failure of an expression-language evaluation.
package org.zkoss.zel;

/** Thrown when an expression cannot be parsed or evaluated. */
public class ELException extends RuntimeException {
	public ELException(String msg) {
		super(msg);
	}

	public ELException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
