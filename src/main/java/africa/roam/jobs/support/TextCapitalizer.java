/*
 * Capitalizes the first character of each word, where words are split by whitespace or by a given
 * set of delimiter characters.
 */
package africa.roam.jobs.support;

public class TextCapitalizer {

    public static String capitalizeWords(String string) {
        return capitalizeWordsWithDelimiters(string, null);
    }

    /**
     * Null, empty input or an empty delimiter array returns str unchanged. Only the first
     * character after each delimiter is title-cased; the rest is copied as is. So "hello wORLD"
     * gives "Hello WORLD", and with delimiters {'-'} "jean-luc picard" gives "Jean-Luc picard".
     */
    public static String capitalizeWordsWithDelimiters(String str, char[] delims) {
        int delimLen = delims == null ? -1 : delims.length;
        if (str == null || str.length() == 0 || delimLen == 0) {
            return str;
        }
        int strLen = str.length();
        StringBuffer buffer = new StringBuffer(strLen);
        boolean capitalizeNext = true;
        for (int i = 0; i < strLen; i++) {
            char ch = str.charAt(i);

            if (isDelimiter(ch, delims)) {
                buffer.append(ch);
                capitalizeNext = true;
            } else if (capitalizeNext) {
                buffer.append(Character.toTitleCase(ch));
                capitalizeNext = false;
            } else {
                buffer.append(ch);
            }
        }
        return buffer.toString();
    }

    /**
     * A null array means any whitespace counts as a delimiter; otherwise only exact matches count.
     */
    private static boolean isDelimiter(char ch, char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }
        for (char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }
        return false;
    }
}
