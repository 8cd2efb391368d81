package unnamed;

import android.view.View;

/**
 * Small view helpers that tolerate a missing view.
 */
public class ViewUtils {

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setText(android.widget.TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(android.text.TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
