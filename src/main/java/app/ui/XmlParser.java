package app.ui;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implementations read the stream and report each parse event to the given handler.
 */
public abstract class XmlParser {
    /**
     * Parses the document.
     *
     * @param is input stream with XML-data
     * @param handler event handler which processes the XML-data
     *
     * @throws ParseException if there was an error while parsing the XML
     * @throws IOException if there was a problem reading from the input data
     */
    public abstract void parse(final InputStream is, ParseHandler handler)
    throws ParseException, IOException;
}
