// Stand-in for the host framework: a binding of a form, done before or after a command.
package org.zkoss.bind.sys;

/** A binding of a form. */
public interface FormBinding extends Binding {
	ConditionType getConditionType();

	/** Returns the command it is done before or after. */
	String getCommandName();
}
