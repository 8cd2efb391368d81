/*
 * Second step of the public org-group chain. After a group id is generated it starts the
 * searchable update. If generation fails it records the failure and still opens the conversation
 * through the presenter, because the conversation itself was already created.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class GenGroupIdCallback implements Callback<String> {
    final ConversationCreateCallback outer;
    
    final Conversation conversation;

    GenGroupIdCallback(ConversationCreateCallback outer, Conversation conversation) {
        this.outer = outer;
        this.conversation = conversation;
    }

    @Override
    public void onProgress(String data, int progress) {
    }

    @Override
    public void onException(String errorCode, String reason) {
        CreateGroupStatistics.getInstance().commitFailed2("3", "1030", errorCode);
        ImLogger.log("CreateGroupPresenter", StringUtils2.join(new String[]{"genGroupId exp, code: ",errorCode,", reason: ",reason}));
        outer.presenter.onConversationCreated(conversation);
    }

    @Override
    public void onSuccess(String data) {
        // The generated id string is not used here; success only moves the chain on to sub-flow 4.
        CreateGroupStatistics.getInstance().endSubFlow("3");
        CreateGroupStatistics.getInstance().startSubFlow("4");
        conversation.updateSearchable(
                TrackerManager.trackCallback(new UpdateSearchableCallback(this), Callback.class, outer.presenter.activity), true, true);
    }
}
