package unnamed;

import com.alibaba.android.dingtalkbase.mvp.core.BaseAppView;

/**
 * Base of the meeting screens' presenters: the view they work for, from the time the fragment
 * attaches it until it is destroyed.
 */
public abstract class BasePresenter2<V extends BaseAppView> {
    protected V mProxyView;

    public void attachView(V view) {
        mProxyView = view;
    }

    public void detachView() {
        mProxyView = null;
    }

    public V getView() {
        return mProxyView;
    }

    /** The view's page is shown again. */
    public void resume() {
    }

    /** The view's page is left for now. */
    public void pause() {
    }

    /** The view is done: what the presenter registered is undone. */
    public void destroy() {
    }
}
