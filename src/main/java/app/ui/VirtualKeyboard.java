/*
 * On-screen keyboard dialog that edits the focused text field through a proxy input shown above
 * the keys. setKeyboardShown prepares a keyboard for the field, reused from a field property or a
 * cache, registers layouts and special keys, builds the key rows and shows it. handleAction then
 * acts on each key command by id, and hide restores the field's text unless the edit was
 * committed. Layouts are string grids per mode name in which "$Name$" cells stand for special
 * keys. ModeSwitchTask and UppercaseTask rebuild the rows later through the static accessors at
 * the end.
 */
package app.ui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class VirtualKeyboard extends Dialog implements Keyboard {
    /**
     * Slide transitions for showing and hiding, shared by every instance and set back by hide and
     * restoreDefaults after a mode switch blanks them.
     */
    private static Transition accelMotion;
    private static Transition decelMotion;
    private static String[][] qwertyLayout;
    private static String[][] numericLayout;
    private static String[][] symbolsLayout;
    private static String[][] extendedSymbolsLayout;
    /**
     * Mode name to layout grid, shared by all instances and refilled on each show.
     */
    private static Hashtable layoutsByMode;
    /**
     * Default mode cycle; its first entry is the mode a new keyboard starts in.
     */
    private static String[] modeNames;
    private String currentMode = modeNames[0];
    /**
     * Order in which the Mode key steps through modes; some field constraints narrow it to a
     * single mode.
     */
    private String[] modeCycle = modeNames;
    private TextInput textInput;
    private Container keysPanel = new Container(new BoxLayout(2));
    private Tooltip tooltip = new Tooltip(this);
    private boolean uppercase = false;
    private Button selectedKey;
    /**
     * Special keys by the name between the dollar signs, each holding its command and a "space"
     * property giving its percentage of the free row width, -1 meaning it stretches.
     */
    private Hashtable specialKeys = new Hashtable();
    private TextField targetField;
    private boolean inputEnabled = true;
    /**
     * Field text when the keyboard opened, written back by hide unless the edit was committed.
     */
    private String originalText;
    /**
     * The field's soft-key setting, given back to it by hide.
     */
    private boolean savedState = false;
    private static boolean tooltipsEnabled = true;
    /**
     * Set by the OK key so that hide keeps the edited text.
     */
    private boolean committed;
    /**
     * Keyboard that is actually shown; it is a different instance when the field carries its own
     * under "$VKB$".
     */
    private VirtualKeyboard cachedKeyboard;
    private boolean visible = false;
    /**
     * Layouts from registerLayout, created on first use and merged into layoutsByMode on every
     * show.
     */
    private static Hashtable customLayouts = null;


    /**
     * The dialog is kept after hiding so it can be shown again, closes on a pointer press outside
     * its bounds, and gets the tooltip as glass pane when tooltips are on.
     */
    public VirtualKeyboard() {
        this.setLayout(new BorderLayout());
        this.setStyleName("VKB");
        this.setAutoDispose(false);
        this.setDisposeWhenPointerOutOfBounds(true);
        this.transitionIn = accelMotion;
        this.transitionOut = decelMotion;
        if(tooltipsEnabled) {
            this.glassPane = this.tooltip;
            this.repaint();
        }

    }

    /**
     * Shows the dialog packed to its content along the South edge.
     */
    public final void showAtBottom() {
        super.showPacked("South", true);
    }

    /**
     * A size change closes the keyboard with no transition, except while handleAction has handed
     * editing to the native editor.
     */
    protected final void onSizeChanged(int width, int height) {
        if(this.inputEnabled) {
            this.transitionOut = CommonTransition.createEmpty();
            this.hide();
        }

    }

    /**
     * Rebuilds every row for the current mode: ordinary keys share the usable width equally,
     * special keys take a percentage of it or the row's leftover.
     */
    private void fillKeyRows(boolean upperCase) {
        this.keysPanel.removeAll();
        int longestRow = 0;
        String[][] layout = (String[][])layoutsByMode.get(this.currentMode);
        // The longest row sets the column count used to size all keys, e.g. 10 for the qwerty top
        // row.
        for(int row = 1; row < layout.length; ++row) {
            if(layout[row].length > layout[longestRow].length) {
                longestRow = row;
            }
        }

        int columns;
        // If the longest row is empty no keys are added and the panel stays cleared.
        if((columns = layout[longestRow].length) == 0) {
            return;
        }

        // A throwaway button supplies the margins on sides 1 and 3 that each key adds to its
        // width.
        Button sample = this.createKeyButton(new Command("dummy"), 0);
        int keyMargins = sample.getLayout().getMargin(sample.rtl, 1) + sample.getLayout().getMargin(sample.rtl, 3);
        int rowWidth;
        int freeWidth;
        // Usable width is the display width minus the dialog's padding and margin on sides 1 and
        // 3; keyWidth = (rowWidth - columns * keyMargins) / columns, so 240, 10 columns and
        // margins of 4 give (240 - 40) / 10 = 20.
        int keyWidth = (freeWidth = (rowWidth = UiDispatcher.getInstance().getDisplayWidth() - this.getLayout().getPadding(false, 1) - this.getLayout().getPadding(false, 3) - this.getLayout().getMargin(false, 1) - this.getLayout().getMargin(false, 3)) - columns * keyMargins) / columns;

        for(int row = 0; row < layout.length; ++row) {
            int remaining = rowWidth;
            Container rowContainer;
            (rowContainer = new Container(new BoxLayout(1))).getLayout().setMargin(0, 0, 0, 0);
            // special keys without a fixed share of the width split the space left in the row
            Vector stretchKeys = new Vector();

            for(int col = 0; col < layout[row].length; ++col) {
                String key;
                Button button;
                // "$Name$" entries refer to special keys registered by name
                if((key = layout[row][col]).startsWith("$") && key.endsWith("$") && key.length() > 1) {
                    Button special = (Button)this.specialKeys.get(key.substring(1, key.length() - 1));
                    Command command = null;
                    int width = 0;
                    if(special != null) {
                        command = special.command;
                        int space;
                        // A space of 15 gives 15% of freeWidth, e.g. 30 of 200; -1 leaves width 0
                        // so the key stretches.
                        if((space = ((Integer)special.getClientProperty("space")).intValue()) != -1) {
                            width = freeWidth * space / 100;
                        }
                    }

                    // An unregistered name gives an invisible placeholder with no command that
                    // still takes its slot.
                    button = this.createButton(command, width, "VKBSpecialButton");
                    if(width != 0) {
                        // Fixed-width keys use up the row's width budget; what is left after the
                        // loop is shared out below.
                        remaining -= button.getPreferredWidth() + keyMargins;
                    } else {
                        stretchKeys.addElement(button);
                    }
                } else {
                    if(upperCase) {
                        // Case is applied only to ordinary keys, never to special ones.
                        key = key.toUpperCase();
                    }

                    (button = this.createKeyButton(new Command(key, 1), keyWidth)).putClientProperty("glasspane", "true");
                    remaining -= button.getPreferredWidth() + keyMargins;
                }

                // Points the selection at a rebuilt button whose command id or text matches the
                // old selection, so later reads of selectedKey see a button in the current rows.
                if(this.selectedKey != null) {
                    if(this.selectedKey.command != null && button.command != null && this.selectedKey.command.id == button.command.id) {
                        this.selectedKey = button;
                    }

                    if(this.selectedKey.getText().equals(button.getText())) {
                        this.selectedKey = button;
                    }
                }

                rowContainer.add(button);
            }

            // The leftover is never negative; stretch keys split it evenly, e.g. 90 left over two
            // keys gives 45 each, and a row without them is centred with half on each side.
            int emptySpace = Math.max(remaining, 0);
            if(stretchKeys.size() > 0) {
                int stretchWidth = emptySpace / stretchKeys.size();

                for(int i = 0; i < stretchKeys.size(); ++i) {
                    Button stretchKey = (Button)stretchKeys.elementAt(i);
                    stretchKey.setPreferredWidth(stretchWidth);
                }
            } else {
                rowContainer.getLayout().setPadding(1, 0);
                rowContainer.getLayout().setPadding(3, 0);
                rowContainer.getLayout().setMargin(1, emptySpace / 2, false);
                rowContainer.getLayout().setMargin(3, emptySpace / 2, false);
            }

            this.keysPanel.add(rowContainer);
        }

        this.setScrollable(false);
    }

    private Button createKeyButton(Command command, int width) {
        return this.createButton(command, width, "VKBButton");
    }

    /**
     * The preferred width never falls below the button's own size, and each press records the
     * button as selected through ButtonListener.
     */
    private Button createButton(Command command, int width, String uiid) {
        Button button;
        if(command != null) {
            button = new Button(command);
        } else {
            (button = new Button()).setVisible(false);
        }

        button.setStyleName(uiid);
        button.setEndsWith3Points(false);
        button.setAlignment(4);
        button.setPreferredWidth(Math.max(width, button.getPreferredWidth()));
        button.setAction(new ButtonListener(this, button));
        return button;
    }

    /**
     * Takes effect on the next show, when these layouts are copied over any built-in of the same
     * name.
     */
    public static void registerLayout(String mode, String[][] layout) {
        if(customLayouts == null) {
            customLayouts = new Hashtable();
        }

        customLayouts.put(mode, layout);
    }

    private static void putLayout(String mode, String[][] layout) {
        layoutsByMode.put(mode, layout);
    }

    /**
     * fillKeyRows reads the "space" property as a percentage of free width, -1 marking a
     * stretching key.
     */
    private void registerSpecialKey(String name, Command command, int space) {
        Button key;
        (key = new Button(command)).putClientProperty("space", new Integer(space));
        this.specialKeys.put(name, key);
    }

    /**
     * Returns the mode after the given one; the last or an unknown mode gives the first, so in the
     * default cycle "123" gives ".,?" and ".,?" gives "ABC".
     */
    private String nextMode(String mode) {
        for(int i = 0; i < this.modeCycle.length - 1; ++i) {
            String candidate = this.modeCycle[i];
            if(candidate.equals(mode)) {
                return this.modeCycle[i + 1];
            }
        }

        return this.modeCycle[0];
    }

    public final void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        Item item = this.getComponentAt(x, y);
        // Only ordinary keys carry the "glasspane" property, so special keys show no tooltip.
        if(tooltipsEnabled && item != null && item instanceof Button && item.getClientProperty("glasspane") != null) {
            this.tooltip.showFor((Button)item);
        }
    }

    public final void pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
        Item item = this.getComponentAt(x, y);
        if(tooltipsEnabled && item != null && item instanceof Button && item.getClientProperty("glasspane") != null) {
            this.tooltip.showFor((Button)item);
        }
    }

    /**
     * The tooltip is hidden and repainted before the dialog handles the release.
     */
    public final void pointerReleased(int x, int y) {
        if(tooltipsEnabled) {
            Tooltip tip = this.tooltip;
            tip.visible = false;
            tip.owner.repaint();
        }

        super.pointerReleased(x, y);
    }

    /**
     * Also resets the current mode to the cycle's first entry.
     */
    private void setModeCycle(String[] modes) {
        this.modeCycle = modes;
        this.currentMode = this.modeCycle[0];
    }

    /**
     * Affects keyboards created afterwards and the default cycle applied on each later show.
     */
    public static void setDefaultModes(String[] modes) {
        modeNames = modes;
    }

    /**
     * Ids: 1 character, 2 delete, 3 mode, 4 shift, 5 OK, 6 space, 7 native editing.
     */
    protected final void handleAction(Command command) {
        super.handleAction(command);
        switch(command.id) {
            // The typed text comes from the key that ButtonListener recorded; an empty input is
            // replaced and the cursor moved to the end, and the case then falls through to the
            // default break.
            case 1:
                String keyText = this.selectedKey.getText();
                if(this.textInput.getText().length() == 0) {
                    this.textInput.setText(keyText);
                    this.textInput.setCursorPosition(keyText.length());
                } else {
                    this.textInput.insertChars(keyText);
                }
            default:
                break;
            case 2:
                this.textInput.deleteChar();
                break;
            case 3:
                // The mode changes at once, but ModeSwitchTask rebuilds the rows later on the UI
                // thread.
                this.currentMode = this.nextMode(this.currentMode);
                UiDispatcher.getInstance().callSerially(new ModeSwitchTask(this));
                break;
            case 4:
                // Shift toggles case only in the ABC mode.
                if(this.currentMode.equals("ABC")) {
                    this.uppercase = !this.uppercase;
                    UiDispatcher.getInstance().callSerially(new UppercaseTask(this));
                }

                return;
            case 5:
                // Marking committed before hide keeps the new text in the field, which then fires
                // its action event.
                this.committed = true;
                String inputText = this.textInput.getText();
                this.targetField.setText(inputText);
                if(this.targetField instanceof TextInput) {
                    ((TextInput)this.targetField).setCursorPosition(inputText.length());
                }

                if(this.committed) {
                    this.targetField.fireActionEvent();
                }

                this.hide();
                break;
            case 6:
                // An empty input gets its space through setText instead of insertChars.
                if(this.textInput.getText().length() == 0) {
                    this.textInput.setText(" ");
                    return;
                }

                this.textInput.insertChars(" ");
                break;
            case 7:
                // With input disabled, the hide below and any size change leave the field's text
                // alone while the native editor takes over; input is re-enabled afterwards.
                this.inputEnabled = false;
                if(this.targetField != null) {
                    UiDispatcher.getInstance().editString(this.targetField, this.targetField.getMaxSize(), this.targetField.getConstraint(), this.targetField.getText());
                } else {
                    UiDispatcher.getInstance().editString(this.textInput, this.textInput.getMaxSize(), this.textInput.getConstraint(), this.textInput.getText());
                }

                this.hide();
                this.inputEnabled = true;
        }

    }

    /**
     * The field gets its original text back unless OK committed, its "$VKB_COM$" property is true,
     * or native editing is under way; its soft-key setting returns and the mode resets to the
     * cycle's first.
     */
    public final void hide() {
        if(this.targetField != null) {
            Boolean keepText = (Boolean)this.targetField.getClientProperty("$VKB_COM$");
            if(!this.committed && !(keepText != null && keepText.booleanValue()) && this.inputEnabled) {
                this.targetField.setText(this.originalText);
            }

            if(this.targetField instanceof TextInput) {
                ((TextInput)this.targetField).setUseSoftkeys(this.savedState);
            }

            this.transitionIn = accelMotion;
            this.targetField = null;
        }

        this.currentMode = this.modeCycle[0];
        super.hide();
    }

    /**
     * Puts back the slide-out transition that a mode switch or size change replaced with an empty
     * one.
     */
    protected final void restoreDefaults() {
        super.restoreDefaults();
        this.transitionOut = decelMotion;
    }

    /**
     * Showing acts only when the current form's focused item, cast to TextField, is a field the
     * cached keyboard does not already contain; hiding only clears the flag here.
     */
    public final void setKeyboardShown(boolean shown) {
        this.visible = shown;
        Form current = UiDispatcher.getInstance().getCurrent();
        if(shown) {
            TextField field;
            if((field = (TextField)current.focused) != null) {
                // A keyboard stored on the field under "$VKB$" is used before a new one is
                // created.
                if(this.cachedKeyboard == null || !this.cachedKeyboard.contains(field)) {
                    this.cachedKeyboard = (VirtualKeyboard)field.getClientProperty("$VKB$");
                    if(this.cachedKeyboard == null) {
                        this.cachedKeyboard = createKeyboard();
                    }

                    VirtualKeyboard keyboard;
                    (keyboard = this.cachedKeyboard).targetField = field;
                    // The shown keyboard paints only while it counts as visible.
                    keyboard.visible = true;
                    // Removes children from an earlier show before the input and key panel are
                    // added again.
                    keyboard.removeAll();
                    keyboard.committed = false;
                    if(field instanceof TextInput) {
                        keyboard.savedState = ((TextInput)field).isUseSoftkeys();
                        ((TextInput)field).setUseSoftkeys(false);
                    }

                    keyboard.originalText = field.getText();
                    keyboard.textInput = new ProxyTextInput(field);
                    keyboard.textInput.setText(keyboard.originalText);
                    keyboard.textInput.setCursorPosition(field.getCursorPosition());
                    keyboard.textInput.setConstraint(field.getConstraint());
                    keyboard.textInput.setInputModeOrder(new String[]{"ABC"});
                    keyboard.textInput.setMaxSize(field.getMaxSize());
                    // Built-in layouts are put back on every show, then custom ones replace any
                    // mode of the same name.
                    putLayout("ABC", qwertyLayout);
                    putLayout(".,123", symbolsLayout);
                    putLayout(".,?", extendedSymbolsLayout);
                    putLayout("123", numericLayout);
                    if(customLayouts != null) {
                        Enumeration modes = customLayouts.keys();

                        while(modes.hasMoreElements()) {
                            String mode = (String)modes.nextElement();
                            putLayout(mode, (String[][])customLayouts.get(mode));
                        }
                    }

                    // Constraints 2 and 3 allow only the "123" layout and 5 only ".,123"; any
                    // other uses the default cycle.
                    switch(field.getConstraint()) {
                        case 2:
                        case 3:
                            keyboard.setModeCycle(new String[]{"123"});
                            break;
                        case 5:
                            keyboard.setModeCycle(new String[]{".,123"});
                            break;
                        default:
                            keyboard.setModeCycle(modeNames);
                    }

                    // Shift, Delete and T9 take 15% of the free width and Space 50%, while Mode
                    // and OK (-1) stretch over the leftover.
                    keyboard.registerSpecialKey("Shift", new Command("SH", 4), 15);
                    keyboard.registerSpecialKey("Delete", new Command("Del", 2), 15);
                    keyboard.registerSpecialKey("T9", new Command("T9", 7), 15);
                    // The Mode key is labelled with the mode it switches to, not the current one.
                    keyboard.registerSpecialKey("Mode", new Command(keyboard.nextMode(keyboard.currentMode), 3), -1);
                    keyboard.registerSpecialKey("Space", new Command("Space", 6), 50);
                    keyboard.registerSpecialKey("OK", new Command("Ok", 5), -1);
                    keyboard.add("North", keyboard.textInput);
                    keyboard.keysPanel.getLayout().setPadding(0, 0, 0, 0);
                    keyboard.add("Center", keyboard.keysPanel);
                    keyboard.fillKeyRows(keyboard.uppercase);
                    keyboard.textInput.setUseSoftkeys(false);
                    keyboard.setScrollable(false);
                    int previousTint = current.tintColor;
                    Integer customTint;
                    // The form tint comes from the field's "$VKB_TINT$" property or the
                    // look-and-feel default, and the old tint is put back after show returns.
                    int tint = (customTint = (Integer)field.getClientProperty("$VKB_TINT$")) != null?customTint.intValue():UiManager.getInstance().getLookAndFeel().defaultFormTint;
                    current.tintColor = tint;
                    // Native commands and the field's handlesInput are changed only around show
                    // and restored once it returns.
                    boolean nativeCommands = UiDispatcher.getInstance().isNativeCommands();
                    UiDispatcher.getInstance().setNativeCommands(false);
                    boolean handlesInput = field.handlesInput();
                    if(field instanceof TextInput) {
                        ((TextInput)field).setHandlesInput(true);
                    }

                    this.cachedKeyboard.show();
                    if(field instanceof TextInput) {
                        ((TextInput)field).setHandlesInput(handlesInput);
                    }

                    UiDispatcher.getInstance().setNativeCommands(nativeCommands);
                    current.tintColor = previousTint;
                }
            }
        }

    }

    /**
     * On a constructor exception the trace is printed and construction is tried once more; a
     * second failure propagates.
     */
    private static VirtualKeyboard createKeyboard() {
        try {
            return new VirtualKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
            return new VirtualKeyboard();
        }
    }

    public final String getName() {
        return "LWUIT_VirtualKeyboard";
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * These static accessors let ButtonListener, ModeSwitchTask and UppercaseTask reach private
     * state.
     */
    static Button setSelectedKey(VirtualKeyboard keyboard, Button key) {
        keyboard.selectedKey = key;
        return key;
    }

    static boolean isUppercase(VirtualKeyboard keyboard) {
        return keyboard.uppercase;
    }

    static void fillKeys(VirtualKeyboard keyboard, boolean upperCase) {
        keyboard.fillKeyRows(upperCase);
    }

    static String getMode(VirtualKeyboard keyboard) {
        return keyboard.currentMode;
    }

    static String nextModeOf(VirtualKeyboard keyboard, String mode) {
        return keyboard.nextMode(mode);
    }

    static Button getSelectedKey(VirtualKeyboard keyboard) {
        return keyboard.selectedKey;
    }

    static {
        accelMotion = CommonTransition.createSlide(1, true, 500);
        decelMotion = CommonTransition.createSlide(1, false, 500);
        // "$Name$" cells must match the names registered in setKeyboardShown: Shift, Delete, Mode,
        // T9, Space and OK.
        qwertyLayout = new String[][]{{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"}, {"a", "s", "d", "f", "g", "h", "j", "k", "l"}, {"$Shift$", "z", "x", "c", "v", "b", "n", "m", "$Delete$"}, {"$Mode$", "$T9$", "$Space$", "$OK$"}};
        numericLayout = new String[][]{{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"*", "0", "#"}, {"$Mode$", "$Space$", "$Delete$", "$OK$"}};
        // The lone "$" cell is an ordinary key, since special names need more than one character.
        symbolsLayout = new String[][]{{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"}, {"-", "/", ":", ";", "(", ")", "$", "&", "@"}, {".", ",", "?", "!", "'", "\"", "$Delete$"}, {"$Mode$", "$Space$", "$OK$"}};
        extendedSymbolsLayout = new String[][]{{"[", "]", "{", "}", "#", "%", "^", "*", "+", "="}, {"_", "\\", "|", "~", "<", ">", "\u00a3", "\u00a5"}, {":-0", ";-)", ":-)", ":-(", ":P", ":D", "$Delete$"}, {"$Mode$", "$Space$", "$OK$"}};
        layoutsByMode = new Hashtable();
        // "ABC" comes first, so it is the starting mode.
        modeNames = new String[]{"ABC", ".,123", "123", ".,?"};
    }
}
