/*
 * Feeds OrgHomeItem pages to OrgHomePageHolder instances. Each holder gets the adapter's shared
 * video view, absorber controller, listeners and the current callback. Every created page is
 * resized after posting to the full screen width, with the title bar height taken off the screen
 * height. Binding copies the callback and item onto the holder and loads the org logo and the
 * poster. Recycling hides the loading layout and cancels its animation, so a reused page does not
 * show an old loading state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.dingtalk.recruitment.adapter.OrgHomePageHolder;
import com.alibaba.dingtalk.recruitment.adosorber.IAbsorberController;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;

import java.util.List;

public final class OrgHomePageAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * Read during each bind, so set it before pages bind; holders bound earlier keep the old value
     * until they are rebound.
     */
    public OrgHomeCallback callback;
    private List<OrgHomeItem> items;
    private RecruitVideoView videoView;
    private IAbsorberController absorberController;
    private IMediaPlayLifecycleListener mediaPlayListener;
    private RecruitVideoView.PbListener pbListener;
    private OrgHomePageHolder.OrgHomePageHolderListener holderListener;

    public OrgHomePageAdapter(Activity activity, List<OrgHomeItem> items,
                              RecruitVideoView videoView,
                              IAbsorberController absorberController,
                              IMediaPlayLifecycleListener mediaPlayListener,
                              RecruitVideoView.PbListener pbListener,
                              OrgHomePageHolder.OrgHomePageHolderListener listener) {
        this.activity = activity;
        this.items = items;
        this.videoView = videoView;
        this.absorberController = absorberController;
        this.mediaPlayListener = mediaPlayListener;
        this.pbListener = pbListener;
        this.holderListener = listener;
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
        final View view = LayoutInflater.from(activity).inflate(Resources2.Layout.recruitment_item_org_home_page, parent, false);
        // size each page to the screen once the view is attached
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.width = ActivityUtils.getScreenWidth((Context) activity);
                // Screen height minus the title bar height converted to pixels, so each page fills
                // the area below the title bar.
                lp.height = ActivityUtils.getScreenHeight((Context) activity)
                        - ActivityUtils.toPixel(ActivityUtils3.getTitleBarHeight(activity));
                view.setLayoutParams(lp);
            }
        });
        return new OrgHomePageHolder(activity, view, videoView, absorberController, mediaPlayListener, pbListener, holderListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        OrgHomePageHolder homePageHolder = (OrgHomePageHolder) holder;
        // An out-of-range position binds a null item: the holder's item is cleared, but its images
        // are left as they were.
        final OrgHomeItem item = items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        homePageHolder.callback = callback;
        homePageHolder.item = item;
        if (homePageHolder.item != null) {
            // The logo comes from the callback's orgIconMediaId, so it is not loaded while
            // callback is null.
            if (homePageHolder.callback != null) {
                homePageHolder.imageMagician.setImageDrawable(homePageHolder.orgLogoView,
                        ImageUrlUtils.getImageUrl(homePageHolder.callback.orgIconMediaId), null);
            }
            // When the item asks to hide its poster, the drawable is cleared so a recycled page
            // does not show a previous poster.
            if (item.shouldHidePoster()) {
                homePageHolder.posterView.setImageDrawable(null);
            } else {
                homePageHolder.imageMagician.setImageDrawable(homePageHolder.posterView,
                        ImageUrlUtils.getImageUrl(homePageHolder.item.posterMediaId), null);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        OrgHomePageHolder homePageHolder = (OrgHomePageHolder) holder;
        // The superclass runs first, then the holder's loading state is reset.
        super.onViewRecycled(homePageHolder);
        if (homePageHolder != null) {
            homePageHolder.loadingLayout.setVisibility(View.GONE);
            if (homePageHolder.loadingAnimation != null) {
                homePageHolder.loadingAnimation.cancel();
            }
        }
    }

}
