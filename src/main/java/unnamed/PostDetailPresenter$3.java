/*
 * Listener for one page of likes. It carries whether that page is the first, so the view can tell
 * it apart from later pages. A non-null response is stored on the presenter and its comments and
 * total size go to the view. A null response is reported as success with a null list and a total
 * of 0. Errors are forwarded with their code and reason.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCGetLikesResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class PostDetailPresenter$3
implements ApiEventListener {
    final PostDetailPresenter presenter;
    final boolean isFirstPage;

    public PostDetailPresenter$3(PostDetailPresenter postDetailPresenter, boolean bl) {
        this.presenter = postDetailPresenter;
        this.isFirstPage = bl;
    }

    @Override
    public final void onDataReceived(Object object) {
        CCGetLikesResponseObject cCGetLikesResponseObject = (CCGetLikesResponseObject)object;
        if (cCGetLikesResponseObject != null) {
            // Each response replaces the stored one, so presenter.likes holds the latest page
            // only.
            this.presenter.likes = cCGetLikesResponseObject;
            this.presenter.view.onRequestLikesSuccess(cCGetLikesResponseObject.comments, cCGetLikesResponseObject.totalSize, this.isFirstPage);
            return;
        }
        this.presenter.view.onRequestLikesSuccess(null, 0, this.isFirstPage);
    }

    @Override
    public final void onException(String code, String reason) {
        this.presenter.view.onRequestLikesFailed(code, reason, this.isFirstPage);
    }

    @Override
    public final void onProgress(Object object, int n) {
    }
}
