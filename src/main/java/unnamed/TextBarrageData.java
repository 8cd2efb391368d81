package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.android.avbase.barrage.IBarrageData;

/** A comment in a barrage list: "[tag] nick: content", the tag and the content in their colours when set. */
public final class TextBarrageData implements IBarrageData {
    private static long lastLocalId;

    public final long id;
    public String nick;
    public final String content;
    public final long time;
    public int textColor;
    public String tag;
    public int tagColor;

    public TextBarrageData(long id, String nick, String content, long time) {
        this.id = id;
        this.nick = nick;
        this.content = content;
        this.time = time;
    }

    /** An id for an item that has none of its own (a comment pushed or shown before the server has it). */
    static synchronized long nextLocalId() {
        return --lastLocalId;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public CharSequence getText() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            text.append(tag).append(' ');
            if (tagColor != 0) {
                text.setSpan(new ForegroundColorSpan(tagColor), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!TextUtils.isEmpty(nick)) {
            text.append(nick).append(": ");
        }
        int start = text.length();
        text.append(content == null ? "" : content);
        if (textColor != 0) {
            text.setSpan(new ForegroundColorSpan(textColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
