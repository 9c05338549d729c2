/*
 * Pins down the token stream of JsonStreamParser and the geocoder readers built on it. Tokens are
 * chars: '>' for an opened object or array, '<' for a close, ':' for a plain value and '-' for the
 * end, each carrying its member name when there is one. The place tests run whole answers through
 * ResponseParser.parseResults; the address tests call OAuthHeader.parseAddress right after the
 * opening token.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

import unnamed.JsonParser;
import unnamed.JsonStreamParser;
import unnamed.ResponseParser;

/** The JSON token rules the geocoder readers (ResponseParser, OAuthHeader.parseAddress) rely on. */
public class JsonStreamParserTest {
	private static JsonParser parser(final String json) throws IOException {
		return new JsonStreamParser(new ByteArrayInputStream(json.getBytes("UTF-8")));
	}

	@Test
	public void tokensNamesAndValues() throws IOException {
		final JsonParser p = parser(" {\"a\": [1, \"x\\\"y\\u00e9\", null, true], \"b\": {}, \"c\": -2.5e1 } ");
		// The root object has no name; its first member, the array a, does.
		assertEquals('>', p.nextToken());
		assertNull(p.getName());
		assertEquals('>', p.nextToken());
		assertEquals("a", p.getName());
		assertEquals(':', p.nextToken());
		assertNull(p.getName()); // array members have no name
		assertEquals(1, p.getInt());
		assertEquals(':', p.nextToken());
		assertEquals("x\"y\u00e9", p.getValue());
		assertEquals(':', p.nextToken());
		// JSON null reads as a null value, while true comes back as the text true.
		assertNull(p.getValue());
		assertEquals(':', p.nextToken());
		assertEquals("true", p.getValue());
		assertEquals('<', p.nextToken());
		p.expect('>', "b");
		p.expect('<');
		p.expect(':', "c");
		// The exponent is applied: -2.5e1 reads as -25.0.
		assertEquals(-25.0, p.getDouble(), 0.0);
		p.expect('<');
		assertEquals('-', p.nextToken());
		assertEquals('-', p.nextToken()); // the end stays the end
	}

	@Test
	public void skipValueSkipsTheWholeStructure() throws IOException {
		final JsonParser p = parser("{\"alt\":{\"x\":[1,{\"y\":2}],\"z\":3},\"after\":4}");
		p.expect('>');
		p.expect('>', "alt");
		// skipValue consumes the whole alt object with its nested array and object, so the next
		// token is the after member.
		p.skipValue();
		p.expect(':', "after");
		assertEquals(4, p.getInt());
	}

	@Test
	public void mismatchesFail() throws IOException {
		assertFails("{\"a\":1}", ':', "b"); // wrong name
		assertFails("{\"a\":1}", '>', "a"); // wrong token
		assertFails("{\"a\":1]", ':', "a"); // wrong close, caught by the next read
		assertFails("{\"a\" 1}", ':', "a"); // no colon
		assertFails("{\"a\":\"open", ':', "a"); // unterminated string
	}

	/**
	 * Any IOException up to the fourth token read counts as rejection; reaching fail means the
	 * text was accepted.
	 */
	private static void assertFails(final String json, final int token, final String name) {
		try {
			final JsonParser p = parser(json);
			p.expect('>');
			p.expect(token, name);
			p.nextToken();
			p.nextToken();
			fail("accepted " + json);
		} catch (IOException expected) {
			// the reader rejects the text
		}
	}

	/**
	 * One place: the title fills the first %s and is reused as the city by %1$s, the next two set
	 * the position, and the bounding box's top-left lies south of its bottom-right, so the
	 * reader's latitude swap runs.
	 */
	private static final String PLACE = "{\"title\":\"%s\",\"language\":\"eng\",\"location\":{\"position\":"
			+ "{\"latitude\":%s,\"longitude\":%s},\"boundingBox\":{\"topLeft\":{\"latitude\":1,\"longitude\":1},"
			+ "\"bottomRight\":{\"latitude\":2,\"longitude\":2}}},\"address\":{\"country\":\"C\",\"city\":\"%1$s\","
			+ "\"thoroughfare\":{\"name\":\"Main St\",\"number\":\"5\"}},\"alternatives\":[{\"x\":1}]}";

	@Test
	public void placeAnswerIsReadInOrderAndFilteredByArea() throws IOException {
		final String json = "{\"resultCode\":\"OK\",\"resultDescription\":\"\",\"resultsTotal\":3,\"results\":["
				+ String.format(PLACE, "A", "52.5", "13.4") + "," + String.format(PLACE, "B", "10", "10") + ","
				+ String.format(PLACE, "C", "52.4", "13.3") + "]}";
		// resultsTotal 3 with limit 10 cuts the limit to 3, and with no area all three places are
		// kept in response order.
		final PlaceResult[] all = new ResponseParser().parseResults(parser(json), 10, null);
		assertEquals(3, all.length);
		assertEquals(13.4, all[0].position.longitude, 0.0);

		final Area area = new Area();
		area.topLeft = point(53, 13);
		area.bottomRight = point(52, 14);
		// The area spans latitudes 52 to 53 and longitudes 13 to 14, so B at 10,10 is dropped and
		// C becomes the second result; with limit 1 only A remains.
		final PlaceResult[] inside = new ResponseParser().parseResults(parser(json), 10, area);
		assertEquals(2, inside.length);
		assertEquals(52.4, inside[1].position.latitude, 0.0);
		assertEquals(1, new ResponseParser().parseResults(parser(json), 1, area).length);
	}

	@Test(expected = ServiceException.class)
	public void noHitsIsAServiceException() throws IOException {
		// A FAILED code with zero results throws before any results array is looked for, so the
		// answer needs none.
		new ResponseParser().parseResults(
				parser("{\"resultCode\":\"FAILED\",\"resultDescription\":\"none\",\"resultsTotal\":0}"), 5, null);
	}

	@Test
	public void addressReadsTheThoroughfare() throws IOException {
		final JsonParser p = parser("{\"city\":\"X\",\"thoroughfare\":{\"name\":\"Main St\",\"number\":\"5\"}}");
		p.expect('>');
		final Address address = OAuthHeader.parseAddress(p);
		assertEquals("X", address.city);
		assertEquals("Main St", address.street);
		assertEquals("5", address.houseNumber);
		assertFails("{\"planet\":\"Earth\"}");
	}

	private static void assertFails(final String address) {
		try {
			final JsonParser p = parser(address);
			p.expect('>');
			OAuthHeader.parseAddress(p);
			fail("accepted " + address);
		} catch (IOException expected) {
			// unknown member
		}
	}

	private static Coordinate point(final double lat, final double lon) {
		final Coordinate c = new Coordinate();
		c.latitude = lat;
		c.longitude = lon;
		return c;
	}
}
