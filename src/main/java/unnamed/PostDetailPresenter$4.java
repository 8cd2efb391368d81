/*
 * Listener for a post's emotions. A non-null response is stored on the presenter and reported to
 * the view as success. A null response is reported as success with null. Errors go to the failure
 * callback.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentEmotionsObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class PostDetailPresenter$4 implements ApiEventListener {
    final PostDetailPresenter presenter;

    public PostDetailPresenter$4(PostDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataReceived(Object object) {
        ContentEmotionsObject contentEmotionsObject = (ContentEmotionsObject) object;
        if (contentEmotionsObject != null) {
            this.presenter.emotions = contentEmotionsObject;
            this.presenter.view.onRequestEmotionsSuccess(contentEmotionsObject);
        } else {
            this.presenter.view.onRequestEmotionsSuccess(null);
        }
        // The loaded flag is set only after a response arrives, never in onException, so it stays
        // false after a failure.
        this.presenter.emotionsLoaded.set(true);
    }

    @Override
    public final void onException(String key, String reason) {
        this.presenter.view.onRequestEmotionsFailed(key, reason);
    }

    @Override
    public final void onProgress(Object object, int n) {
    }
}
