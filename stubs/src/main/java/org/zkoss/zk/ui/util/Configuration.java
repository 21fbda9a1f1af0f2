// Stand-in for the host framework: the web app's configuration.
package org.zkoss.zk.ui.util;

/** The configuration of a web app. */
public class Configuration {
	private int _maxUploadSize;

	/** Returns the maximum upload size, as the host configured it. */
	public int getMaxUploadSize() {
		return _maxUploadSize;
	}
}
