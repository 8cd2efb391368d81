package unnamed;

import android.text.method.LinkMovementMethod;

/**
 * How a quote's text moves: a tap on one of its clickable spans (a link, a mention) runs it.
 */
public final class ClickableSpanMovementMethod extends LinkMovementMethod {
    private static ClickableSpanMovementMethod instance;

    public static ClickableSpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableSpanMovementMethod();
        }
        return instance;
    }
}
