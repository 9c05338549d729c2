/*
 * Checks the radio client's static helpers and the streaming XML reader on in-memory input.
 * ApiClient.parseStatus and getErrorMessage are called directly, while the parse helper feeds a
 * UTF-8 string to StreamXmlParser with a given PathHandler, so reader callbacks and ParseException
 * messages can be asserted without a server.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The radio client's rules: answer status, error messages, and the XML reading behind them. */
public class ApiClientTest {
	private static void parse(final String xml, final PathHandler handler) throws Exception {
		new StreamXmlParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
	}

	@Test
	public void statusIsTheRootsStatusAttribute() {
		// Only the root element's status attribute counts: a leading declaration or comment is
		// passed over, single quotes work, and a nested element's status is ignored, so a root
		// without one yields null.
		assertEquals("success", ApiClient.parseStatus("<?xml version=\"1.0\"?>\n<result status=\"success\"/>"));
		assertEquals("email_taken",
				ApiClient.parseStatus("<!-- c --><result status='email_taken'><x status=\"success\"/></result>"));
		assertNull(ApiClient.parseStatus("<result><x status=\"success\"/></result>"));
	}

	@Test
	public void noAnswerOrBrokenAnswerHasNoStatus() {
		// Input that is null, empty, unclosed, wrongly closed, holds an unknown entity or is not
		// XML yields null rather than an exception.
		assertNull(ApiClient.parseStatus(null));
		assertNull(ApiClient.parseStatus(""));
		assertNull(ApiClient.parseStatus("<result status=\"success\">"));
		assertNull(ApiClient.parseStatus("<result status=\"success\"></other>"));
		assertNull(ApiClient.parseStatus("<result status=\"a &bogus; b\"/>"));
		assertNull(ApiClient.parseStatus("service unavailable"));
	}

	@Test
	public void knownStatusesMapToStringKeys() {
		assertEquals("email_taken_error", ApiClient.getErrorMessage("email_taken"));
		assertEquals("please_enter_valid_e-mail_address", ApiClient.getErrorMessage("invalid_email"));
		assertEquals("password_invalid", ApiClient.getErrorMessage("invalid_password"));
		// Statuses without a message key, success among them, and null all map to null.
		assertNull(ApiClient.getErrorMessage("not_signed_in"));
		assertNull(ApiClient.getErrorMessage("success"));
		assertNull(ApiClient.getErrorMessage(null));
	}

	@Test
	public void attributesReachTheHandlerWithEntitiesResolved() throws Exception {
		final ItemList[] seen = new ItemList[1];
		parse("<R><Station ID=\"7\" name='Rock &amp; Roll &#x263A;'/></R>", new PathHandler() {
			public void onStartElement(final String uri, final String name, final String qname, final ItemList atts) {
				if (name.equals("Station")) {
					seen[0] = atts;
				}
				super.onStartElement(uri, name, qname, atts);
			}
		});
		// The ID attribute arrives at index 1 after name at index 0, and its key is lowercased to
		// id; the named and numeric entities in the name value are resolved.
		assertEquals(2, seen[0].items.size());
		final StringPair id = (StringPair) seen[0].items.elementAt(1);
		final StringPair name = (StringPair) seen[0].items.elementAt(0);
		assertEquals("id", id.key);
		assertEquals("7", id.value);
		assertEquals("Rock & Roll \u263a", name.value);
	}

	@Test
	public void errorTextIsReadFromHashError() throws Exception {
		final ErrorTextHandler handler = new ErrorTextHandler();
		// CDATA content is kept as written and the escaped brackets are resolved, giving one
		// joined text.
		parse("<hash>\n <request>/x</request>\n <error>Bad <![CDATA[<auth>]]> &lt;1&gt;</error>\n</hash>", handler);
		assertEquals("Bad <auth> <1>", handler.errorText);
	}

	@Test
	public void mismatchedEndTagIsAParseError() throws Exception {
		try {
			parse("<a><b></a></b>", new PathHandler());
			fail();
		} catch (ParseException e) {
			assertEquals("unexpected </a>", e.getMessage());
		}
	}

	@Test
	public void profileFormIsPercentEncodedAndNullIsEmpty() {
		final Profile profile = new Profile("a+b@example.com", "p&ss word");
		profile.firstName = "Zoë";
		assertEquals("first=Zo%C3%AB&last=&email=a%2Bb%40example.com&password=p%26ss%20word",
				new Connection("http://x").encodeProfile(profile));
	}
}
