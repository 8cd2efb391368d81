/*
 * Per-category store of built list parts, keyed by category id: layout managers, adapters,
 * decorations, backgrounds and saved layout states, together with the factory and feed context
 * used to build and bind them. It requires an activity at construction and throws
 * IllegalArgumentException without one.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IFeedContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class PagerCache {
    final Map<String, RecyclerView.LayoutManager> layoutManagers = new HashMap(16);
    public final Map<String, CircleFeedAdapter2<ContentObject, ComponentItem<ContentObject>>> adapters = new HashMap(16);
    final Map<String, RecyclerView.ItemDecoration> itemDecorations = new HashMap(16);
    final Map<String, Drawable> backgrounds = new HashMap(16);
    /**
     * Saved layout manager states, restored on the next bind and dropped together with a manager
     * whose class no longer fits.
     */
    public final Map<String, Parcelable> savedStates = new HashMap(16);
    final WeakReference<Activity> activityRef;
    final IFeedContext feedContext;
    final FeedLayoutFactory factory;

    public PagerCache(Activity activity, int sourceType, IFeedContext feedContext) {
        if (activity == null) {
            throw new IllegalArgumentException("Circle PagerPackager activity is NULL");
        } else {
            this.activityRef = new WeakReference(activity);
            this.feedContext = feedContext;
            this.factory = new FeedLayoutFactory(activity, sourceType);
        }
    }

    static void applyEmptyView(FeedPager pager) {

        // The empty view is handed over only when both it and the adapter exist.
        if (pager.adapter != null && pager.emptyView != null) {
            pager.adapter.setEmptyView(pager.emptyView);
        }

    }
}
