// Stand-in for the host framework: an image held as encoded bytes, its format read through javax.imageio.
package org.zkoss.image;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** An image of encoded bytes. */
public class AImage implements Image {
	private final String _name;
	private final byte[] _data;
	private final String _format;

	/** Throws IOException if the bytes are no image that javax.imageio can read. */
	public AImage(String name, byte[] data) throws IOException {
		_name = name;
		_data = data;
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
			final Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext())
				throw new IOException("Not an image: " + name);
			_format = readers.next().getFormatName().toLowerCase();
		}
	}

	public String getName() {
		return _name;
	}

	public String getFormat() {
		return _format;
	}

	public byte[] getByteData() {
		return _data;
	}
}
