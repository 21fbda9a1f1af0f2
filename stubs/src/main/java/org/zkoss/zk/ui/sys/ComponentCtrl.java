// Stand-in for the host framework: the host-side control of a component.
package org.zkoss.zk.ui.sys;

import java.util.Collection;

import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.metainfo.Annotation;

/** What the host calls on a component. */
public interface ComponentCtrl {
	/** Handles a request sent by the client. */
	void service(AuRequest request, boolean everError);

	/** Returns an object that the host asks for extra abilities, or null. */
	Object getExtraCtrl();

	/** Returns the annotation of the given name on the property, or null. */
	Annotation getAnnotation(String propName, String annotName);

	/** Returns the properties that carry annotations. */
	Collection<String> getAnnotatedProperties();
}
