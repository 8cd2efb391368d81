/*
 * Turns the conversations the live was shared to into chat barrages: for each non-null
 * conversation it adds one start message, built from a string resource and that conversation's
 * title, to the presenter's chat frame. A failed fetch is only logged.
 */
package unnamed;

import android.content.Context;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

final class ConversationsCallback implements Callback {
    final LiveAnchorPresenter presenter;

    ConversationsCallback(LiveAnchorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        // Unchecked cast of the result. Nothing is shown when the list is null or empty, or when
        // the view currently has no chat frame.
        List<Conversation> list = (List<Conversation>) data;
        if (list != null && !list.isEmpty() && presenter.view.getChatFrame() != null) {
            Context context = AppContextHolder3.getInstance().getContext();
            for (Conversation conv : list) {
                if (conv != null) {
                    String content = context.getString(R.string.dt_lv_share_start_msg_AT, conv.title());
                    presenter.view.getChatFrame().addTextBarrage(content);
                }
            }
        }
    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(String code, String reason) {
        LogHelper.logLive("AnchorPresenter-onException: getConversations failed code=", code, ", reason=", reason);
    }
}
