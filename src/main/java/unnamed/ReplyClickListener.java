/*
 * Opens the topic view for a message when clicked, building ReplyParams from the message and its
 * topic interaction, then reports an "extend_reply_click" event for the conversation. The caller
 * fills the public fields after construction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.topic.object.TopicInteractionObject;
import com.alibaba.wukong.im.Message;

public final class ReplyClickListener implements View.OnClickListener {
    public Activity activity;
    public Message message;
    public TopicInteractionObject topicInteraction;  // 话题属性
    public View view;
    public TextView textView;

    ReplyClickListener() {
    }

    @Override
    public final void onClick(View v) {
        // Both the message and the topic interaction are required; if either is missing, the click
        // does nothing.
        if (message == null || topicInteraction == null) {
            return;
        }
        ReplyParams rp = new ReplyParams(MessageUtils.getTopicKey(message), topicInteraction.mTopicId);
        rp.flag = true;
        rp.messageId = message.messageId();
        rp.senderId = message.senderId();
        rp.conversation = message.conversation();
        rp.message = message;
        TopicNavigator.navToTopicV2(activity, rp);
        ImUtUtils.uploadClickPropsWithSpm(message.conversation(), "extend_reply_click", "extend_reply_click", null);
    }
}
