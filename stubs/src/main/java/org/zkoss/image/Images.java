// Stand-in for the host framework: encoding images through javax.imageio.
package org.zkoss.image;

import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Image utilities. */
public class Images {
	/** Encodes the image in the format its name ends with ("a.png", "b.jpg"). */
	public static AImage encode(String name, RenderedImage image) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), out))
			throw new IOException("No encoder for " + name);
		return new AImage(name, out.toByteArray());
	}
}
