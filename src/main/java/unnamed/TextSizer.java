package unnamed;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/**
 * A row's text set in its view.
 */
public final class TextSizer {
    private TextSizer() {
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
