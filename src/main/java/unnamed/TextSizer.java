package unnamed;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/**
 * The size of a row's text by the person's text scale, and the row's text set in its view.
 */
public final class TextSizer {
    private TextSizer() {
    }

    /** The base size (sp) scaled by the person's font scale. */
    public static float getScaledSize(TextView view, int base) {
        float scale = view == null ? 1f : view.getResources().getConfiguration().fontScale;
        return base * (scale > 0 ? scale : 1f);
    }

    /**
     * Sets the message's text in the view, as it stands (the view keeps its own text size); its links open on a
     * tap where clickable. The markdown flags say which marks the text may carry; the text is set with the spans
     * it has.
     */
    public static void applyText(Activity activity, Message message, TextView view, CharSequence text, float size,
                                 boolean clickable, int mdFlags) {
        if (view == null) {
            return;
        }
        view.setText(text);
        if (clickable) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
