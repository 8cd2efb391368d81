/*
 * Final step of the public org-group chain. On success it closes sub-flow 4 and commits overall
 * success; on failure it records that failure. Either way the created conversation is opened
 * through the presenter, reached via GenGroupIdCallback and ConversationCreateCallback.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class UpdateSearchableCallback implements Callback<Void> {
    final GenGroupIdCallback outer;

    UpdateSearchableCallback(GenGroupIdCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onProgress(Void data, int progress) {
    }

    @Override
    public void onException(String errorCode, String reason) {
        CreateGroupStatistics.getInstance().commitFailed2("4", "1040", errorCode);
        ImLogger.log("CreateGroupPresenter", StringUtils2.join(new String[]{"updateSearchable exp, code: ",errorCode,", reason: ",reason}));
        outer.outer.presenter.onConversationCreated(outer.conversation);
    }

    @Override
    public void onSuccess(Void data) {
        CreateGroupStatistics.getInstance().endSubFlow("4");
        CreateGroupStatistics.getInstance().commitSuccess2();
        outer.outer.presenter.onConversationCreated(outer.conversation);
    }
}
