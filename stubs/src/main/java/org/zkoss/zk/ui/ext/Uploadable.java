// Stand-in for the host framework: the errors of an upload.
package org.zkoss.zk.ui.ext;

/** Something that takes uploads. */
public interface Uploadable {
	/** An upload error; toString() gives its code. */
	enum Error {
		OTHER, SIZE, FILE_COUNT, FILE_TYPE;

		/** Returns the code: 0 other, 1 size, 2 file count, 3 file type. */
		public String toString() {
			return String.valueOf(ordinal());
		}
	}
}
