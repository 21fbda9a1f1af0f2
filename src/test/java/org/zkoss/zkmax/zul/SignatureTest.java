/*
 * Tests Signature: its settings sent as Host updates, its undo, clear and save commands sent as
 * client responses, and the events posted from client save and clear requests.
 */
package org.zkoss.zkmax.zul;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zkoss.image.AImage;
import org.zkoss.image.Images;
import org.zkoss.zk.au.AuResponse;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zkmax.Host;

class SignatureTest {
	final Host host = new Host();
	final Signature sign = host.add(new Signature());

	@AfterEach
	void end() {
		host.end();
	}

	@Test
	void sendsItsSettingsWithTheImageEncodedByTheDesktop() {
		sign.setPenSize(3);
		sign.setPenColor("red");
		sign.setBackgroundColor("#eee");
		sign.setBackgroundImage("/img/bg.png");
		sign.setSaveLabel("Keep");
		// The context path is set after setBackgroundImage, yet "/img/bg.png" is still sent as
		// "/app/img/bg.png". So the path is prefixed when the updates are collected, not in the
		// setter.
		host.exec.setContextPath("/app");
		assertEquals(Map.of("penSize", 3, "penColor", "red", "backgroundColor", "#eee",
			"backgroundImage", "/app/img/bg.png", "saveLabel", "Keep"), host.updates(sign));
		// An empty path reads back as null and is sent as an empty string.
		sign.setBackgroundImage("");
		assertNull(sign.getBackgroundImage());
		assertEquals("", host.updates(sign).get("backgroundImage"));
	}

	@Test
	void invokesUndoClearAndSave() {
		// Each command adds a response whose raw data holds the signature first and the command
		// name second, in call order.
		sign.undo();
		sign.clear();
		sign.save();
		for (AuResponse response : host.exec.getResponses())
			assertSame(sign, response.getRawData()[0]);
		assertEquals(List.of("undo", "clear", "save"), host.exec.getResponses().stream().map(r -> r.getRawData()[1]).toList());
	}

	@Test
	void postsTheSavedImageAndTheClearing() throws Exception {
		final byte[] png = Images.encode("s.png", new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB)).getByteData();
		// A save arrives as an UploadEvent whose media is a png AImage. A clear arrives as a plain
		// Event.
		host.request(sign, "onSave", Map.of("name", "s.png", "content", png));
		host.request(sign, "onClear", Map.of());
		final List<Event> events = host.exec.getEvents();
		assertEquals("png", ((AImage) ((UploadEvent) events.get(0)).getMedia()).getFormat());
		assertEquals(Event.class, events.get(1).getClass());
		assertEquals("onClear", events.get(1).getName());
	}
}
