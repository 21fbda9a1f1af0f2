// Stand-in for the host framework: the media a component serves at its dynamic media URI.
package org.zkoss.zk.ui.ext.render;

import org.zkoss.util.media.Media;

/** Serves the media of a component. */
public interface DynamicMedia {
	/** Returns the media at the path after the URI's version. */
	Media getMedia(String pathInfo);
}
