/*
 * Presenter for the post-create screen. It fetches post detail, posting authority and content
 * categories through CircleApi and passes the results to the view. Submission queues the post in
 * ComposeTaskManager, either at once when the view supports offline handling or only after the
 * server's checkCanPost succeeds. Drafts go to one of two stores chosen by fromPublish: a single
 * preference entry, or PostDraftCache keyed by the view's share URL. setPostCreateFromPublish must
 * be called before the draft methods to use the cache store.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CircleCreatePostAuth;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.PostCreateModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.model.PostModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryResultObject;
import com.alibaba.android.dingtalk.circle.profession.create.draft.ProfessionPostCreateContract;
import com.alibaba.android.dingtalk.circle.profession.idl.model.PostCreateAuthRequestModel;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.utils.StringUtils;

/**
 * 帖子创建，草稿
 */
public final class ProfessionPostCreatePresenter implements ProfessionPostCreateContract.Presenter {

    private final ProfessionPostCreateContract.View view;

    /**
     * 是否从发表来的请求
     */
    private boolean fromPublish;

    /**
     * Cached category result, so repeated loadSendPlate calls can skip the network.
     */
    private ContentCategoryResultObject categoryResult;

    public ProfessionPostCreatePresenter(ProfessionPostCreateContract.View view) {
        this.view = view;
        // Defaults to publish mode until setPostCreateFromPublish says otherwise.
        this.fromPublish = true;
    }

    @Override
    public void loadPost(int bizType, long bizId, String postId) {
        ApiEventListener<PostModel> listener = new ApiEventListener<PostModel>() {
            @Override
            public void onDataReceived(PostModel postModel) {
                // The model is handed over unchecked, so the view must cope with a null value.
                view.bindData(postModel);
            }

            @Override
            public void onException(String s, String s1) {
                // The error is shown to the user as well as logged, unlike the auth and category
                // loads.
                view.showError(s, s1);
                Logger3.log(StringUtils.getAppendString("getPostDetail failed errorCode", s, "errorMsg", s1));
            }

            @Override
            public void onProgress(PostModel data, int progress) {
            }
        };
        CircleApi.getInstance().getPostDetail(bizType, bizId, postId, false, listener);
    }

    @Override
    public void submitPost(final ComposedPostObject post) {
        // Offline-capable posts skip the server check and go straight to the task queue.
        if (view.isSupportOfflineManager(post)) {
            ComposeTaskManager.getInstance().insertTask(post, this::onSubmitResult);
            return;
        }

        // ask the server whether the post may be created before queuing it
        PostCreateModel createModel = LinkDataConverter.convert(post);
        CircleApi.getInstance().checkCanPost(createModel, new ApiEventListener<Object>() {
            private void onInsertResult(Boolean result) {
                // A null result counts as failure, the same as false.
                if (result != null && result.booleanValue()) {
                    Logger3.log("submitPost", "insert task success");
                    view.onPostSuccess();
                } else {
                    view.onPostException("on get result", "submit post failed");
                    ActivityUtils.showToast(R.string.dt_send_post_failed);
                }
            }

            @Override
            public void onException(String s, String s1) {
                view.onPostException(s, s1);
            }

            @Override
            public void onDataReceived(Object o) {
                // The method reference points to the anonymous listener's own onInsertResult, not
                // to the presenter's onSubmitResult.
                ComposeTaskManager.getInstance().insertTask(post, this::onInsertResult);
            }

            @Override
            public void onProgress(Object data, int progress) {

            }
        });
    }

    /**
     * Same outcome handling as onInsertResult, apart from the log tag marking the offline path.
     */
    private void onSubmitResult(Boolean result) {
        if (result != null && result.booleanValue()) {
            Logger3.log("submitPost offline", "insert task success");
            view.onPostSuccess();
        } else {
            view.onPostException("on get result", "submit post failed");
            ActivityUtils.showToast(R.string.dt_send_post_failed);
        }
    }

    @Override
    public void loadCircleAuthDataV2(int bizType, long bizId, String authorType, long authorUid) {
        ApiEventListener<CircleCreatePostAuth> listener = new ApiEventListener<CircleCreatePostAuth>() {
            @Override
            public void onDataReceived(CircleCreatePostAuth model) {
                view.circleAuthChanged(model);
            }

            @Override
            public void onException(String s, String s1) {
                // Failure is only logged, so the view keeps whatever authority it had before.
                Logger3.log(StringUtils.getAppendString("getCreatePostAuthV2 failed errorCode", s, "errorMsg", s1));
            }

            @Override
            public void onProgress(CircleCreatePostAuth data, int progress) {
            }
        };
        // get post authority
        PostCreateAuthRequestModel authModel = new PostCreateAuthRequestModel();
        authModel.bizType = bizType;
        // The API model takes the business id as text, so the long is converted here.
        authModel.bizId = String.valueOf(bizId);
        authModel.authorType = authorType;
        authModel.authorUid = authorUid;
        CircleApi.getInstance().getCreatePostAuthV2(authModel, listener);
    }

