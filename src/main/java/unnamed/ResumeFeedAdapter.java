/*
 * Binds ResumeItem entries to ResumeFeedViewHolder rows. The rows share one video view, floating
 * container, absorber controller, media listener and intro listener. Binding fills the avatar,
 * poster and intro view. A row shows the mysterious layout when its item has no video URL, and the
 * layout's text only in debug mode or the test environment. Recycling hides the loading layout and
 * cancels its animation.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.dingtalk.recruitment.adosorber.IAbsorberController;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.alibaba.dingtalk.recruitment.widget.ResumeFeedFloatContainer;
import com.alibaba.dingtalk.recruitment.widget.ResumeIntroView;

import java.util.List;

public final class ResumeFeedAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private RecruitVideoView videoView;
    private List<ResumeItem> items;
    private ResumeFeedFloatContainer feedFloatContainer;
    private IAbsorberController absorberController;
    private IMediaPlayLifecycleListener mediaListener;
    private ResumeIntroView.ResumeIntroViewListener listener;

    public ResumeFeedAdapter(Activity activity, List<ResumeItem> items,
                             ResumeFeedFloatContainer feedFloatContainer,
                             RecruitVideoView videoView,
                             IAbsorberController absorberController,
                             IMediaPlayLifecycleListener mediaListener,
                             ResumeIntroView.ResumeIntroViewListener listener) {
        this.activity = activity;
        this.items = items;
        this.feedFloatContainer = feedFloatContainer;
        this.videoView = videoView;
        this.absorberController = absorberController;
        this.mediaListener = mediaListener;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(Resources2.Layout.recruitment_item_resume_feed, parent, false);
        return new ResumeFeedViewHolder(activity, view, feedFloatContainer, videoView, absorberController, mediaListener, listener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ResumeFeedViewHolder viewHolder = (ResumeFeedViewHolder) holder;
        // Invalid positions store null on the holder and hide the row; getVideoUrl then returns
        // null, and ResumeFeedViewHolder.playVideo returns at once for it.
        viewHolder.item = items != null && position >= 0 && position < items.size() ? items.get(position) : null;

        if (viewHolder.item == null) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // Anonymous resumes give the avatar an empty name instead of the real one.
            String name = viewHolder.item.anonymous ? "" : viewHolder.item.name;

            // Fallback media id used when the item has no avatar media id of its own.
            String avatarMediaId = "@lALPBbCc1euZvzg8PA";
            if (viewHolder.item != null) {
                if (!TextUtils.isEmpty(viewHolder.item.avatarMediaId)) {
                    avatarMediaId = viewHolder.item.avatarMediaId;
                }
            } else {
                avatarMediaId = null;
            }
            viewHolder.avatarView.setAvatarInfo(name, avatarMediaId);
            viewHolder.imageMagician.setImageDrawable(viewHolder.posterView, ImageUrlUtils.getImageUrl(viewHolder.item.posterMediaId), null);
            // Items without a video URL show the mysterious layout in place of playback.
            viewHolder.mysteriousLayout.setVisibility(TextUtils.isEmpty(viewHolder.item.videoUrl) ? View.VISIBLE : View.GONE);
            // The text inside is visible only when debug mode or the test environment is on.
            viewHolder.mysteriousText.setVisibility(ActivityUtils.isDebugMode() || ActivityUtils.isTestEnvironment() ? View.VISIBLE : View.GONE);
            viewHolder.introView.bindResume(viewHolder.item);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ResumeFeedViewHolder viewHolder = (ResumeFeedViewHolder) holder;
        // The superclass runs first, then the loading layout is hidden and its animation stopped.
        super.onViewRecycled(viewHolder);
        if (viewHolder != null) {
            viewHolder.loadingLayout.setVisibility(View.GONE);
            if (viewHolder.loadingAnimation != null) {
                viewHolder.loadingAnimation.cancel();
            }
        }
    }

}
