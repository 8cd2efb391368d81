package unnamed;

import android.widget.TextView;

/**
 * Sets a text view's text, skipping a view that is not there.
 */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
