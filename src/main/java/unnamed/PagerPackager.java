/*
 * Builds pages and binds them to content categories. createPager inflates either a mini app page
 * (type 0) or a feed page (any other type) and, for feeds, installs a scroll listener that asks
 * the data trigger for more content at the list bottom. bindPager fits a feed page to a category
 * in fixed stages (layout manager, adapter, decoration, background, empty view), reusing each part
 * from PagerCache by category id where it can; for a mini app page it swaps the content link.
 * dataTrigger must be set before createPager, because each feed page copies it once at creation.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.abs.IFeedDataTrigger;
import com.alibaba.android.dingtalk.circle.profession.abs.IProfessionPager;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IFeedContext;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleEmptyView;

import java.lang.ref.WeakReference;

public final class PagerPackager {
    private final WeakReference<Activity> activityRef;
    public IFeedDataTrigger dataTrigger;
    public final PagerCache cache;

    public PagerPackager(Activity activity, int sourceType, IFeedContext feedContext) {

        this.activityRef = new WeakReference(activity);
        this.cache = new PagerCache(activity, sourceType, feedContext);
    }

    /**
     * Does nothing for a null category or pager. Feed stages that need a category id are skipped
     * when it is empty, leaving only categoryId set on the page.
     */
    public final void bindPager(final ContentCategoryObject category, final IProfessionPager pager) {

        if (category == null || pager == null) {
            return;
        }

        if (pager.getPagerType() == 1) {

            FeedPager feedPager = ((FeedPager) pager);

            if (feedPager == null || category == null) {
                return;
            }

            feedPager.categoryId = category.categoryId;

            // packLayoutManager
            if (!TextUtils.isEmpty(category.categoryId)) {

                // A cached manager is reused only if its class equals the factory's expected class
                // for the display type; otherwise it and its saved state are dropped so that a new
                // one is built.
                RecyclerView.LayoutManager layoutManager = this.cache.layoutManagers.get(category.categoryId);

                if (layoutManager != null) {
                    try {
                        int displayType = FeedLayoutFactory.getDisplayType(category);
                        FeedLayoutFactory factory = this.cache.factory;

                        boolean sameType = layoutManager != null && factory.layoutManagerTypes.get(displayType) == layoutManager.getClass();

                        if (!sameType) {
                            this.cache.layoutManagers.remove(category.categoryId);
                            this.cache.savedStates.remove(category.categoryId);

                            layoutManager = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (layoutManager == null) {
                    layoutManager = this.cache.factory.createLayoutManager(category);
                    // Stored under the category id, so later binds of the same category reuse it.
                    this.cache.layoutManagers.put(category.categoryId, layoutManager);
                }

                Parcelable savedState = this.cache.savedStates.get(category.categoryId);
                // Restoring before attaching lets the list come back at its saved scroll position.
                if (savedState != null) {
                    layoutManager.onRestoreInstanceState(savedState);
                }

                feedPager.setLayoutManager(layoutManager);
            }

            // packageAdapter
            if (!TextUtils.isEmpty(category.categoryId)) {

                CircleFeedAdapter2<ContentObject, ComponentItem<ContentObject>> adapter = this.cache.adapters.get(
                        category.categoryId
                );
                if (adapter == null) {
                    // Adapters are built once per category and kept for later binds.
                    adapter = this.cache.factory.createAdapter(category);
                    this.cache.adapters.put(category.categoryId, adapter);
                }
                if (adapter != null) {
                    // Category and feed context are set on every bind, so a reused adapter sees
                    // the latest category object.
                    adapter.setCategory(category);
                    adapter.setFeedContext(this.cache.feedContext);
                }

                // Hands the adapter to the page, which also passes on its data trigger; the page's
                // previous empty view, if any, is attached to this adapter until the empty view
                // stage replaces it.
                feedPager.setAdapter(adapter);
                // 空数据视图
                PagerCache.applyEmptyView(feedPager);
            }

            // packageRecycleViewDecoration
            if (!ComponentFactory.isSingleRow(category.displayStyle) && !TextUtils.isEmpty(category.categoryId)) {

                // This stage is skipped for styles that ComponentFactory.isSingleRow accepts. Only
                // non-null decorations are cached, so a category that yields none, such as the
                // video style, is recomputed on each bind.
                RecyclerView.ItemDecoration itemDecoration = this.cache.itemDecorations.get(category.categoryId);
                if (itemDecoration == null) {
                    itemDecoration = FeedLayoutFactory.createItemDecoration(category);
                }
                if (itemDecoration != null) {
                    this.cache.itemDecorations.put(category.categoryId, itemDecoration);
                }
                if (itemDecoration != null) {
                    // Applied on every bind, including when it came from the cache.
                    feedPager.setItemDecoration(itemDecoration);
                }
            }
            // packageBackground
            if (!TextUtils.isEmpty(category.categoryId)) {

                Drawable background = this.cache.backgrounds.get(category.categoryId);
                if (background == null) {
                    // Built from the factory's activity; a null result is not cached and is still
                    // applied, leaving the list without a background.
                    background = FeedLayoutFactory.getBackgroundDrawable(this.cache.factory.activityRef.get(), category);
                    if (background != null) {
                        this.cache.backgrounds.put(category.categoryId, background);
                    }
                }
                if (feedPager.recyclerView != null) {
                    feedPager.recyclerView.setBackground(background);
                }
            }
            // packageEmptyView
            if (!TextUtils.isEmpty(category.categoryId)) {

                // A new empty view is inflated without a parent on every bind and is not cached.
                View emptyView = null;
                if (category != null && !TextUtils.isEmpty(category.categoryId) &&
                        this.cache.factory.activityRef.get() != null) {

                    ProfessionCircleEmptyView circleEmptyView = (ProfessionCircleEmptyView) LayoutInflater.from(this.cache.factory.activityRef.get()).inflate(AppResources2.LayoutRes.view_profession_circle_empty_layout, null);
                    circleEmptyView.setEmptyText(AppResources2.StringRes.dt_profession_circle_has_not_content);
                    circleEmptyView.setEmptyTipText(AppResources2.StringRes.dt_circle_empty_tip_text);
                    circleEmptyView.setEmptyButtonText(AppResources2.StringRes.dt_circle_empty_goto_publish);
                    circleEmptyView.setEmptyButtonTextColor(AppResources2.ColorRes.ui_common_bg_z1_color);
                    circleEmptyView.setEmptyButtonBackgroundResource(AppResources2.DrawableRes.btn_empty_selector);
                    circleEmptyView.setKey(this.cache.factory.sourceType);
                    emptyView = circleEmptyView;
                }
                if (emptyView != null) {
                    try {
                        ((ProfessionCircleEmptyView) emptyView).setVisibility(View.GONE);
                        // The view starts hidden; the page's previous empty view is removed from
                        // the page view before the new one is added, so only one stays attached.
                        if (feedPager.emptyView != null) {
                            ((ViewGroup) feedPager.getPager()).removeView(feedPager.emptyView);
                        }
                        feedPager.emptyView = emptyView;
                        ((ViewGroup) feedPager.getPager()).addView(emptyView);
                    } catch (Exception e) {
                        // A failure here, such as a page view that is not a ViewGroup, is logged
                        // and binding continues.
                        e.printStackTrace();
                        Logger3.log("PagerPackager: packageEmptyView() ", e.toString());
                    }

                    // Runs even after a failure, handing the adapter whatever empty view the page
                    // now holds.
                    PagerCache.applyEmptyView(feedPager);
                }
            }

        } else if (pager.getPagerType() == 0) {

            MiniAppPager miniPager = (MiniAppPager) pager;

            // A mini app page changes only when the activity is alive and the category brings a
            // non-empty link that differs from the current one; the old app is destroyed so that
            // switchPager later creates one for the new link. The same link keeps the running app.
            if (this.cache.activityRef.get() != null) {
                if (category == null) {
                    return;
                }
                if (category.ext != null && !TextUtils.isEmpty(category.ext.contentLink) && !TextUtils.equals(category.ext.contentLink, miniPager.contentLink)) {
                    miniPager.onDestroy();
                    miniPager.contentLink = (category.ext.contentLink);
                }
            }
        }
    }

    /**
     * Ignores null; otherwise destroys the page, as releasePager does.
     */
    public static void destroyPager(final IProfessionPager pager) {
        if (pager == null) {
            return;
        }
        pager.onDestroy();
    }

    /**
     * Any type other than 0 yields a feed page; both kinds return null once the activity is gone.
     */
    public final IProfessionPager createPager(final int pagerType) {
        if (pagerType != 0) {
            if (this.activityRef.get() == null) {
                return null;
            }
            FeedPager feedPager = new FeedPager();
            feedPager.pagerView = LayoutInflater.from(this.activityRef.get()).inflate(AppResources2.LayoutRes.view_circle_profession_feed_native, null);
            feedPager.recyclerView = (RecyclerView) feedPager.pagerView.findViewById(AppResources2.IdRes.profession_recycleview);
            final FeedPager feedPager2 = feedPager;

            if (feedPager.recyclerView != null) {
                // Forwards scrolls and state changes to the adapter when it is a
                // CircleFeedAdapter2.
                feedPager.recyclerView.addOnScrollListener(
                        new RecyclerView.OnScrollListener() {
                            @Override
                            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recyclerView.getAdapter();
                                if (adapter instanceof CircleFeedAdapter2) {
                                    ((CircleFeedAdapter2) adapter).onItemScrolled(recyclerView, dx, dy);
                                }
                            }

                            @Override
                            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                                super.onScrollStateChanged(recyclerView, newState);

                                RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recyclerView.getAdapter();

                                // The load-more check is skipped while the pager has no data
                                // trigger; the adapter still receives every state change.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE && feedPager2.dataTrigger != null) {

                                    // canScrollVertically holds true when the list cannot scroll
                                    // further down, meaning it rests at the bottom; with at least
                                    // one item, reaching the bottom asks for more of this
                                    // category.
                                    boolean canScrollVertically = !recyclerView.canScrollVertically(1);
                                    int itemCount = adapter != null ? adapter.getItemCount() : 0;
                                    if (itemCount != 0 && canScrollVertically) {
                                        feedPager2.dataTrigger.loadMore(feedPager2.categoryId);
                                    }
                                }

                                if (adapter instanceof CircleFeedAdapter2) {
                                    ((CircleFeedAdapter2) adapter).onItemStateChanged(recyclerView, newState);
                                }
                            }
                        });
            }

            // The trigger is copied now, so pages created before dataTrigger is set never get one
            // and never refresh or load more through it.
            feedPager.dataTrigger = dataTrigger;
            if (feedPager.adapter != null) {
                feedPager.adapter.dataTrigger = feedPager2.dataTrigger;
            }
            return feedPager;
        }

        if (pagerType == 0) {

            if (this.activityRef.get() == null) {
                return null;
            }

            MiniAppPager miniPager = new MiniAppPager();
            // The mini app is not started here; switchPager creates it on first show.
            miniPager.pagerView = LayoutInflater.from(this.activityRef.get()).inflate(AppResources2.LayoutRes.view_circle_profession_feed_miniapp, null);

            return miniPager;
        }

        return null;
    }

    /** Lets a page go for good: its mini app or feed is destroyed. */
    static void releasePager(IProfessionPager pager) {
        if (pager != null) {
            pager.onDestroy();
        }
    }
}
