/*
 * Paints a label over the key under the pointer, acting as the keyboard's glass pane, and also
 * holds static helpers that turn an HTTP response into an exception. showFor changes the label
 * only when the key text differs, repainting both the old and the new area; paint draws it only
 * while visible. checkResponse passes 200 and 304 and maps other statuses to exception types.
 * readBody supplies each exception's message by parsing the response body as XML for an error
 * text.
 */
package app.ui;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

public class Tooltip implements Painter {
    private Label label;
    boolean visible;
    VirtualKeyboard owner;


    public Tooltip(VirtualKeyboard owner) {
        this.owner = owner;
        this.label = new Label();
        this.visible = true;
        this.label.setStyleName("VKBtooltip");
    }

    public final void showFor(Button key) {
        if(!this.label.getText().equals(key.getText())) {
            this.visible = true;
            // Repaints the old area, grown by 2 pixels on each side, before the label moves, so
            // the previous tip is erased.
            this.owner.repaint(this.label.getX() - 2, this.label.getY() - 2, this.label.getWidth() + 4, this.label.getHeight() + 4);
            this.label.setText(key.getText());
            this.label.setSize(this.label.getPreferredSize());
            this.label.setX(key.getX() + (key.getWidth() - this.label.getWidth()) / 2);
            // The label is centred on the key and raised by four thirds of its height: a height of
            // 30 lifts it (30 << 2) / 3 = 40 pixels.
            this.label.setY(key.getY() - (this.label.getPreferredHeight() << 2) / 3);
            this.owner.repaint(this.label.getX() - 2, this.label.getY() - 2, this.label.getPreferredWidth() + 4, this.label.getPreferredHeight() + 4);
        }
    }

    public final void paint(Widget graphics, Rectangle clip) {
        if(this.visible) {
            this.label.paintComponent(graphics);
        }

    }

    public static void checkResponse(RecordStorage response) throws AppException, IOException {
        if(response == null) {
            throw new IllegalArgumentException("Response must not be null.");
        } else {
            int status = response.code;
            if(status != HttpConnection.HTTP_OK && status != HttpConnection.HTTP_NOT_MODIFIED) {
                if(status == HttpConnection.HTTP_NOT_FOUND || status == HttpConnection.HTTP_NOT_ACCEPTABLE) {
                    throw new NotFoundException(readBody(response));
                }

                // 400, 403 and 420 become an AppException whose message gains a retry delay from
                // X-FeatureRateLimit-Reset, or else Retry-After, when one is set.
                if(status == HttpConnection.HTTP_BAD_REQUEST || status == HttpConnection.HTTP_FORBIDDEN || status == 420) {
                    String message = readBody(response);
                    String retryAfter;
                    if(TextUtils.isEmpty(retryAfter = response.getField("X-FeatureRateLimit-Reset"))) {
                        retryAfter = response.getField("Retry-After");
                    }

                    if(!TextUtils.isEmpty(retryAfter)) {
                        message = new StringBuffer().append(message).append(" / Retry after ").append(retryAfter).append(" secs.").toString();
                    }

                    throw new AppException(message);
                }

                // 401 maps to SecurityException; any other status falls through to IOException.
                if(status == HttpConnection.HTTP_UNAUTHORIZED) {
                    throw new SecurityException(readBody(response));
                }

                throw new IOException(readBody(response));
            }
        }
    }

    public static String readBody(RecordStorage response) {
        XmlParser parser = Motion.newXmlParser();
        ErrorTextHandler handler = new ErrorTextHandler();
        String text;

        try {
            parser.parse(response.inputStream, handler);
            text = handler.errorText;
        } catch (Exception e) {
            StringBuffer buffer = (new StringBuffer()).append("HTTP ERROR CODE: ");
            text = buffer.append(response.code).toString();
        }

        return text;
    }

    private Tooltip() {
    }
}
