/*
 * Receives the result of creating the conversation and picks the next step. On failure it closes
 * the loading state, shows either an auth dialog or a generic error, and records the failure. On
 * success it either finishes through the presenter or, for a public group of an org group type,
 * starts the group-id chain in GenGroupIdCallback and UpdateSearchableCallback. It reads the
 * presenter's view, activity and selection fields directly.
 */
package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.monitor.BizType;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class ConversationCreateCallback implements Callback<Conversation>{
    final GroupCreatePresenter presenter;

    ConversationCreateCallback(GroupCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(Conversation data, int progress) {
    }

    @Override
    public void onException(final String errCode, final String reason) {
        ImLogger.log("CreateGroupPresenter", StringUtils2.join(new String[]{"createConversation exp, code: ",errCode,", reason: ",reason}));

        presenter.view.dismissLoading();
        // 是否弹出提示框
        boolean showTips = AuthDialogHelper.INSTANCE.showAuthDialog(presenter.activity, errCode, reason);
        if (!showTips) {
            ActivityUtils2.showError(errCode, reason);
        }

        ImMonitor.report(BizType.CREATE_CONVERSATION, errCode, reason);

        CreateGroupStatistics.getInstance().commitFailed2("2", "1020", errCode);
    }

    @Override
    public void onSuccess(final Conversation c) {
        CreateGroupStatistics.getInstance().endSubFlow("2");
        // selectedType may still be null here. Only public org-type groups continue to the extra
        // steps, and for them overall success is committed at the end of that chain instead of
        // here.
        if (presenter.publicGroup && presenter.selectedType != null && ConversationUtils.isOrgGroupType(presenter.selectedType.typeId)) {
            // 公开的企业群需要生成群id
            CreateGroupStatistics.getInstance().startSubFlow("3");
            c.genGroupId(TrackerManager.trackCallback(new GenGroupIdCallback(this, c), Callback.class, presenter.activity));
        } else {
            CreateGroupStatistics.getInstance().commitSuccess2();
            presenter.onConversationCreated(c);
        }

        ImMonitor.report(BizType.CREATE_CONVERSATION);
    }
}
