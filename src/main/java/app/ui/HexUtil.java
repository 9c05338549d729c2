package app.ui;

public class HexUtil {
    /**
     * Constructs the utility class. No instances.
     */
    HexUtil() {
        super();
    }

    /**
     * Get a hex digit from a numeric value.
     *
     * @param value the value of the digit
     * @param index unused
     * @return the value as hex digit, or 0 if out of range
     */
    public static char toHexDigit(final int value, final int index) {
         final int maxValue = 16;
         // Out-of-range values give the char 0, not an exception.
         if (value >= maxValue || value < 0) {
             return 0;
         } else {
             if (value < 10) {
                 // 0..9 map to '0'..'9' and 10..15 to lowercase 'a'..'f'; for example, 10 + 87 =
                 // 97 = 'a'.
                 return (char) (value + 48);
             } else {
                 return (char) (value + 87);
             }
         }
    }
}
