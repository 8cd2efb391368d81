package unnamed;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows topics as a line of "#keyword" items in a text view, a chosen one in blue, and finds the
 * keyword under a touch.
 */
public final class TopicKeywordHelper {
    public final List<TopicKeywordItem> items = new ArrayList<>();
    public final TextView view;

    public TopicKeywordHelper(int type, TextView view) {
        this.view = view;
    }

    public void setTopics(List<String> topics) {
        items.clear();
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (topics != null) {
            for (String topic : topics) {
                final TopicKeywordItem item = new TopicKeywordItem();
                item.text = topic;
                item.start = text.length();
                text.append('#').append(topic);
                item.end = text.length();
                text.setSpan(new CharacterStyle() {
                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(item.selected ? Color.rgb(0x00, 0x89, 0xFF) : Color.rgb(0x66, 0x66, 0x66));
                    }
                }, item.start, item.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.append("  ");
                items.add(item);
            }
        }
        view.setText(text);
    }

    /** The keyword under the touch, or null. */
    public String findKeywordAt(MotionEvent event) {
        Layout layout = view.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - view.getTotalPaddingLeft() + view.getScrollX();
        int y = (int) event.getY() - view.getTotalPaddingTop() + view.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        for (TopicKeywordItem item : items) {
            if (offset >= item.start && offset < item.end) {
                return item.text;
            }
        }
        return null;
    }
}
