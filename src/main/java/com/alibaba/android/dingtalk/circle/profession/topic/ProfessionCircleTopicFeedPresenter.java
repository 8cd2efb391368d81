/*
 * Loads a topic's detail and its paged content feed through CircleApi and passes the results to an
 * ITopicFeedView. refresh and loadMore both go through fetchFeed and share the loading flag, so
 * neither starts a feed request while another is in flight. fetchFeed sends the current cursor
 * and, on a successful response, stores the server's next cursor and hasMore for the following
 * page. refresh restarts paging from cursor "0", while loadMore continues from the last stored
 * cursor. The topic detail request is separate and does not touch the paging state.
 */
package com.alibaba.android.dingtalk.circle.profession.topic;

import com.alibaba.android.dingtalk.circle.idl.concircle.PostTopicModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.object.FetchTopicContentsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchTopicContentsRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.PostTopicObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppContextHolder3;
import unnamed.CircleApi;
import unnamed.Logger3;

/** 加载接口数据 */
public final class ProfessionCircleTopicFeedPresenter {
    /**
     * These identify the topic and are sent with both the detail request and the feed request.
     */
    final int bizType;
    final String bizId;
    final long topicId;

    final ITopicFeedView view;
    /**
     * Set by refresh and loadMore before a request, and cleared in each feed callback and on the
     * offline path; getAndSet makes the check and the claim a single step.
     */
    final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Paging position sent with the next feed request; refresh resets it to "0", and each non-null
     * response replaces it with nextCursor.
     */
    String cursor = "0";
    /**
     * Once a response reports false, loadMore answers at once without a request, until refresh
     * sets this back to true.
     */
    boolean hasMore = true;
    /**
     * Sent only with the feed request, not with the detail request.
     */
    private final String topicName;

    public ProfessionCircleTopicFeedPresenter(int bizType, String bizId, String topicName, long topicId, ITopicFeedView view) {
        this.view = view;
        this.bizType = bizType;
        this.bizId = bizId;
        this.topicName = topicName;
        this.topicId = topicId;
    }

    public interface ITopicFeedView {
        void onTopicFeedCompleted(List<ContentObject> contents, boolean refresh, boolean hasMore);

        void onTopicRemoveCompleted(boolean success);

        void onTopicDetailError(String errorCode, String errorMsg);

        void onTopicDetailCompleted(PostTopicObject postTopicObject);
    }

    /** 加载话题详情 */
    public final void loadTopicDetail() {
        if (isViewDetached()) {
            return;
        }

        // Without network the detail request is skipped and the view gets no callback.
        if (!NetworkUtils.isNetWorkAvailable(AppContextHolder3.getInstance().getContext())) {
            return;
        }

        CircleApi.getInstance().getTopicDetailById(bizType, bizId,
                topicId,
                new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object data) {
                        PostTopicModel postTopicModel = (PostTopicModel) data;
                        // A null response is dropped with no view callback.
                        if (postTopicModel != null) {
                            view.onTopicDetailCompleted(PostTopicObject.fromIdl(postTopicModel));
                        }
                    }

                    @Override
                    public void onException(String errorCode, String reason) {
                        Logger3.log("fetchTopicDetail error topicId ",
                                Long.toString(topicId),
                                ", s ",
                                errorCode,
                                ", s1 ",
                                reason);
                        view.onTopicDetailError(errorCode, reason);
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                });
    }

    public final void refresh() {
        // The flag is claimed atomically, so a refresh that arrives while any feed request is
        // pending is ignored, not queued.
        if (loading.getAndSet(true)) {
            return;
        }

        // Reset paging before the request so that fetchFeed sends the first-page cursor.
        cursor = "0";
        hasMore = true;
        fetchFeed(true);
    }

    public final void loadMore() {
        // No request is made, but the view still gets a completion callback with null contents,
        // refresh false and hasMore false.
        if (!hasMore) {
            if (view != null) {
                view.onTopicFeedCompleted(null, false, false);
            }
            return;
        }

        // Checked after hasMore, so an exhausted feed is reported even while a refresh is in
        // flight.
        if (loading.getAndSet(true)) {
            return;
        }

        fetchFeed(false);
    }

    private void fetchFeed(final boolean isRefresh) {
        if (isViewDetached()) {
            return;
        }

        if (!NetworkUtils.isNetWorkAvailable(AppContextHolder3.getInstance().getContext())) {
            // 网络不可用
            view.onTopicFeedCompleted(null, isRefresh, false);
            // No callback will come on this path, so the flag must be released here.
            loading.set(false);
            return;
        }

        FetchTopicContentsRequestModel requestModel = new FetchTopicContentsRequestModel();
        requestModel.topicId = topicId;
        requestModel.topicName = topicName;
        requestModel.bizType = bizType;
        requestModel.bizId = bizId;
        requestModel.cursor = cursor;
        // Asks for at most 20 items per page.
        requestModel.size = 20;

        CircleApi.getInstance().fetchContentsForTopic(requestModel,
                new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object data) {
                        FetchTopicContentsResponseObject response = (FetchTopicContentsResponseObject) data;

                        if (response != null) {
                            // Store the server's cursor and hasMore so that the next loadMore
                            // continues from this point.
                            cursor = response.nextCursor;
                            hasMore = response.hasMore;
                            view.onTopicFeedCompleted(response.contents, isRefresh, hasMore);
                        } else {
                            // A null response is reported as a final page with no contents, but
                            // cursor and hasMore keep their previous values.
                            view.onTopicFeedCompleted(null, isRefresh, false);
                        }
                        loading.set(false);
                    }

                    @Override
                    public void onException(String errorCode, String reason) {
                        Logger3.log("fetchUserFeed ",
                                Long.toString(topicId),
                                ", s ",
                                errorCode,
                                ", s1 ",
                                reason);

                        // On failure the paging state is left unchanged, so a later loadMore asks
                        // for the same cursor again.
                        loading.set(false);
                        view.onTopicFeedCompleted(null, isRefresh, false);
                    }

                    @Override
                    public void onProgress(Object o, int i) {
                    }
                });
    }

    /**
     * The view is final and set only in the constructor, so this is true only when null was passed
     * in.
     */
    private boolean isViewDetached() {
        return view == null;
    }
}
