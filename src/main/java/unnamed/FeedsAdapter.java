package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.template.manager.FeedContentViewProvider;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalk.circlebase.IKanKanFeedsHeaderView;

/**
 * A trade page's feed list: the category's feeds laid out as its display style says, their videos
 * played in the page's player. The page runs its header itself.
 */
public class FeedsAdapter extends CircleFeedAdapter {
    private final IVideoPlayerHolder videoPlayerHolder;

    public FeedsAdapter(Activity activity, ContentCategoryObject category, int sourceType, FeedContentViewProvider provider,
                        IKanKanFeedsHeaderView headerView, IVideoPlayerHolder videoPlayerHolder) {
        super(activity, category.categoryId, FeedLayoutFactory.getDisplayType(category), category.displayStyle, sourceType, provider);
        this.videoPlayerHolder = videoPlayerHolder;
    }

    @Override
    public IVideoPlayerHolder getVideoPlayerHolder() {
        return videoPlayerHolder;
    }
}
