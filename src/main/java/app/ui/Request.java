/*
 * Base for a request whose subclasses give the method name and parse a response stream into an
 * Art. getUrl joins the base URL, a '?' and a query string built from the parameter Hashtable in
 * its enumeration order, with each value URL-encoded as UTF-8.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class Request {
    String baseUrl;
    Hashtable params = new Hashtable();


    public String getUrl() {
        StringBuffer buffer = new StringBuffer(this.baseUrl);
        buffer.append('?');
        buffer.append(this.getQueryString());
        return buffer.toString();
    }

    public abstract String getMethod();

    public abstract Art parse(InputStream input) throws IOException;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void addParam(String name, String value) {
        this.params.put(name, value);
    }

    public String getQueryString() {
        StringBuffer buffer = new StringBuffer();
        Enumeration names = this.params.keys();

        while(names.hasMoreElements()) {
            String name = names.nextElement().toString();
            // Every pair starts with '&', so base x with a=1 gives x?&a=1; adding a name again
            // replaces its earlier value.
            buffer.append(new StringBuffer().append('&').append(name).append('=').toString());
            buffer.append(Widget.encodeUrl(this.params.get(name).toString(), "UTF-8"));
        }

        return buffer.toString();
    }
}
