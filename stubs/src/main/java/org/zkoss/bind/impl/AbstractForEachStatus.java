// Stand-in for the host framework: the base of the iteration status a renderer hands to its template.
package org.zkoss.bind.impl;

import org.zkoss.zk.ui.util.ForEachStatus;

/** An iteration status. */
public abstract class AbstractForEachStatus implements ForEachStatus, java.io.Serializable {
}
