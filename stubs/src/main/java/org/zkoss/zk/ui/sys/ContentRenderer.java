// Stand-in for the host framework: where a component writes its properties.
package org.zkoss.zk.ui.sys;

import java.io.IOException;

/** Receives the rendered properties of a component. */
public interface ContentRenderer {
	void render(String name, Object value) throws IOException;
}
