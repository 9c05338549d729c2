/*
 * Mirrors the keyboard's own input into the field being edited. It copies the field's hint and
 * constraint, and passes each setText, deleteChar and cursor move on to the field, the cursor only
 * when it lies inside the field's text and the field is a TextInput. Character checks are
 * delegated to a TextInput field and otherwise accept everything; it always reports qwerty input
 * and uses the VKBTextInput style.
 */
package app.ui;

final class ProxyTextInput extends TextInput {
    private TextField target;


    ProxyTextInput(TextField target) {
        this.target = target;
        this.setHint(target.getHint());
        this.setConstraint(target.getConstraint());
    }

    public final boolean isQwertyInput() {
        return true;
    }

    public final String getStyleName() {
        return "VKBTextInput";
    }

    public final void deleteChar() {
        super.deleteChar();
        this.target.setText(this.getText());
        if(this.target instanceof TextInput) {
            ((TextInput)this.target).setCursorPosition(this.getCursorPosition());
        }

    }

    public final void setCursorPosition(int position) {
        super.setCursorPosition(position);
        if(this.target != null && (this.target.getText()).length() > position && this.target instanceof TextInput) {
            ((TextInput)this.target).setCursorPosition(position);
        }

    }

    public final void setText(String text) {
        super.setText(text);
        if(this.target != null) {
            this.target.setText(text);
        }

    }

    public final boolean isValidChar(String text) {
        return this.target instanceof TextInput?((TextInput)this.target).isValidChar(text):true;
    }
}
