package unnamed;

import com.alibaba.android.dingtalk.circle.profession.data.PostsPreviewDataBridgeManager;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCPersonalPageResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchCategoryContentsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.presenter.ICircleUserHomeView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Loads a person's circle home: his page and his posts, for the view. */
public final class UserHomeFeedLoader {
    public final long uid;
    final ICircleUserHomeView view;
    private String conversationId;
    public boolean hasMore;
    private String nextCursor;
    boolean loadingMore;
    boolean loadingForecasts;
    private PostsPreviewDataBridgeManager.ILoadMoreListener loadMoreListener;

    public UserHomeFeedLoader(long uid, ICircleUserHomeView view, String enterFrom) {
        this.uid = uid;
        this.view = view;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setLoadMoreListener(PostsPreviewDataBridgeManager.ILoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public boolean isLoadingForecasts() {
        return loadingForecasts;
    }

    /** Asks for the page and the first page of posts again. */
    public void loadFirstPage() {
        CircleApi.getInstance().requestPersonalPage(uid, new ApiEventListener<CCPersonalPageResponseObject>() {
            @Override
            public void onDataReceived(CCPersonalPageResponseObject page) {
                view.onUserProfileCompleted(page, false);
            }

            @Override
            public void onException(String code, String reason) {
                CircleLog.log("user page error: " + code + " " + reason);
            }

            @Override
            public void onProgress(CCPersonalPageResponseObject data, int progress) {
            }
        });
        CircleApi.getInstance().fetchContentsForUser(uid, "", new ApiEventListener<FetchCategoryContentsResponseObject>() {
            @Override
            public void onDataReceived(FetchCategoryContentsResponseObject page) {
                hasMore = page.hasMore;
                nextCursor = page.nextCursor;
                view.onUserFeedCompleted(page.contents, null, page.nextCursor, page.hasMore, false);
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(page.contents, page.hasMore);
                }
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showToast(reason);
            }

            @Override
            public void onProgress(FetchCategoryContentsResponseObject data, int progress) {
            }
        });
    }

    /**
     * Asks for the page of posts after those loaded, while there are more and none is on its way;
     * the view gets it with the cursor it was asked with, so it adds it below the others.
     */
    public void loadNextPage() {
        if (!hasMore || loadingMore) {
            return;
        }
        loadingMore = true;
        final String cursor = nextCursor;
        CircleApi.getInstance().fetchContentsForUser(uid, cursor, new ApiEventListener<FetchCategoryContentsResponseObject>() {
            @Override
            public void onDataReceived(FetchCategoryContentsResponseObject page) {
                loadingMore = false;
                hasMore = page.hasMore;
                nextCursor = page.nextCursor;
                view.onUserFeedCompleted(page.contents, cursor, page.nextCursor, page.hasMore, false);
            }

            @Override
            public void onException(String code, String reason) {
                loadingMore = false;
                ActivityUtils2.showToast(reason);
            }

            @Override
            public void onProgress(FetchCategoryContentsResponseObject data, int progress) {
            }
        });
    }
}
