/*
 * Tracks which page is showing and moves between pages. Each page view carries its pager in the
 * view tag key_circle_view_pager, so callers pass views and the pager is read back from the tag.
 * switchPager pauses the outgoing page, then resumes or creates the incoming one: a mini app page
 * starts its app on first show, and a feed page asks for a refresh when its adapter has no data.
 * Pager creation and binding go through the PagerPackager made in the constructor.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.miniapp.CircleEmbeddedMiniAppListener;
import com.alibaba.android.dingtalk.circle.profession.abs.IProfessionPager;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IFeedContext;

import java.util.ArrayList;
import java.util.List;

public final class PagerManager {
    private final Activity activity;
    public final PagerPackager packager;
    public IProfessionPager currentPager;
    public final List<IProfessionPager> feedPagerPool = new ArrayList();
    public final List<IProfessionPager> activeWebPagers = new ArrayList();
    public final List<IProfessionPager> webPagerPool = new ArrayList();

    public static boolean isFeedView(View view) {
        if (view == null) {
            return false;
        }
        IProfessionPager pager = (IProfessionPager) view.getTag(AppResources2.KeyRes.key_circle_view_pager);
        if (pager == null) {
            return false;
        }
        return pager.getPagerType() == 1;
    }

    /**
     * Returns the feed adapter's data size, not a pixel offset; it is 0 for a null view, a
     * non-feed page or a page without an adapter.
     */
    public static int getFeedScrollOffset(View pagerView) {
        if (pagerView == null) {
            return 0;
        }
        IProfessionPager pager = (IProfessionPager) pagerView.getTag(AppResources2.KeyRes.key_circle_view_pager);
        if (pager == null || pager.getPagerType() != 1) {
            return 0;
        }
        FeedPager feedPager = (FeedPager) pager;
        if (feedPager.adapter != null) {
            return feedPager.adapter.getDataSize();
        }
        return 0;
    }

    public final void switchPager(View pagerView) {

        if (pagerView == null) {
            return;
        }

        // A view without a pager tag leaves the current page unchanged.
        final IProfessionPager pager2 = (IProfessionPager) pagerView.getTag(AppResources2.KeyRes.key_circle_view_pager);
        if (pager2 == null) {
            return;
        }

        if (this.currentPager != null) {

            // The outgoing page is paused before the new one takes over: a mini app gets onPause,
            // and a feed is marked not visible.
            if (this.currentPager.getPagerType() == 0) {

                ((MiniAppPager) this.currentPager).onPause();

            } else if (this.currentPager.getPagerType() == 1) {

                FeedPager feedPager = (FeedPager) this.currentPager;

                if (feedPager.adapter != null) {
                    feedPager.adapter.onFeedVisible(false);
                }
            }
        }

        // Set before the incoming checks, so it changes even when the feed branch below returns
        // early.
        this.currentPager = pager2;

        if (pager2.getPagerType() == 0) {

            MiniAppPager miniPager = (MiniAppPager) pager2;

            // A running app is only resumed; onCreate runs when the app is null, as on first show
            // or after onDestroy.
            if (miniPager.miniApp != null) {
                miniPager.onResume();
                return;
            }

            Activity activity = this.activity;

            if (miniPager.miniApp == null) {
                miniPager.miniApp = new MiniAppLauncher(miniPager.contentLink);
            }

            miniPager.miniApp.onCreate(activity, (ViewGroup) miniPager.pagerView, new CircleEmbeddedMiniAppListener() {
                @Override
                public final void onSuccess() {
                }

                @Override
                public final void onFail(String errorCode, String errorMsg) {
                    Logger3.log("MiniPager create mini app failed errorCode: ", errorCode, " errorMsg: ", errorMsg, " contentLink: ", miniPager.contentLink);
                }
            });

        } else if (pager2.getPagerType() == 1) {
            FeedPager feedPager = (FeedPager) pager2;

            // Without both an adapter and a data trigger, the feed is neither refreshed nor marked
            // visible.
            if (feedPager.adapter == null || feedPager.dataTrigger == null) {
                return;
            }

            // An empty adapter, as on first show, triggers a refresh for the page's category.
            if (feedPager.adapter.getDataSize() == 0) {
                feedPager.dataTrigger.refresh(feedPager.categoryId);
            }

            feedPager.adapter.onFeedVisible(true);
        }
    }

    public PagerManager(Activity activity, int sourceType, IFeedContext feedContext) {
        this.activity = activity;
        this.packager = new PagerPackager(activity, sourceType, feedContext);
    }
}
