package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/**
 * The touches of a reply row's own words, for their menu: the row's touch listener (touchListener) gets the words'
 * touches, and the words carry the message the row shows (the menu's message) once bound.
 */
public final class ReplyTouchHelper {
    private final TextView textView;
    /** Told the reply's words' touches, as the row's own listener. */
    public View.OnTouchListener touchListener;

    public ReplyTouchHelper(Activity activity, View itemView, TextView textView, boolean selectable) {
        this.textView = textView;
    }

    /** Binds the menu to the message the row now shows. */
    public void bindMenu(Message message, boolean quoteVisible, int contentWidth, float textSize, int mdFlags) {
        if (textView != null) {
            textView.setTag(TKBaseResources.id.item_message_data, message);
        }
    }
}
