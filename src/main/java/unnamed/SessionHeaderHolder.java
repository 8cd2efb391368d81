package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view of one header above the session list: built once in its parent, then bound again from
 * {@link #data} each time the header is refreshed.
 */
public abstract class SessionHeaderHolder {
    protected Activity mActivity;
    protected View mRootView;
    /** What the header shows; set by its plug-in before a refresh. */
    public Object data;

    /** Builds the header's view for the parent (not attached to it) and binds it. */
    public final View createView(Activity activity, ViewGroup parent) {
        mActivity = activity;
        mRootView = onCreateView(activity, parent);
        if (mRootView != null) {
            initViews();
            updateView();
        }
        return mRootView;
    }

    /** The header's view: by default the layout of its kind ({@link #headerType()}). */
    protected View onCreateView(Activity activity, ViewGroup parent) {
        Header header = headerType();
        return header == null ? null : android.view.LayoutInflater.from(activity).inflate(header.layoutId, parent, false);
    }

    public void initViews() {
    }

    public void updateView() {
    }

    /** The header leaves the list for good (it is taken out, or the list is destroyed). */
    public void destroy() {
    }

    /** Shows the data, at once when the view is there. */
    public void bindData(Object data) {
        this.data = data;
        if (mRootView != null) {
            updateView();
        }
    }

    public View getRootView() {
        return mRootView;
    }

    /** The manager that shows this header; set when it adds the header. */
    public com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager headerManager;

    /** The kind of header this holder shows; null for a holder that makes its own view. */
    public Header headerType() {
        return null;
    }
}
