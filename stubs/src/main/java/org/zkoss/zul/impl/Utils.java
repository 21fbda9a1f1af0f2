// Stand-in for the host framework: the URI where a component serves its dynamic media.
package org.zkoss.zul.impl;

import org.zkoss.zk.ui.Component;

/** Component utilities. */
public class Utils {
	/** Returns "/view/uuid/version/name[.format]", encoded through the desktop's execution. */
	public static String getDynamicMediaURI(Component comp, int version, String name, String format) {
		if (format != null && name.indexOf('.') < 0)
			name += "." + format;
		return comp.getDesktop().getExecution().encodeURL("/view/" + comp.getUuid() + "/" + version + "/" + name);
	}
}
