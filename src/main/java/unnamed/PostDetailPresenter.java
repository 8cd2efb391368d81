/*
 * Loads a post's detail and its comments for a post detail view and holds state that separate
 * listener classes also write: likes, emotions and the emotionsLoaded flag. loadPost requests the
 * post with the DETAIL scene and the token, then forwards the result or the error to the view.
 * loadComments fetches comments one page at a time. It uses the cursor from the last stored page,
 * stops once a page reports no more, and uses an atomic flag so at most one page request is in
 * flight.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetContentRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetCommentsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetLikesResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentEmotionsObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.postdetail.IPCPostDetailView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PostDetailPresenter {

    public  long postId;
    private final String token;
    final IPCPostDetailView view;
    private final int defaultPageSize = 20;
    private final int maxPageSize = 100;
    /**
     * Last comments page received; null means no page has loaded yet. Its nextCursor and hasMore
     * drive the next call.
     */
    CCGetCommentsResponseObject comments;
    public CCGetLikesResponseObject likes;
    /**
     * True while a comments request is pending; both listener callbacks reset it.
     */
    final AtomicBoolean commentsLoading = new AtomicBoolean(false);
    public final AtomicBoolean emotionsLoaded = new AtomicBoolean(false);
    public ContentEmotionsObject emotions;
    
    public PostDetailPresenter(long postId, String token, IPCPostDetailView view) {
        this.postId = postId;
        this.token = token;
        this.view = view;
    }

    public final void loadPost() {
        CCGetContentRequest request = new CCGetContentRequest();
        request.postId = this.postId;
        request.scene = "DETAIL";
        request.token = this.token;
        CircleApi.getInstance().requestPostByScene(request, new ApiEventListener() {
            @Override
            public final void onDataReceived(Object data) {
                // The response is passed to the view as is, including null.
                ContentObject postObject = (ContentObject) data;
                PostDetailPresenter.this.view.onFetchPostSuccess(postObject);
            }

            @Override
            public final void onException(String key, String reason) {
                PostDetailPresenter.this.view.onFetchPostFailed(key, reason);
            }

            @Override
            public final void onProgress(Object object, int n) {
            }
        });
    }

    public final void loadComments() {
        String nextCursor;
        // Once a stored page reports no more, later calls do nothing.
        if (this.comments != null && !this.comments.hasMore) {
            return;
        }
        // getAndSet claims the flag atomically. A second call made while a request is pending
        // returns here without sending anything.
        if (this.commentsLoading.getAndSet(true)) {
            return;
        }
        if (this.comments == null) {
            // An empty cursor asks for the first page.
            nextCursor = "";
        } else {
            nextCursor = this.comments.nextCursor;
        }
        // Captured before the request, so the callback reports on the state at call time, even if
        // comments changes meanwhile.
        boolean isFirstPage = comments == null;
        CircleApi.getInstance().requestComments(nextCursor, this.postId, new ApiEventListener() {
            @Override
            public final void onDataReceived(Object data) {
                CCGetCommentsResponseObject response = (CCGetCommentsResponseObject) data;
                PostDetailPresenter.this.commentsLoading.set(false);
                // A null response leaves the stored page unchanged, so the next call sends the
                // same cursor again.
                if (response == null) {
                    PostDetailPresenter.this.view.onRequestCommentsSuccess(null, 0, isFirstPage);
                } else {
                    PostDetailPresenter.this.comments = response;
                    PostDetailPresenter.this.view.onRequestCommentsSuccess(response.comments, response.totalSize, isFirstPage);
                }
            }

            @Override
            public final void onException(String s, String s1) {
                PostDetailPresenter.this.commentsLoading.set(false);
                PostDetailPresenter.this.view.onRequestCommentsFailed(s, s1, isFirstPage);
            }

            @Override
            public final void onProgress(Object o, int i) {
            }
        });
    }
}
