// Stand-in for the host framework: a file uploaded by the client.
package org.zkoss.zk.ui.event;

import java.io.IOException;
import java.util.Map;

import org.zkoss.image.AImage;
import org.zkoss.util.media.Media;
import org.zkoss.zk.au.AuRequest;
import org.zkoss.zk.ui.Component;

/** An event carrying an uploaded media. */
public class UploadEvent extends Event {
	private final Media _media;

	public UploadEvent(String name, Component target, Media media) {
		super(name, target, media);
		_media = media;
	}

	/** Makes the event of the upload of a request: data keys "name" and "content" (byte[]); an AImage when the content is an image. */
	public static UploadEvent getLatestUploadEvent(String name, Component target, AuRequest request) {
		final Map<String, Object> data = request.getData();
		final String fileName = (String) data.get("name");
		final byte[] content = (byte[]) data.get("content");
		Media media;
		try {
			media = new AImage(fileName, content);
		} catch (IOException ex) { //not an image
			media = new Media() {
				public String getName() {
					return fileName;
				}

				public String getFormat() {
					return fileName.indexOf('.') < 0 ? null : fileName.substring(fileName.lastIndexOf('.') + 1);
				}

				public byte[] getByteData() {
					return content;
				}
			};
		}
		return new UploadEvent(name, target, media);
	}

	public Media getMedia() {
		return _media;
	}
}
