/*
 * Tests Dropupload: the settings it sends to the client as Host updates, how negative limits and a
 * cleared anchor are normalised, and the events posted from client requests. A Nav on the same
 * host serves as the anchor.
 */
package org.zkoss.zkmax.zul;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zkoss.image.AImage;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zk.ui.ext.Uploadable;
import org.zkoss.zkmax.Host;

class DropuploadTest {
	final Host host = new Host();
	final Dropupload drop = host.add(new Dropupload());
	final Nav anchor = host.add(new Nav());

	@AfterEach
	void end() {
		host.end();
	}

	@Test
	void sendsItsSettings() {
		// A maxsize of -5 goes out as -1, and the anchor goes out as its uuid. Suppressed errors
		// go out as their codes joined by "|", so SIZE and FILE_COUNT give "1|2".
		drop.setMaxsize(-5);
		drop.setDetection("magic");
		drop.setViewerClass("v");
		drop.setContent("<b>drop</b>");
		drop.setAnchor(anchor);
		drop.setSuppressedErrors(List.of(Uploadable.Error.SIZE, Uploadable.Error.FILE_COUNT));
		assertEquals(Map.of("maxsize", -1, "detection", "magic", "viewerClass", "v", "content", "<b>drop</b>",
			"anchorUuid", anchor.getUuid(), "suppressedErrors", "1|2"), host.updates(drop));
	}

	@Test
	void normalisesNegativesAndClears() {
		// Only the last value of each property is sent: -7 becomes -1 both in the update and in
		// the getter, and a null anchor sends an empty uuid.
		drop.setMaxFileCount(4);
		drop.setMaxFileCount(-7);
		drop.setAnchor(anchor);
		drop.setAnchor(null);
		assertEquals(Map.of("maxFileCount", -1, "anchorUuid", ""), host.updates(drop));
		assertEquals(-1, drop.getMaxFileCount());
	}

	@Test
	void postsTheUploadAndTheExceededFileCount() {
		// An upload of a.txt arrives as an UploadEvent targeted at the component, with media that
		// is not an AImage. The exceeded count arrives as the data of a plain event.
		host.request(drop, "onUpload", Map.of("name", "a.txt", "content", "hi".getBytes()));
		host.request(drop, "onMaxFileCountExceed", Map.of("filesCount", 5));
		final List<Event> events = host.exec.getEvents();
		final UploadEvent upload = (UploadEvent) events.get(0);
		assertEquals(drop, upload.getTarget());
		assertEquals("a.txt", upload.getMedia().getName());
		assertFalse(upload.getMedia() instanceof AImage);
		assertEquals("onMaxFileCountExceed", events.get(1).getName());
		assertEquals(5, events.get(1).getData());
	}
}
