package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.MessageContent;

/**
 * A link message's row: the link's card with its title and words (from the message's link, or the
 * model's title and text where the message holds none).
 */
public class LinkItemBase extends BaseChatViewHolder {
    public LinkItemBase(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_detail_item_link;
    }

    @Override
    protected void bindView(View view, boolean expanded) {
        if (model == null) {
            return;
        }
        if (message != null && message.messageContent() instanceof MessageContent.LinkedContent) {
            MessageContent.LinkedContent link = (MessageContent.LinkedContent) message.messageContent();
            setText(R.id.tv_link_title, link.title());
            setText(R.id.tv_link_text, link.text());
        } else {
            setText(R.id.tv_link_title, model.title);
            setText(R.id.tv_link_text, model.content);
        }
    }
}
