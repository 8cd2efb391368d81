/*
 * Clickable span that replies to the message with the emotion named by key.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.wukong.im.Message;

final class MessageClickSpan extends ClickableSpan {
    private final Message message;
    private final String key;

    MessageClickSpan(Message message, String key) {
        this.message = message;
        this.key = key;
    }

    @Override
    public final void onClick(View widget) {
        TopicEmotionUtils.replyTopicEmotion(message, key);
    }

    /**
     * The empty override keeps the text's paint unchanged, so the span gets none of the link color
     * or underline that ClickableSpan applies by default.
     */
    @Override
    public final void updateDrawState(TextPaint ds) {
    }
}
