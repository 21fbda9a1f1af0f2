// Stand-in for the host framework: the client device of a desktop.
package org.zkoss.zk.ui;

/** The device a desktop is shown on. */
public class Device implements java.io.Serializable {
	private Class<?> _spushcls;

	/** Returns the server push class of the device, or null. */
	public Class<?> getServerPushClass() {
		return _spushcls;
	}

	/** Sets the class that serves server push for desktops of this device. */
	public void setServerPushClass(Class<?> cls) {
		_spushcls = cls;
	}
}
