package app.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public final class TextUtils {
    /**
     * Names are looked up once when the class loads, with the strings available at that moment.
     */
    private static final String[] months = new String[] {
            Navigator.getString("jan"),
            Navigator.getString("feb"),
            Navigator.getString("mar"),
            Navigator.getString("apr"),
            Navigator.getString("may"),
            Navigator.getString("jun"),
            Navigator.getString("jul"),
            Navigator.getString("aug"),
            Navigator.getString("sep"),
            Navigator.getString("oct"),
            Navigator.getString("nov"),
            Navigator.getString("dec") };
    private static final String[] weekdays = new String[] {
            Navigator.getString("sunday"),
            Navigator.getString("monday"),
            Navigator.getString("tuesday"),
            Navigator.getString("wednesday"),
            Navigator.getString("thursday"),
            Navigator.getString("friday"),
            Navigator.getString("saturday") };

    /* PREVENT CLASS INSTANTIATIONS */
    private TextUtils() {}
    /**
     * Expects at least 19 characters: the date at 0–9 and the time at 11–18, as in
     * "yyyy-MM-ddThh:mm:ss". Character 10 is skipped, so any separator works there. Shorter input
     * throws from substring.
     */
    public static final String relativeTime(String fromDate) {
        if (fromDate == null || fromDate.trim().length() == 0) {
            throw new IllegalArgumentException("fromDate must not be null/empty.");
        }

        // Parse the "format" into a rather simple format: "yyyy-MM-dd hh:mm:ss"
        fromDate = fromDate.trim();
        StringBuffer newDateBuf = new StringBuffer();
        newDateBuf.append(fromDate.substring(0, 10)); // "yyyy-MM-dd"
        newDateBuf.append(' ');
        newDateBuf.append(fromDate.substring(11, 19)); // Get "hh:mm:ss".

        String newDate = newDateBuf.toString();

        // Split into date & time string:
        String[] dateAndTime = TextUtils.split(newDate, ' ');
        if (dateAndTime.length != 2) {
            throw new IllegalArgumentException("Invalid format: " + newDate);
        }

        // Parse the parts:
        String[] dateParts = TextUtils.split(dateAndTime[0], '-');
        if (dateParts.length != 3) {
            throw new IllegalArgumentException("Invalid format: " + newDate);
        }
        String[] timeParts = TextUtils.split(dateAndTime[1], ':');
        if (timeParts.length != 3) {
            throw new IllegalArgumentException("Invalid format: " + newDate);
        }

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Non-numeric parts throw NumberFormatException from parseInt.
        cal.set(Calendar.YEAR, Integer.parseInt(dateParts[0])); // Year
        cal.set(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1); // Month
        // (zero
        // based)
        cal.set(Calendar.DATE, Integer.parseInt(dateParts[2])); // Day
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0])); // Hour
        cal.set(Calendar.MINUTE, Integer.parseInt(timeParts[1])); // Min
        cal.set(Calendar.SECOND, Integer.parseInt(timeParts[2])); // Sec
        cal.set(Calendar.MILLISECOND, 0); // Millisec.

        // The time is stored in GMT time, and the fields are set in GMT.
        long fromMS = cal.getTime().getTime();

        long toMS = System.currentTimeMillis();

        // Calculate the difference from now till past.
        long delta = toMS - fromMS;
        long deltaMinutes = delta / 1000 / 60; // minutes
        // Whole days, truncated: 2,880 minutes gives 2 and 2,879 gives 1.
        long deltaDays = (long) ((float) deltaMinutes / (24f * 60f)); //

        // Days?
        if (deltaDays >= 1) {
            if (deltaDays < 2) {
                return Navigator.getString("yesterday");
            } else if (deltaDays < 7) {
                // "%s %s"
                StringBuffer buffer = new StringBuffer();
                buffer.append(Navigator.getString("last"));
                buffer.append(" ");
                // The weekday is that of the local date.
                cal.setTimeZone(TimeZone.getDefault());
                String weekday = weekdays[cal.get(Calendar.DAY_OF_WEEK) - 1];
                buffer.append(weekday);
                return buffer.toString();
            } else {
                // dd MMM yyyy
                Calendar calendar = Calendar.getInstance();
                // The full date is shown for fromMS in the device zone.
                calendar.setTime(new Date(fromMS));

                StringBuffer fullDateRep = new StringBuffer();
                fullDateRep.append(calendar.get(Calendar.DAY_OF_MONTH));
                fullDateRep.append(' ');
                fullDateRep.append(months[calendar.get(Calendar.MONTH)]);
                fullDateRep.append(' ');
                fullDateRep.append(calendar.get(Calendar.YEAR));
                fullDateRep.append(' ');
                // The result keeps a trailing space after the year.
                return fullDateRep.toString();
            }
        }

        // A date in the future counts as now.
        if (delta < 0) {
            // After this clamp a future time takes the seconds branch and returns "now".
            delta = 0;
        }

        // Now lets tackle the hours:
        long deltaHours = (long) ((float) deltaMinutes / 60f);
        // seconds?
        if (delta < 1000 * 60) {
            // Under one minute, for example 45,500 ms, gives 45 seconds.
            long seconds = delta / 1000;
            if (seconds == 0) {
                return Navigator.getString("now");
            } else if (seconds == 1) {
                return Navigator.getString("second_ago");
            } else {
                return Navigator.formatString("seconds_ago",
                        new String[] { seconds + "" });
            }
        } else if (deltaMinutes < 60) {
            // Minutes?
            return Navigator.formatString(
                    (deltaMinutes > 1) ? "minutes_ago" : "minute_ago",
                    new String[] { deltaMinutes + "" });
        } else {
            // Hours?
            return Navigator.formatString(
                    (deltaHours > 1) ? "hours_ago" : "hour_ago",
                    new String[] { deltaHours + "" });
        }
    }
    /**
     * Always returns at least one element, and every part is trimmed. "a::b" gives ["a", "", "b"],
     * and "" gives [""].
     */
    private static String[] split(String str, char seperator) {
        if (str == null) {
            throw new IllegalArgumentException("Str must not be null.");
        }

        Vector strings = new Vector();
        int pos1 = 0;
        int pos2;

        // While we find occurences of seperator, partition.
        while ((pos2 = str.indexOf(seperator, pos1)) != -1) {
            String part = str.substring(pos1, pos2).trim();
            strings.addElement(part);
            pos1 = pos2 + 1; // Shift one right to skip found seperator.
        }

        // get last part, if available.
        String lastpart = str.substring(pos1, str.length());
        lastpart = lastpart.trim();
        strings.addElement(lastpart);
        String[] result = new String[strings.size()];
        strings.copyInto(result);
        return result;
    }
    /**
     * Parses a time string that is in format <code>"m:s"</code> and returns
     * the time in microseconds. Returns 0 if the string cannot be parsed.
     */
    public static long parseTimeToMicros(String time) {
        try {
            String[] parts = split(time, ':');
            int minutes = Integer.parseInt(parts[0]);
            int seconds = Integer.parseInt(parts[1]);

            // Minutes and seconds are combined as int, then widened: "3:05" gives 185 × 1,000,000
            // = 185,000,000. Input without a colon fails on parts[1] and returns 0; extra parts
            // are ignored.
            return (minutes * 60 + seconds) * 1000000L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Takes a text, such as <code>"Hello World {0} {1}"</code>, and replaces the
     * points enclosed by curly brackets with the passed arguments at the
     * given index.
     */
    public static final String formatArgs(final String text, final Object[] args) {
        // Pre-condition: both are set
        if (text == null) {
            // A null text returns null. Null or empty args return the text with its placeholders
            // untouched.
            return null;
        }

        // Are any argements at all?
        if (args == null || args.length == 0) {
            return text;
        }

        StringBuffer buffer = new StringBuffer();

        char[] byteChars = text.toCharArray();
        int lastPos = 0;
        int pos;

        // While we still have something left in the text & args for replacement,
        // continue:
        while ((pos = text.indexOf('{', lastPos)) != -1) {
            // Only the single character after '{' is read as the index, so only {0} to {9} are
            // supported. "Hi {0}!" with args ["x"] gives "Hi x!".
            buffer.append(byteChars, lastPos, pos - lastPos);

            // Try to parse the num inside {integer}
            char ch = byteChars[pos + 1];
            int digit = Character.digit(ch, 10);
            // A non-digit gives -1 and an index past args.length fails; both throw
            // ArrayIndexOutOfBoundsException.
            Object arg = args[digit];

            buffer.append(arg);

            // Jump past the closing bracket.
            lastPos = text.indexOf('}', pos);
            lastPos++;
        }

        // Append any remaining buffer:
        if (lastPos < byteChars.length) {
            buffer.append(byteChars, lastPos, byteChars.length - lastPos);
        }

        return buffer.toString();
    }
    /**
     * Replaces all occurences of <code>str</code> in <code>text</code> with
     * string <code>with</code>. It is almost identical to
     * <code>String.replaceAll</code>, but does not need a regular expression.
     * 
     * @param text
     *            The text where to replace
     * @param str
     *            The string to look for
     * @param with
     *            The string to replace <code>str</code> with
     * @return Text with all occurences of <code>str</code> replaced by string
     *         <code>with</code>.
     */
    public static final String replaceAll(String text, String str, String with) {
        StringBuffer newVersion = new StringBuffer();

        int pos = text.indexOf(str);
        int lastPosition = 0;
        int seperatorLength = str.length();

        // While we find occurences of seperator-string ("[$]")
        while (pos != -1) {
            // Matches are replaced left to right without overlap: replacing "aa" with "b" in "aaa"
            // gives "ba".
            newVersion.append(text.substring(lastPosition, pos)).append(with);

            // Jump to remaining position of value.
            lastPosition = pos + seperatorLength;
            // And check for next separator.
            pos = text.indexOf(str, lastPosition);
        }

        // Append the remaining substring after the last unresolved value.
        newVersion.append(text.substring(lastPosition, text.length()));

        return newVersion.toString();
    }
    /**
     * Replaces the file name of a musicnet.com picture URL with the given size
     * suffix, keeping the file extension.
     * 
     * @param twitterPicUrl
     *            a picture URL
     * @param sizeAffix
     *            the new file name, such as "mini", "small", "big", "normal"
     * @return the resolved picture URL or the URL passed if it is not a
     *         musicnet.com URL.
     */
    public static final String applySizeSuffix(String twitterPicUrl, String sizeAffix) {
        if (twitterPicUrl != null) {
            // Only handle musicnet urls.
            if (twitterPicUrl.indexOf("musicnet.com") != -1) {
                return twitterPicUrl.substring(0, twitterPicUrl.lastIndexOf('/') + 1)
                        + sizeAffix + "." + twitterPicUrl.substring(twitterPicUrl.lastIndexOf('.') + 1);
            }
        }
        return twitterPicUrl;
    }
    /**
     * Checks whether the string is considered empty, such as when it is only
     * white space.
     * 
     * @param value
     *            the value to check
     * @return <code>true</code> if <code>value</code> is either null or only
     *         white space.
     */
    public static final boolean isEmpty(final String value) {
        // null, "" and whitespace-only strings all count as empty.
        return value == null || value.trim().length() == 0;
    }
    /**
     * Validates an email. It just does some basic checks.
     */
    public static final boolean isEmail(final String email) {
        return !isEmpty(email) && email.indexOf("@") > 0 && email.indexOf(".") > 1;
    }
    /**
     * Validates a password. Right now it just requires it to be 6 characters
     * long.
     */
    public static final boolean isValidPassword(final String pass) {
        // Only the trimmed length counts, so " abcde " with 5 characters fails.
        return !isEmpty(pass) && pass.trim().length() >= 6;
    }
    /**
     * Creates a temp email/user-name for non-email users.
     * 
     * @return a temp email/username for a user.
     */
    public static final String createTempEmail() {
        StringBuffer buffer = new StringBuffer();
        // The current time in milliseconds. Two calls within the same millisecond return the same
        // value.
        buffer.append(System.currentTimeMillis());
        buffer.append("@users.example");
        return buffer.toString();
    }
    /**
     * Splits a full name into first and last name at space characters. The
     * first part is used as first name and the last part as last name; an
     * empty part is replaced by the whole <code>fullName</code>.
     * 
     * @see #isEmpty(String)
     * @param fullName
     *            the full name part of a twitter 'me' account.
     * @return the split and resolved name: <code>[firstName, lastName]</code>.
     */
    public static final String[] splitName(String fullName) {
        // Split the fullname into first and last name.
        // (Last name is identified by a space character " ").
        String[] names = split(fullName.trim(), ' ');
        String firstname, lastname;
        if (names.length > 0) {
            firstname = names[0];
            if (isEmpty(firstname)) {
                firstname = fullName;
            }
            lastname = names[names.length - 1];
            if (isEmpty(lastname)) {
                lastname = fullName;
            }
        } else {
            firstname = fullName;
            lastname = fullName;
        }

        return new String[] { firstname, lastname };
    }
}