    @Override
    public void loadSendPlate(String bizType, String tenantBizId) {

        // A cached non-empty result is reused without a request; the cache is not keyed by bizType
        // or tenantBizId.
        if (hasCategories(categoryResult)) {
            view.showSendPlate(categoryResult.categories);
            return;
        }

        ApiEventListener<ContentCategoryResultObject> listener = new ApiEventListener<ContentCategoryResultObject>() {
            @Override
            public void onDataReceived(ContentCategoryResultObject contentCategoryResultObject) {
                // Stored even when empty or null, but hasCategories then fails, so the next call
                // fetches again.
                categoryResult = contentCategoryResultObject;
                if (hasCategories(contentCategoryResultObject)) {
                    view.showSendPlate(contentCategoryResultObject.categories);
                }
            }

            @Override
            public void onException(String s, String s1) {
                Logger3.log(StringUtils.getAppendString("loadSendPlate failed errorCode", s, "errorMsg", s1));
            }

            @Override
            public void onProgress(ContentCategoryResultObject data, int progress) {

            }
        };

        CircleApi.getInstance().loadContentCategory(bizType, tenantBizId, listener);
    }

    @Override
    public boolean loadPostDraft() {
        if (fromPublish) {
            // Publish mode reads the single preference draft and returns false when none can be
            // parsed.
            return loadLocalDraft();
        } else {
            String url = view.getShareUrl();
            if (TextUtils.isEmpty(url)) {
                Logger3.log("loadPostCache key is null");
                return false;
            }
            PostDraftCache draftCache = PostDraftCache.getInstance();
            // Returns true whenever a share URL exists, even when the cache holds no draft for it.
            PostContent post = draftCache.getDraft(url);
            view.recoverPostDraft(post);
            return true;
        }
    }

    @Override
    public void savePostDraft(PostContent post) {
        // A null post is ignored, so any previously saved draft stays.
        if (post == null) {
            Logger3.log("[ProfessionPostDraftPresenter] savePostDraft post is null");
            return;
        }
        if (fromPublish) {
            try {
                // If serialization throws, the old preference value is kept and only a log entry
                // records the failure.
                String postStr = FastJsonUtils.toJsonString(post);
                PreferenceUtils.putString("pref_profession_circle_post_draft", postStr);
            } catch (Exception err) {
                err.printStackTrace();
                Logger3.log("savePostDraft", "to json str error");
            }

        } else {
            PostDraftCache draftCache = PostDraftCache.getInstance();
            // Unlike loadPostDraft, an empty share URL is not checked before it is used as the
            // key.
            draftCache.saveDraft(view.getShareUrl(), post);
        }
    }

    @Override
    public void clearPostDraft() {
        if (fromPublish) {
            // Writing null empties the stored draft, so hasLocalDraft then reports false.
            PreferenceUtils.putString("pref_profession_circle_post_draft", null);
        } else {
            PostDraftCache draftCache = PostDraftCache.getInstance();
            // Removal is tried only when the cache holds at least one draft.
            boolean hasDraft = draftCache.drafts != null && draftCache.drafts.size() > 0;
            if (hasDraft) {
                PostDraftCache.getInstance().removeDraft(view.getShareUrl());
            }
        }
    }

    @Override
    public void setPostCreateFromPublish(boolean fromPublish) {
        this.fromPublish = fromPublish;
    }

    @Override
    public boolean isShowDraftDialog() {
        // The draft dialog is offered only for the preference-backed draft.
        return fromPublish;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
    }


    @Override
    public void destroy() {
    }

    /**
     * Parse errors are swallowed, so corrupt stored text behaves like having no draft.
     */
    private boolean loadLocalDraft() {
        String result = PreferenceUtils.getString("pref_profession_circle_post_draft");
        PostContent post = null;
        if (TextUtils.isEmpty(result)) {
            Logger3.log("loadPostDraft result is null");
            return false;
        }
        try {
            post = FastJsonUtils.parseAs(result, PostContent.class);
        } catch (Throwable e) {
            Logger3.log("loadPostDraft parseObject error");
        }

        if (post == null) {
            Logger3.log("loadPostDraft draft is null");
            return false;
        }
        view.recoverPostDraft(post);
        return true;
    }

    /**
     * Checks only that text is stored, without parsing it, so it can return true where
     * loadLocalDraft later returns false.
     */
    public static boolean hasLocalDraft() {
        String result = PreferenceUtils.getString("pref_profession_circle_post_draft");
        if (TextUtils.isEmpty(result)) {
            Logger3.log("loadPostDraft result is null");
            return false;
        }
        return true;
    }

    private static boolean hasCategories(ContentCategoryResultObject result) {
        // Both a null result and an empty category list count as no categories.
        return result != null && !CollectionUtils.isEmpty(result.categories);
    }

}
