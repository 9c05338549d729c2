package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

/**
 * The project's XmlParser: reads UTF-8 XML from a stream and drives a PathHandler with its start,
 * text and end events, then onDocumentEnd. Processing instructions, comments and DOCTYPE are
 * skipped; CDATA is text; the five named entities and character references are resolved.
 * Whitespace-only text is not reported. Namespaces are not resolved: uri is "" and name is qname.
 */
public final class StreamXmlParser extends XmlParser implements AttributeSource {
	private Reader reader;
	/** One character read ahead, or -2 when none. */
	private int pushed = -2;
	private final Vector names = new Vector();
	private final Vector values = new Vector();

	/**
	 * @param handler must be a PathHandler
	 * @throws ParseException for input that is not well-formed, including an empty stream
	 */
	public final void parse(final InputStream is, final ParseHandler handler)
	throws ParseException, IOException {
		final PathHandler target = (PathHandler) handler;
		reader = new InputStreamReader(is, "UTF-8");
		pushed = -2;
		final Vector open = new Vector();
		boolean seenRoot = false;
		final StringBuffer text = new StringBuffer();
		int c;
		while ((c = read()) != -1) {
			if (c != '<') {
				text.append(c == '&' ? readEntity() : (char) c);
				continue;
			}
			c = next();
			if (c == '?') {
				skipPast("?>");
				continue;
			} else if (c == '!') {
				c = next();
				if (c == '-' && lookingAt("-")) {
					skipPast("-->");
				} else if (c == '[' && lookingAt("CDATA[")) {
					text.append(readUntil("]]>"));
				} else {
					skipPast(">");
				}
				continue;
			}
			if (!open.isEmpty() && text.toString().trim().length() > 0) {
				target.onText(text.toString());
			}
			text.setLength(0);
			if (c == '/') {
				final String name = readUntil(">").trim();
				if (open.isEmpty() || !name.equals(open.lastElement())) {
					throw new ParseException("unexpected </" + name + ">");
				}
				open.removeElementAt(open.size() - 1);
				target.onEndElement("", name, name);
			} else {
				if (seenRoot && open.isEmpty()) {
					throw new ParseException("second root element");
				}
				seenRoot = true;
				pushed = c;
				final String name = readName();
				final boolean empty = readAttributes();
				final ItemList atts = new ItemList();
				atts.fillFrom(this);
				target.onStartElement("", name, name, atts);
				if (empty) {
					target.onEndElement("", name, name);
				} else {
					open.addElement(name);
				}
			}
		}
		if (!seenRoot || !open.isEmpty()) {
			throw new ParseException("unexpected end of document");
		}
		target.onDocumentEnd();
	}

	public final int getCount() {
		return names.size();
	}

	public final String getName(final int index) {
		return (String) names.elementAt(index);
	}

	public final String getValue(final int index) {
		return (String) values.elementAt(index);
	}

	private int read() throws IOException {
		if (pushed != -2) {
			final int c = pushed;
			pushed = -2;
			return c;
		}
		return reader.read();
	}

	/** Reads a character that must be there. */
	private int next() throws IOException, ParseException {
		final int c = read();
		if (c == -1) {
			throw new ParseException("unexpected end of document");
		}
		return c;
	}

	private int nextNonSpace() throws IOException, ParseException {
		int c;
		while ((c = next()) <= ' ') {
		}
		return c;
	}

	/** Consumes the given text if it comes next; otherwise up to its first mismatch. */
	private boolean lookingAt(final String expected) throws IOException, ParseException {
		for (int i = 0; i < expected.length(); i++) {
			if (next() != expected.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	private void skipPast(final String end) throws IOException, ParseException {
		readUntil(end);
	}

	/** Reads up to the given end mark and returns the text before it. */
	private String readUntil(final String end) throws IOException, ParseException {
		final StringBuffer buffer = new StringBuffer();
		final int last = end.length() - 1;
		while (true) {
			buffer.append((char) next());
			final int start = buffer.length() - end.length();
			if (start >= 0 && buffer.charAt(buffer.length() - 1) == end.charAt(last)
					&& buffer.toString().endsWith(end)) {
				return buffer.toString().substring(0, start);
			}
		}
	}

	private String readName() throws IOException, ParseException {
		final StringBuffer name = new StringBuffer();
		int c;
		while ((c = next()) > ' ' && c != '/' && c != '>' && c != '=') {
			name.append((char) c);
		}
		pushed = c;
		if (name.length() == 0) {
			throw new ParseException("name expected");
		}
		return name.toString();
	}

	/**
	 * Reads the attributes up to the end of the start tag into names and values.
	 * @return true for an empty element ("/>")
	 */
	private boolean readAttributes() throws IOException, ParseException {
		names.removeAllElements();
		values.removeAllElements();
		while (true) {
			int c = nextNonSpace();
			if (c == '>') {
				return false;
			}
			if (c == '/') {
				if (next() != '>') {
					throw new ParseException("'>' expected");
				}
				return true;
			}
			pushed = c;
			names.addElement(readName());
			final int quote;
			if (nextNonSpace() != '=' || ((quote = nextNonSpace()) != '"' && quote != '\'')) {
				throw new ParseException("quoted attribute value expected");
			}
			final StringBuffer value = new StringBuffer();
			while ((c = next()) != quote) {
				value.append(c == '&' ? readEntity() : (char) c);
			}
			values.addElement(value.toString());
		}
	}

	/** Reads an entity after its '&' and returns the character it stands for. */
	private char readEntity() throws IOException, ParseException {
		final String name = readUntil(";");
		if (name.equals("amp")) {
			return '&';
		} else if (name.equals("lt")) {
			return '<';
		} else if (name.equals("gt")) {
			return '>';
		} else if (name.equals("quot")) {
			return '"';
		} else if (name.equals("apos")) {
			return '\'';
		}
		try {
			if (name.startsWith("#x")) {
				return (char) Integer.parseInt(name.substring(2), 16);
			} else if (name.startsWith("#")) {
				return (char) Integer.parseInt(name.substring(1));
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		throw new ParseException("unknown entity &" + name + ";");
	}
}
