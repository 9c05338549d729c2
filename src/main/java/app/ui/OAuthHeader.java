/*
 * Builds an OAuth 1.0 Authorization header value from a Hashtable that the constructor seeds with
 * a seconds timestamp, the HMAC-SHA1 method name, version 1.0, a random hex nonce and the trimmed
 * consumer key. Callers may add entries with addParam before buildHeader, which gets the keys
 * sorted by QuickSorter and writes only those with the oauth_ prefix. A separate static method
 * reads an Address from a JsonParser token stream.
 */
package app.ui;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import unnamed.JsonParser;

public class OAuthHeader {
    Hashtable params;

    public OAuthHeader(String consumerKey) {
        // The key is trimmed before the length test, so a whitespace-only key is rejected and the
        // stored key has no surrounding blanks.
        if (consumerKey == null || (consumerKey = consumerKey.trim())
                .length() == 0) {
            throw new IllegalArgumentException(
                    "Consumer key must not be empty/null");
        }
        params = new Hashtable();
        params.put("oauth_timestamp", unixTime());
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("oauth_version", "1.0");
        params.put("oauth_nonce", nonce());
        params.put("oauth_consumer_key", consumerKey);
    }

    public final String buildHeader() {
        StringBuffer headerValue = new StringBuffer();
        headerValue.append("OAuth ");

        String[] keys = sortedKeys();
        for (int i = 0; i < keys.length; i++) {
            // Entries added through addParam without the oauth_ prefix stay in the table but are
            // left out of the header.
            if (!keys[i].startsWith("oauth_")) continue;
            headerValue.append(keys[i])
                       .append('=')
                       .append('"')
                       .append(Widget.encodeUrl(
                            (String) params.get(keys[i]), "UTF-8"))
                       .append("\", ");
        }
        // Each entry ends with a comma and a space, so the final two characters are cut off,
        // leaving an ending such as oauth_version="1.0".
        return headerValue.toString().substring(0, headerValue.length()-2);
    }

    public final void addParam(String key, String value) {
        // Hashtable rejects null keys and values, so passing either as null throws
        // NullPointerException.
        params.put(key, value);
    }

    // Returns all parameter keys in sorted order.
    String[] sortedKeys() {
        String[] items = new String[params.size()];

        int index = 0;
        for (Enumeration e = params.keys(); e.hasMoreElements(); ) {
            items[index++] = (String) e.nextElement();
        }
        QuickSorter qs = new QuickSorter();
        // Keys compare by String.compareTo, so the seeded keys come out as oauth_consumer_key,
        // oauth_nonce, oauth_signature_method, oauth_timestamp, oauth_version; an empty table
        // passes high -1, which the sorter's loop skips.
        qs.sort(items, 0, items.length-1);
        return items;
    }

    /* Simple helper methods */
    private static String unixTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // CLDC has no SecureRandom; a nonce only has to differ between requests.
    private static final Random NONCE_SOURCE = new Random();

    private static String nonce() {
        byte[] bytes = new byte[16];
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) NONCE_SOURCE.nextInt();
            // OR-ing 0x100 forces three hex digits and substring(1) drops the leading 1, so byte
            // 0x0a becomes "0a" and the nonce is 32 hex characters.
            sb.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
        }
        return sb.toString();
    }

    private OAuthHeader() {
    }

    public static Address parseAddress(JsonParser parser)
            throws IOException {
        Address address = new Address();

        // Reads entries until the '<' token; a '>' token opens a nested block that must be named
        // thoroughfare and supplies the street and house number.
        while (parser.nextToken() != '<') {
            if (parser.getToken() == '>') {
                // nested thoroughfare block
                parser.assertName("thoroughfare");
                while (parser.nextToken() != '<') {
                    parser.assertToken(':');
                    if ("name".equals(parser.getName())) {
                        address.street = parser.getValue();
                    } else if ("number".equals(parser.getName())) {
                        address.houseNumber = parser.getValue();
                    } else {
                        JsonParser.fail(parser.getName());
                    }
                }
            } else {
                String name = parser.getName();
                String value = parser.getValue();
                if ("country".equals(name)) {
                } else if ("countryCode".equals(name)) {
                    address.countryCode = value;
                } else if ("state".equals(name)) {
                    address.state = value;
                } else if ("county".equals(name)) {
                    address.county = value;
                } else if ("city".equals(name)) {
                    address.city = value;
                } else if ("district".equals(name)) {
                    address.district = value;
                } else if ("postCode".equals(name)) {
                    address.postCode = value;
                } else {
                    // Unknown names here, like unknown thoroughfare fields above, go to
                    // JsonParser.fail.
                    JsonParser.fail(name+":"+value);
                }
            }
        }
        return address;
    }
}
