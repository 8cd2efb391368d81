package unnamed;

import android.text.TextUtils;

/**
 * Finds the phone number in a text, as a dial pad's paste takes it.
 */
public final class NumberExtractor {
    private NumberExtractor() {
    }

    /** The dial characters of the text (digits, and '+', '*', '#'), in order; empty when it has none. */
    public static String extractNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '0' && c <= '9') || c == '+' || c == '*' || c == '#') {
                number.append(c);
            }
        }
        return number.toString();
    }
}
