// Stand-in for the host framework: an image as media.
package org.zkoss.image;

import org.zkoss.util.media.Media;

/** An image. */
public interface Image extends Media {
}
