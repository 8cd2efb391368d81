/*
 * Feed adapter with fixed behavior: no publish task, no cache, no delayed notify, refresh always
 * allowed, and spanCount extra items, which starts at 0.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;

public final class ContentFeedAdapter extends CircleFeedAdapter {
    public int spanCount;
    /** The list shows one post's detail page. */
    public boolean detailMode;

    public final void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    @Override
    public final boolean isPublishTaskEnabled() {
        return false;
    }

    @Override
    public final int getExtraItemCount() {
        // Stays zero unless a caller sets spanCount after construction.
        return this.spanCount;
    }

    @Override
    public final boolean shouldDelayNotify() {
        return false;
    }

    public ContentFeedAdapter(Activity hostActivity, String categoryId, ContentDisplayStyleObject displayStyle, int sourceType) {
        // Passes display type 0 and no content view provider to the base adapter.
        super(hostActivity, categoryId, 0, displayStyle, sourceType, null);
        this.spanCount = 0;
    }

    @Override
    public final boolean isCacheEnabled() {
        return false;
    }

    @Override
    public final boolean canRefresh() {
        return true;
    }
}
