/*
 * Sender-side variant of the card item: it passes true as the self flag, so clicks open the sender
 * URL, and it also binds a CardBinder created over the root view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

public final class TaoCardToChatItem extends TaoCardChatItem {
    private CardBinder redPackageView;

    public TaoCardToChatItem() {
        super(true);
    }

    @Override
    protected void bindContent(Activity activity, Message message) {
        // bindContent does nothing until initSubViews has created the binder.
        if (redPackageView != null) {
            redPackageView.bind(activity, message, cardMode);
        }
    }

    @Override
    protected void initSubViews(View rootView) {
        redPackageView = CardBinder.create(rootView, chatContext);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.chatting_item_to;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.chatting_item_to_tao_redpackage;
    }
}
