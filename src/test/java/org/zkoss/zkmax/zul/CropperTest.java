/*
 * Tests the Cropper component through a Host harness. Each test drives the cropper by server calls
 * or by simulated client requests, then checks one of three things: the property updates the host
 * collected for it, the client responses and events on host.exec, or the box read back through
 * box(). The host and the cropper are instance fields, so every test starts with a fresh pair, and
 * end() closes the host after each test.
 */
package org.zkoss.zkmax.zul;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zkoss.image.Images;
import org.zkoss.util.media.Media;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zk.ui.ext.render.DynamicMedia;
import org.zkoss.zkmax.Host;

class CropperTest {
	final Host host = new Host();
	final Cropper crop = host.add(new Cropper());

	@AfterEach
	void end() {
		host.end();
	}

	/**
	 * Packs the box as x, y, w, h so that one list assertion checks all four values.
	 */
	private List<Integer> box() {
		return List.of(crop.getX(), crop.getY(), crop.getW(), crop.getH());
	}

	@Test
	void movesAndResizesTheBox() {
		// moveTo(10, 20) then move(5, -5) gives 15, 15, and resizeTo(100, 50) then resize(-20, 10)
		// gives 80, 60. The updates are expected to hold only these final values, one per
		// property.
		crop.moveTo(10, 20);
		crop.move(5, -5);
		crop.resizeTo(100, 50);
		crop.resize(-20, 10);
		assertEquals(Map.of("x", 15, "y", 15, "w", 80, "h", 60), host.updates(crop));
	}

	@Test
	void refusesNegativesAndKeepsTheBox() {
		crop.moveTo(5, 5);
		crop.resizeTo(8, 8);
		// A negative minimum width is refused. From y 5, move(0, -6) would give -1, and from w 8,
		// resize(-9, 0) would give -1, so both throw and the box stays at 5, 5, 8, 8.
		assertThrows(WrongValueException.class, () -> crop.setMinWidth(-1));
		assertThrows(WrongValueException.class, () -> crop.move(0, -6));
		assertThrows(WrongValueException.class, () -> crop.resize(-9, 0));
		assertEquals(List.of(5, 5, 8, 8), box());
	}

	@Test
	void servesItsContentAtTheSource() throws Exception {
		// Content set as an image is served by the cropper itself. The sent src carries the uuid
		// and ends in /c/a.png, and the part from "/c/" on, asked of the DynamicMedia extra
		// control, decodes back to width 3.
		crop.setContent(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB));
		final String src = (String) host.updates(crop).get("src");
		assertTrue(src.contains(crop.getUuid()) && src.endsWith("/c/a.png"), src);
		final Media media = ((DynamicMedia) crop.getExtraCtrl()).getMedia(src.substring(src.indexOf("/c/")));
		assertEquals(3, ImageIO.read(new ByteArrayInputStream(media.getByteData())).getWidth());
		// New content must send a different src so the client loads it again. setSrc then sends
		// its path as given, after which an empty path yields no media.
		crop.setContent(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB));
		assertNotEquals(src, host.updates(crop).get("src"));
		crop.setSrc("/p.png");
		assertEquals("/p.png", host.updates(crop).get("src"));
		assertNull(((DynamicMedia) crop.getExtraCtrl()).getMedia(""));
	}

	@Test
	void normalisesCrossOrigin() {
		// The value is lowercased, and an unknown value falls back to anonymous.
		crop.setCrossOrigin("USE-CREDENTIALS");
		assertEquals("use-credentials", host.updates(crop).get("crossOrigin"));
		crop.setCrossOrigin("other");
		assertEquals("anonymous", crop.getCrossOrigin());
	}

	@Test
	void cropAndCancelInvokeTheClientAndCancelResetsQuietly() {
		crop.resizeTo(10, 10);
		// crop and cancel each add a response whose second raw data item is the command name.
		// cancel zeroes the box on the server, yet the updates still carry w 10, so the reset is
		// not sent to the client.
		crop.crop();
		crop.cancel();
		assertEquals(List.of("_crop", "_cancel"), host.exec.getResponses().stream().map(r -> r.getRawData()[1]).toList());
		assertEquals(List.of(0, 0, 0, 0), box());
		assertEquals(10, host.updates(crop).get("w"));
	}

	@Test
	void takesTheBoxFromTheClientWithoutSendingItBack() {
		crop.moveTo(1, 2);
		// A partial client box sets only x and w, so y stays 2 and h 0. The updates keep only the
		// values from moveTo, and the event is still posted.
		host.request(crop, "onChanging", Map.of("x", 4, "w", 9));
		assertEquals(List.of(4, 2, 9, 0), box());
		assertEquals(Map.of("x", 1, "y", 2), host.updates(crop));
		assertEquals("onChanging", host.exec.getEvents().get(0).getName());
	}

	@Test
	void keepsTheCroppedImage() throws Exception {
		final byte[] png = Images.encode("c.png", new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB)).getByteData();
		// The cropped image is the very media of the posted UploadEvent and keeps the uploaded
		// bytes unchanged.
		host.request(crop, "onCrop", Map.of("name", "c.png", "content", png));
		assertSame(crop.getCroppedImage(), ((UploadEvent) host.exec.getEvents().get(0)).getMedia());
		assertArrayEquals(png, crop.getCroppedImage().getByteData());
	}
}
