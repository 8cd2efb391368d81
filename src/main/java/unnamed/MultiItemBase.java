package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.wukong.im.MessageContent;

/**
 * A row of a message of several contents: the words of its texts and links, one a line (or the
 * model's text where the message holds none).
 */
public class MultiItemBase extends BaseChatViewHolder {
    public MultiItemBase(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_detail_item_multi;
    }

    @Override
    protected void bindView(View view, boolean expanded) {
        if (model == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (message != null && message.messageContent() instanceof MessageContent.MultiMessageContent) {
            java.util.List<MessageContent> contents = ((MessageContent.MultiMessageContent) message.messageContent()).contents();
            for (MessageContent content : contents == null ? java.util.Collections.<MessageContent>emptyList() : contents) {
                String line = content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text()
                        : content instanceof MessageContent.LinkedContent ? ((MessageContent.LinkedContent) content).title() : null;
                if (!TextUtils.isEmpty(line)) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(line);
                }
            }
        }
        setText(R.id.tv_multi_content, text.length() > 0 ? text : contentOrTitle());
    }
}
