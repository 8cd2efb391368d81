/*
 * Listener for a post-contents request. A response with a non-empty contents list is handed to the
 * presenter's view as recommended posts. A null or empty response triggers no view call. A failure
 * is logged with its key and reason, and the reason is shown as a toast. Progress events are
 * ignored.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.FetchPostContentResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class PostDetailPresenter$2 implements ApiEventListener {
    final PostDetailPresenter presenter;

    public PostDetailPresenter$2(PostDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataReceived(Object object) {
        FetchPostContentResponseObject fetchPostContentResponseObject = (FetchPostContentResponseObject) object;
        if (fetchPostContentResponseObject != null && !CollectionUtils3.isEmpty(fetchPostContentResponseObject.contents)) {
            this.presenter.view.onRequestRecommendPost(fetchPostContentResponseObject.contents);
        }
    }

    @Override
    public final void onException(String key, String reason) {
        Logger3.log("requestContentsForPost", " s : " + key + " s1 :" + reason);
        ActivityUtils2.showToast(reason);
    }

    @Override
    public final void onProgress(Object object, int n) {
    }
}
