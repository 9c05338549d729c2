/*
 * Checks OAuthBase's signing pieces against published test vectors and against the JDK's own
 * crypto: the signature base string, HMAC-SHA1, Base64 and the HMAC key built from both secrets.
 * It also checks Widget's percent encoding, PropertyMap equality and Account's string form. The
 * tests are independent of each other. The bytes helper turns text into UTF-8 and hex prints
 * digests as lowercase two-digit hex so they compare with the vectors.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Hashtable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The OAuth 1.0 signing rules of OAuthBase (signature base, HMAC-SHA1, Base64), the RFC 3986
 * encoding they use, and the stored form of Account.
 */
public class OAuthSigningTest {

	/** RFC 5849 section 3.4.1.1: the example request's signature base string. */
	@Test
	public void signatureBaseFollowsRfc5849() {
		final HttpRequest request = new HttpRequest("http://example.com/request");
		// The lower-case method must come out upper-cased as POST at the start of the base string.
		request.setMethod("post");
		request.addParam("b5", "=%3D");
		request.addParam("a3", "a");
		request.addParam("c@", "");
		request.addParam("a2", "r b");
		request.addParam("c2", "");
		// a3 is added twice; both pairs must survive and sort by value, so 2%20q comes before a.
		request.addParam("a3", "2 q");
		final OAuthHeader header = new OAuthHeader("9djdj82h48djs9d2");
		// The example request has no oauth_version, and the expected base string has none either.
		header.params.remove("oauth_version");
		header.addParam("oauth_token", "kkg2d1bg8f75shh5");
		header.addParam("oauth_timestamp", "137131201");
		header.addParam("oauth_nonce", "7d8f3e4a");
		// realm must be left out of the base string, as the expected value shows.
		header.addParam("realm", "Example");
		// Pairs sort by encoded name, then value, and are encoded twice, once as a pair and again
		// as part of the base: b5's value =%3D becomes %3D%253D, then %253D%25253D.
		assertEquals("POST&http%3A%2F%2Fexample.com%2Frequest&a2%3Dr%2520b%26a3%3D2%2520q%26a3%3Da%26"
				+ "b5%3D%253D%25253D%26c%2540%3D%26c2%3D%26oauth_consumer_key%3D9djdj82h48djs9d2%26"
				+ "oauth_nonce%3D7d8f3e4a%26oauth_signature_method%3DHMAC-SHA1%26oauth_timestamp%3D137131201%26"
				+ "oauth_token%3Dkkg2d1bg8f75shh5",
				new OAuthBase("9djdj82h48djs9d2", "j49sk3j29djd").buildSignatureBase(request, header));
	}

	/** RFC 2202 test cases 2 and 6 (a key longer than the block is hashed first). */
	@Test
	public void hmacSha1MatchesRfc2202() {
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", hex(OAuthBase.hmacSha1(
				bytes("Jefe"), bytes("what do ya want for nothing?"))));
		// An 80-byte key is longer than SHA-1's 64-byte block, so HMAC must hash the key before
		// using it.
		final byte[] key = new byte[80];
		java.util.Arrays.fill(key, (byte) 0xaa);
		assertEquals("aa4ae5e15272d00e95705637ce8a3b55ed402112", hex(OAuthBase.hmacSha1(
				key, bytes("Test Using Larger Than Block-Size Key - Hash Key First"))));
	}

	/** RFC 4648 section 10 vectors. */
	@Test
	public void base64PadsAsRfc4648() {
		// Inputs of length 0 to 6 cover every remainder mod 3, so the two-pad, one-pad and no-pad
		// endings are all checked.
		final String[][] cases = {{"", ""}, {"f", "Zg=="}, {"fo", "Zm8="}, {"foo", "Zm9v"},
				{"foob", "Zm9vYg=="}, {"fooba", "Zm9vYmE="}, {"foobar", "Zm9vYmFy"}};
		for (String[] c : cases) {
			assertEquals(c[1], OAuthBase.base64(bytes(c[0])));
		}
	}

	/** The key is the encoded consumer secret and token secret joined by '&'. */
	@Test
	public void signKeysWithBothSecrets() throws Exception {
		final String base = "POST&http%3A%2F%2Fexample.com%2F&a%3Db";
		final Mac mac = Mac.getInstance("HmacSHA1");
		// The key is built by hand: c*s x encodes to c%2As%20x, t~s stays as it is because tilde
		// is unreserved, and the two are joined by &.
		mac.init(new SecretKeySpec(bytes("c%2As%20x&t~s"), "HmacSHA1"));
		// The expected signature comes from the JDK's HmacSHA1 and Base64, so sign is checked
		// against an independent implementation.
		assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(bytes(base))),
				OAuthBase.sign(base, "c*s x", "t~s"));
	}

	/** RFC 3986: ~ stays, * is encoded, 4-byte UTF-8 keeps all its bytes. */
	@Test
	public void encodingIsRfc3986() {
		// The escape is a surrogate pair in Java; it must be encoded as one code point and emit
		// all four of its UTF-8 bytes.
		assertEquals("a-._~%2A%20%F0%9F%98%80", Widget.encodeUrl("a-._~* \uD83D\uDE00", "UTF-8"));
		// a single-byte charset: a high byte at the end is one escape
		assertEquals("caf%E9", Widget.encodeUrl("caf\u00e9", "ISO-8859-1"));
	}

	@Test
	public void equalUserDataHashAlike() {
		final Hashtable<String, Object> one = new Hashtable<String, Object>(), other = new Hashtable<String, Object>();
		// Two separate arrays with equal contents: equality and hash must compare the elements,
		// not the array identity.
		one.put("ids", new Object[] { "1", "2" });
		other.put("ids", new Object[] { "1", "2" });
		assertEquals(new PropertyMap(one), new PropertyMap(other));
		assertEquals(new PropertyMap(one).hashCode(), new PropertyMap(other).hashCode());
	}

	@Test
	public void accountStringRoundTrips() {
		final Account account = Account.fromString("oauth_token=t1&oauth_token_secret=s1&screen_name=alice");
		assertEquals("oauth_token=t1&oauth_token_secret=s1&screen_name=alice", account.toString());
		// Parsing the output again keeps the token secret, so toString and fromString round-trip a
		// complete account.
		assertEquals("s1", Account.fromString(account.toString()).secret);
		// A string without oauth_token_secret gives null, as does a null input.
		assertNull(Account.fromString("oauth_token=t1&screen_name=alice"));
		assertNull(Account.fromString(null));
	}

	private static byte[] bytes(final String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private static String hex(final byte[] data) {
		final StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// Formatter treats a Byte as unsigned for %x, so 0xaa prints as aa, not as a
			// sign-extended value.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
