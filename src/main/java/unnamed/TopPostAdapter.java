/*
 * A feed adapter that always has a header of view type -106 showing a topic, followed by the feed
 * items that CircleFeedAdapter builds. A single ComponentItem is reused for the header and given
 * the current topic each time it is requested.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.PostTopicObject;

public final class TopPostAdapter extends CircleFeedAdapter {

    public PostTopicObject topic;
    /**
     * The constructor marks it processed and sets its type to -106, so it matches
     * getHeaderViewType.
     */
    private ComponentItem<ContentObject> topicItem = new ComponentItem<ContentObject>(new ContentObject());

    @Override
    public final int getHeaderViewType() {
        return -106;
    }

    public TopPostAdapter(Activity context, String key, ContentDisplayStyleObject contentDisplayStyle, int scene) {
        super(context, key, 0, contentDisplayStyle, scene, null);
        topicItem.processed = true;
        topicItem.type = -106;
    }

    @Override
    public final boolean hasHeader() {
        return true;
    }

    @Override
    public final ComponentItem<ContentObject> getHeaderItem() {
        // The topic is copied in on every call, so assigning a new topic takes effect at the next
        // header bind.
        topicItem.data.customHeaderData = topic;
        return topicItem;
    }

    @Override
    public final ContentViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Every view type outside the list below has its item view painted with the fg_z1 colour.
        ContentViewHolder contentViewHolder = super.createContentViewHolder(parent, viewType);
        // these view types keep their own background
        if (viewType != -105
            && viewType != -104
            && viewType != -101
            && viewType != 1
            && viewType != 20010) {
            contentViewHolder.itemView.setBackgroundColor(ResourceUtils2.getColor(AppResources2.ColorRes.ui_common_fg_z1_color));
        }

        return contentViewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation goes straight through createContentViewHolder, so the background rule
        // above applies to every holder.
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public final String getMoreViewActionScene() {
        return "scene_top_post";
    }
}
