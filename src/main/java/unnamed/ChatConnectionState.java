package unnamed;

import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/**
 * The chat's text selection: a long press on a message's text chooses all of it, shown in the colour given.
 */
public final class ChatConnectionState {
    private static final ChatConnectionState INSTANCE = new ChatConnectionState();

    private ChatConnectionState() {
    }

    public static ChatConnectionState getInstance() {
        return INSTANCE;
    }

    /** Chooses the view's whole text; false where it has none (the long press then goes on as usual). */
    public boolean createSelection(TextView view, Message message, int highlightColor) {
        if (view == null || TextUtils.isEmpty(view.getText())) {
            return false;
        }
        CharSequence text = view.getText();
        if (!(text instanceof Spannable)) {
            view.setText(new SpannableString(text), TextView.BufferType.SPANNABLE);
            text = view.getText();
        }
        view.setHighlightColor(highlightColor);
        Selection.setSelection((Spannable) text, 0, text.length());
        return true;
    }
}
