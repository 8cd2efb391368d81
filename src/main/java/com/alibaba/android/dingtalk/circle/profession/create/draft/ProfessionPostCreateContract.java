package com.alibaba.android.dingtalk.circle.profession.create.draft;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;

import java.util.List;

/** The compose page and its presenter: the post edited, its draft, the author's rights and the plates to send to. */
public interface ProfessionPostCreateContract {

    interface Presenter extends BasePresenter {
        void loadPost(int bizType, long bizId, String postId);

        void submitPost(ComposedPostObject post);

        void loadCircleAuthDataV2(int bizType, long bizId, String authorType, long authorUid);

        void loadSendPlate(String bizType, String tenantBizId);

        boolean loadPostDraft();

        void savePostDraft(PostContent post);

        void clearPostDraft();

        void setPostCreateFromPublish(boolean fromPublish);

        boolean isShowDraftDialog();
    }

    interface View {
        void bindData(PostModel post);

        void showError(String code, String reason);

        /** Whether the post may be queued at once, without asking the server first. */
        boolean isSupportOfflineManager(ComposedPostObject post);

        void onPostSuccess();

        void onPostException(String code, String reason);

        void circleAuthChanged(CircleCreatePostAuth auth);

        void showSendPlate(List<ContentCategoryObject> categories);

        /** The page's shared url, the key of its draft when it was not opened to publish. */
        String getShareUrl();

        void recoverPostDraft(PostContent post);
    }
}
