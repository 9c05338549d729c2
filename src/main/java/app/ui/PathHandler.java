package app.ui;

public class PathHandler
implements ParseHandler {
    
    /**
     * Current path within the XML document.
     */
    public String path;
    
    public PathHandler() {
        // The path starts empty. After <Hash><Error> it reads "/hash/error".
        path = "";
    }

    /**
     * Called on element start.
     *
     * @param uri URL
     * @param name tag name
     * @param qname q-name
     * @param atts attributes
     */
    public void onStartElement(final String uri,
                             final String name,
                             final String qname,
                             final ItemList atts)
    {
        // Names are lower-cased, so path matches must use lower case.
        path += '/' + name.toLowerCase();
    }

    /**
     * Called on text.
     *
     * @param text text
     */
    public void onText(final String text) {
    }

    /**
     * Called on end of element.
     *
     * @param uri URL
     * @param name name
     * @param qname q-name
     */
    public void onEndElement(final String uri,
                           final String name,
                           final String qname)
    {
        // cut off from last '/';
        path = path.substring(0, path.lastIndexOf('/'));
    }

    /**
     * Called when the document has been handled.
     */
    public void onDocumentEnd() {
    }
}
