package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

/** The ad answer: the click url on the first line (LF or CRLF), then the image bytes. */
public class AdParamsTest {
	private static Art parse(final String answer) throws IOException {
		return new NamedAdParams("x").parse(new ByteArrayInputStream(answer.getBytes("ISO-8859-1")));
	}

	@Test
	public void readsTheUrlLineThenTheImageBytes() throws Exception {
		final Art art = parse("http://a/click?ad=1\r\n\u0089PNG\n\u0001");
		assertEquals("http://a/click?ad=1", art.url);
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\n', 1 }, art.bytes);
	}

	@Test(expected = IOException.class)
	public void anAnswerWithoutImageIsNoAd() throws Exception {
		parse("http://a/click\n");
	}

	@Test(expected = IOException.class)
	public void anAnswerWithoutUrlLineIsNoAd() throws Exception {
		parse("no ad");
	}
}
