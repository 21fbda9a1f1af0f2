// Stand-in for the host framework: a response sent back to the client.
package org.zkoss.zk.au;

/** A response: a command with its data. */
public class AuResponse {
	private final String _cmd;
	private final Object[] _data;

	public AuResponse(String cmd, Object[] data) {
		_cmd = cmd;
		_data = data;
	}

	public String getCommand() {
		return _cmd;
	}

	public Object[] getRawData() {
		return _data;
	}
}
