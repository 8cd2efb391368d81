/*
 * Receiver-side variant of the card item: it passes false as the self flag, so clicks open the
 * receiver URL, and it adds no extra views or binding.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

public final class TaoCardFromChatItem extends TaoCardChatItem {
    public TaoCardFromChatItem() {
        super(false);
    }

    @Override
    protected void bindContent(Activity activity, Message message) {
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.chatting_item_from;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.chatting_item_from_tao_redpackage;
    }

    @Override
    protected void initSubViews(View rootView) {
    }
}
