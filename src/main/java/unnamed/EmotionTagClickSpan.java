/*
 * Clickable span on an emotion tag. A click replies to the message with that emotion; when the
 * message is known, it also logs a click with the conversation's properties.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.android.dingtalkim.topic.model.TextEmotion;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.wukong.im.Message;

final class EmotionTagClickSpan extends ClickableSpan {
    private final TextEmotion emotion;
    private final Message message;

    EmotionTagClickSpan(Message message, TextEmotion textEmotion) {
        this.message = message;
        this.emotion = textEmotion;
    }

    // Keeps the text's own style: no link color or underline.
    public final void updateDrawState(TextPaint textPaint) {
    }

    public final void onClick(View view) {
        // The reply call is not covered by the null check below; only the tracking is.
        TopicEmotionUtils.replyTextEmotion(this.message, TextEmotionObject.fromIdl(this.emotion));
        if (this.message != null) {
            ImUtUtils.uploadClickPropsWithSpm(this.message.conversation(), "chat_tagemoji_click", "chat_tagemoji_click", null);
        }
    }
}
