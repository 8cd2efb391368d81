package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.MessageContent;

/**
 * A row of messages forwarded as one: its title and the summary of the messages (the message's
 * own, or the model's text where the message holds none).
 */
public class CombineItemBase extends BaseChatViewHolder {
    public CombineItemBase(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_detail_item_combine;
    }

    @Override
    protected void bindView(View view, boolean expanded) {
        if (model == null) {
            return;
        }
        setText(R.id.tv_combine_title, model.title);
        if (message != null && message.messageContent() instanceof MessageContent.ForwardCombineContent) {
            setText(R.id.tv_combine_summary, ((MessageContent.ForwardCombineContent) message.messageContent()).summary());
        } else {
            setText(R.id.tv_combine_summary, model.content);
        }
    }
}
