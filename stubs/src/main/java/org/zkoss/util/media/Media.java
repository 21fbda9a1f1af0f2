// Stand-in for the host framework: a file's content with its name.
package org.zkoss.util.media;

/** A named content. */
public interface Media {
	String getName();

	/** Returns the format, such as "png", or null if unknown. */
	String getFormat();

	byte[] getByteData();
}
