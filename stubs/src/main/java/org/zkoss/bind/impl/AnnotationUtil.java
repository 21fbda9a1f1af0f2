// Stand-in for the host framework: reads an annotation's single value.
package org.zkoss.bind.impl;

import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.metainfo.Annotation;

/** Annotation utilities. */
public class AnnotationUtil {
	/** Returns the one value (null if none); throws if there are more. */
	public static String testString(String[] values, Annotation anno) {
		if (values == null || values.length == 0)
			return null;
		if (values.length > 1)
			throw new UiException("Only one value allowed in " + anno);
		return values[0];
	}
}
