package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

/**
 * A file message's row: the file's name (the model's title) and what the search found of it,
 * with the arrow that tells the row opens the file.
 */
public class FileItemBase extends BaseChatViewHolder {
    protected View indicator;

    public FileItemBase(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_detail_item_file;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        indicator = view.findViewById(R.id.iv_file_indicator);
    }

    /** Hides the arrow of a row that does not open the file itself. */
    protected void hideIndicator() {
    }

    /** A tap on the row opens the message in its chat. */
    protected void bindMessage(final Message message, final Activity activity) {
        if (this.activity == null || message == null || message.conversation() == null) {
            return;
        }
        this.activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.alibaba.android.dingtalkim.base.IMInterface.getInstance().anchorMessage(message.conversation().conversationId(), String.valueOf(message.messageId()));
            }
        });
    }

    @Override
    protected void bindView(View view, boolean expanded) {
        if (model == null) {
            return;
        }
        setText(R.id.tv_file_name, model.title);
        setText(R.id.tv_file_desc, model.content);
        hideIndicator();
        bindMessage(message, context);
    }
}
