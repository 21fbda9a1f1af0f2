// Stand-in for the host framework: when a binding is done around a command.
package org.zkoss.bind.sys;

/** Before or after a command. */
public enum ConditionType {
	BEFORE_COMMAND, AFTER_COMMAND
}
