package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IFeedContext;

/** What a feed page's list is bound to while it shows: its container, category and feed context. */
public final class FeedContentHelper {
    View containerView;
    ContentCategoryObject category;
    IFeedContext feedContext;

    public void setContainerView(View containerView) {
        this.containerView = containerView;
    }

    public void setCategory(ContentCategoryObject category) {
        this.category = category;
    }

    public void setFeedContext(IFeedContext feedContext) {
        this.feedContext = feedContext;
    }
}
