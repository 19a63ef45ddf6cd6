// Stands in for the app's backend (test-only): a non-JSON answer (plain text, HTML page, picture bytes).
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** A raw answer: the body bytes and their content type, sent as they are (HTTP 200). */
public class Raw {
	public final byte[] data;
	public final String contentType;

	public Raw(byte[] data, String contentType) {
		this.data = data;
		this.contentType = contentType;
	}

	public static Raw text(String text) {
		return new Raw(text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
	}

	public static Raw html(String html) {
		return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
	}

	/** A solid-colour RGB PNG of w x h pixels; rgb is 0xRRGGBB. */
	public static Raw png(int w, int h, int rgb) {
		byte[] row = new byte[1 + w * 3]; // filter byte 0, then RGB triples
		for (int x = 0; x < w; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		Deflater deflater = new Deflater();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int y = 0; y < h; y++) {
			deflater.setInput(row);
			while (!deflater.needsInput())
				idat.write(buf, 0, deflater.deflate(buf));
		}
		deflater.finish();
		while (!deflater.finished())
			idat.write(buf, 0, deflater.deflate(buf));
		deflater.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return new Raw(out.toByteArray(), "image/png");
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
