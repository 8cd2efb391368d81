/*
 * Shows feeds as a ViewPager with one page per category, inside a pull-to-refresh frame. show()
 * inflates the layout lazily, and CategoryPagerAdapter builds each page from pooled web or feed
 * pagers held by PagerManager, returning them to the pools in destroyItem. selectTab and
 * onPageSelected update currentTab, record enter and leave tracking and trigger loadCategory,
 * which asks ProfessionCirclePresenter for contents. The presenter's callbacks forward results to
 * FeedCallbackManager, keyed by scene and categoryId, and stop the refresh animation. Pending jump
 * data is consumed once by the first matching category load. As the pagers' data trigger, the
 * container also serves their refresh and load-more requests by category id.
 */
package unnamed;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.abs.IFeedDataTrigger;
import com.alibaba.android.dingtalk.circle.profession.abs.IPagerDataCallback;
import com.alibaba.android.dingtalk.circle.profession.abs.IProfessionPager;
import com.alibaba.android.dingtalk.circle.profession.data.CircleThdPostsDataProvider;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetContentRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchContentSpecialTopModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.monitor.ICircleUpdateMonitorCallback;
import com.alibaba.android.dingtalk.circle.profession.presenter.ProfessionCirclePresenter;
import com.alibaba.android.dingtalk.circle.profession.presenter.ProfessionTabRequest;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IFeedContext;
import com.alibaba.android.dingtalk.circle.widget.DisablePtrWhenMoveHorizontalView;
import com.alibaba.android.dingtalk.circle.widget.DtScrollableViewPager;
import com.alibaba.android.dingtalk.circle.widget.PCPullToRefreshHeaderView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NativeContainer extends FeedContainer implements IFeedDataTrigger {
    /**
     * Copy of the constructor's scene, because FeedContainer keeps its own private; it is the
     * FeedCallbackManager key for every content, state and callback lookup here.
     */
    private final int scene2;
    private DtScrollableViewPager viewPager;
    private PCPullToRefreshHeaderView headerView;
    /**
     * Created in show() and null until then, so every user checks it first.
     */
    CategoryPagerAdapter pagerAdapter;
    DisablePtrWhenMoveHorizontalView pullFrame;
    private ProfessionCirclePresenter presenter;
    private final PagerManager pagerManager;
    /**
     * -1 means no tab has been selected since the last category change; selectTab and
     * onPageSelected use it to decide on first-time loading and tracking.
     */
    int currentTab = -1;
    /**
     * Set when onTabShown ran before the adapter had built the current page; instantiateItem
     * replays onTabShown for that position once the view exists.
     */
    private boolean tabPending = false;
    /**
     * Cleared after the first successful content callback, so the start-up timing is ended only
     * once.
     */
    private boolean firstLoad = true;
    /**
     * Jump parameters set by callers. buildFetchModel hands them to the first matching category
     * load and then resets the ids to -1 and the strings to null, so they apply only once.
     */
    public String pendingCategoryId;
    public String pendingJson;
    public long circleId = -1;
    public long topicId = -1;
    public long postId = -1;
    /**
     * Checked in onTabShown before the shown category id is saved, and set back to true after each
     * check.
     */
    private boolean recordPending = true;
    /**
     * Maps categoryId to whether its last shown contents came from cache; onTabShown treats a
     * missing entry as cached, which forces a reload.
     */
    private final Map<String, Boolean> loadedCache = new HashMap<>(8);

    public NativeContainer(ViewGroup view, Activity activity, int scene, IFeedContext feedContext) {
        super(view, activity, scene);
        scene2 = scene;
        // Sets this container as the packager's data trigger, so pagers route refresh and loadMore
        // requests back here.
        pagerManager = new PagerManager(activity, scene, feedContext);
        pagerManager.packager.dataTrigger = this;

        FeedCallbackManager callbackManager = FeedCallbackManager.getInstance();
        // Makes sure the per-scene callback map and list exist before any pager registers;
        // onDestroy removes both for this scene.
        if (!callbackManager.callbacks.containsKey(scene2)) {
            callbackManager.callbacks.put(scene2, new HashMap<>(16));
        }
        if (!callbackManager.callbackLists.containsKey(scene2)) {
            callbackManager.callbackLists.put(scene2, new ArrayList<>());
        }
        // Registered here and unregistered in onDestroy; subscribe events scroll the visible list
        // to the top and start an automatic refresh.
        CircleUpdateMonitor.getInstance().register(subscribeCallback);
        // presenterView is a field initializer, so it already exists when the presenter receives
        // it here.
        presenter = new ProfessionCirclePresenter(presenterView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (pagerManager.currentPager != null) {
            pagerManager.currentPager.onResume();
        }
        // Passing -1 as the last page records only an enter event for the current tab; onPause
        // mirrors this with only a leave event.
        recordTabSwitch(-1, currentTab);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (pagerManager.currentPager != null) {
            pagerManager.currentPager.onPause();
        }
        recordTabSwitch(currentTab, -1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        FeedCallbackManager callbackManager = FeedCallbackManager.getInstance();
        callbackManager.callbacks.remove(Integer.valueOf(scene2));
        callbackManager.callbackLists.remove(Integer.valueOf(scene2));
        // Releases every web pager, both those bound to live pages and those idle in the pool, and
        // then lets each cached feed adapter release its resources.
        for (int i = 0; i < pagerManager.activeWebPagers.size(); i++) {
            PagerPackager.releasePager(pagerManager.activeWebPagers.get(i));
        }
        for (int i = 0; i < pagerManager.webPagerPool.size(); i++) {
            PagerPackager.releasePager(pagerManager.webPagerPool.get(i));
        }
        for (CircleFeedAdapter2<ContentObject, ComponentItem<ContentObject>> adapter
                : pagerManager.packager.cache.adapters.values()) {
            if (adapter != null) {
                adapter.onDestroy();
            }
        }
        CircleUpdateMonitor.getInstance().unregister(subscribeCallback);
    }

    /**
     * Ignored before show() has created the pager and for indexes outside the category list.
     */
    public final void selectTab(int position) {
        if (viewPager != null && position >= 0 && position < categories.size()) {
            // Tracks entry here only when the pager already sits on the target and nothing is
            // selected yet; otherwise onPageSelected records the switch.
            if (currentTab < 0 && viewPager.getCurrentItem() == position) {
                Logger3.log("Record : KanKan running and setTab " + currentTab);
                recordTabSwitch(-1, position);
            }
            // When the target is already the current item, setCurrentItem does not change pages,
            // so the selection work is done here: a first selection sets currentTab and shows the
            // tab, and the swipe lock is re-evaluated.
            final boolean forceRefresh = viewPager.getCurrentItem() == position;
            if (forceRefresh) {
                if (currentTab < 0) {
                    currentTab = position;
                    onTabShown(position);
                }
                updateScrollable();
            }

            viewPager.setCurrentItem(position);

            // Example: with currentTab at -1 and the pager at 0, selectTab(0) sets currentTab in
            // the branch above and onTabShown does the loading, so this load is skipped.
            if (currentTab < 0) {
                currentTab = position;
                // 首次选中时加载该tab数据
                loadCategory(categories.get(position), false);
            }
        }
    }

    @Override
    final void onCategoriesChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        currentTab = -1;
    }

    @Override
    public final void show() {
        super.show();
        // The layout is inflated only on the first show; later calls only make the container
        // visible.
        if (viewPager == null) {
            View layoutView = LayoutInflater.from(activity).inflate(AppResources2.LayoutRes.circle_feed_native_container, null);
            container.addView(layoutView);
            viewPager = (DtScrollableViewPager) layoutView.findViewById(AppResources2.IdRes.profession_circle_viewpager);
            viewPager.addOnPageChangeListener(pageChangeListener);
            pagerAdapter = new CategoryPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            pullFrame = (DisablePtrWhenMoveHorizontalView) layoutView.findViewById(AppResources2.IdRes.profession_circle_home_ptr_frame_layout);
            if (pullFrame != null) {
                headerView = new PCPullToRefreshHeaderView(activity);
                pullFrame.setHeaderView(headerView);
                pullFrame.addPtrUIHandler(headerView);
                pullFrame.setResistance(1.7f);
                pullFrame.setRatioOfHeaderHeightToRefresh(1.0f);
                pullFrame.setLoadingMinTime(500);
                pullFrame.setDurationToClose(500);
                pullFrame.setDurationToCloseHeader(500);
                pullFrame.setKeepHeaderWhenRefresh(true);
                pullFrame.setPtrHandler(new PtrDefaultHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        // A pull reloads the current tab from the first page (more = false); with
                        // no valid tab selected it loads nothing.
                        if (currentTab >= 0 && currentTab < categories.size()) {
                            loadCategory(categories.get(currentTab), false);
                        }
                    }

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View objectionView) {
                        // 仅当当前信息流列表已滚动到顶部时允许下拉刷新
                        boolean listAtTop = false;
                        if (pagerAdapter != null) {
                            View currentView = pagerAdapter.getCurrentView();
                            if (currentView != null) {
                                IProfessionPager pg = (IProfessionPager) currentView.getTag(AppResources2.TagRes.key_circle_view_pager);
                                // Type 1 is the feed pager. For web pages listAtTop stays false,
                                // so they never allow a pull refresh.
                                if (pg != null && pg.getPagerType() == 1) {
                                    FeedPager feedPager = (FeedPager) pg;
                                    // canScrollVertically(-1) returning false means the list
                                    // cannot scroll further up, i.e. it is at the top.
                                    listAtTop = feedPager.recyclerView != null
                                        && !feedPager.recyclerView.canScrollVertically(-1);
                                }
                            }
                        }
                        // Also blocks pulling while the frame reports a horizontal move, so
                        // swiping between tabs does not start a refresh.
                        return listAtTop
                            && pullFrame != null && !pullFrame.isHorizontalMoving
                            && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, objectionView);
                    }
                });

            }
        }
    }

    /**
     * Lets the ViewPager swipe only when isFeedView accepts the current page; for other pages
     * swiping is turned off.
     */
    private void updateScrollable() {
        if (pagerAdapter != null) {
            View currentView = pagerAdapter.getCurrentView();
            viewPager.setScrollable(PagerManager.isFeedView(currentView));
        }
    }

    /**
     * Sets the pull header's tips from the category's display style, then, once the page view
     * exists, loads data if needed, switches the active pager and saves the shown category id when
     * the record switch is on.
     */
    private void onTabShown(int position) {
        if (position >= 0 && position < categories.size()) {
            if (headerView != null) {
                ContentCategoryObject category = categories.get(position);
                if (category != null && category.displayStyle != null) {
                    headerView.setTips(category.displayStyle.loadingTip,
                        category.displayStyle.scrollDownTip, category.displayStyle.loosenTip);
                }
            }
            View currentView = pagerAdapter.getCurrentView();

            // The ViewPager may not have built this page yet; instantiateItem calls this again
            // when it creates the view at currentTab.
            if (currentView == null) {
                tabPending = true;
                return;
            } else {
                tabPending = false;
            }

            //从网络load数据
            int scrollY = PagerManager.getFeedScrollOffset(currentView);
            ContentCategoryObject category = categories.get(position);
            boolean isCacheCategory = true;
            if (category != null) {
                Boolean isCache = loadedCache.get(category.categoryId);
                if (isCache != null) {
                    isCacheCategory = isCache;
                }
            }

            // Reloads only when the list is scrolled to the very top or the category's last data
            // came from cache or was never loaded. For example, a feed scrolled down with network
            // data keeps its contents. Pages that isFeedView rejects never load here.
            if (scrollY == 0 || isCacheCategory) {
                if (PagerManager.isFeedView(currentView)) {
                    loadCategory(categories.get(position), false);
                }
            }

            pagerManager.switchPager(currentView);
            // The id is saved only when the record switch is on and the category has a non-empty
            // id.
            if (CircleSwitches.isRecordCategoryEnabled()) {
                if (recordPending) {
                    ContentCategoryObject o = categories.get(position);
                    if (o != null && !TextUtils.isEmpty(o.categoryId)) {
                        PreferenceUtils2.putString("pref_key_profession_circle_user_record_category_id", o.categoryId);
                    }
                }
                recordPending = true;
            }
        }
    }

    /**
     * Posted rather than run at once, and skipped once the activity is no longer alive, so
     * completing the refresh does not touch that activity's views.
     */
    private final Runnable stopRefreshTask = new Runnable() {
        @Override
        public void run() {
            if (ActivityUtils2.isActivityAlive(activity)) {
                if (pullFrame != null) {
                    pullFrame.refreshComplete();
                }
            }
        }
    };

    /**
     * Acts only while refreshing; removing before posting leaves at most one queued completion on
     * the frame.
     */
    public final void resetPullState() {
        if (pullFrame != null && pullFrame.isRefreshing()) {
            pullFrame.removeCallbacks(stopRefreshTask);
            pullFrame.post(stopRefreshTask);
        }
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Re-evaluates the swipe lock only after scrolling settles, because the current page
            // may have changed.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                updateScrollable();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Ignores positions without a category and reselection of the current tab, so work
            // already done by selectTab is not repeated.
            if (position < 0 || position >= categories.size()) {
                return;
            }

            if (currentTab == position) {
                return;
            }

            // Records leaving the old tab before currentTab changes; an old tab of -1 records only
            // entry.
            recordTabSwitch(currentTab, position);

            currentTab = position;
            if (tabControll != null) {
                tabControll.onTabSelected(position);
            }
            onTabShown(position);
        }
    };

    /**
     * Receives the presenter's results; both the error and the success path stop the pull refresh
     * through resetPullState.
     */
    private final ProfessionCirclePresenter.IProfessionCircleView presenterView = new ProfessionCirclePresenter.IProfessionCircleView() {

        @Override
        public void getCategoryContentsError(String categoryId, String errorCode, String errorMessage, boolean more, boolean isCache) {
            // Even on failure, the category's listeners are notified with null contents and the
            // pull refresh is stopped before the error is shown.
            FeedCallbackManager.getInstance().notifyContents(scene2, categoryId, null, !more, isCache);
            resetPullState();
            ActivityUtils2.showError(errorCode, errorMessage);
        }

        @Override
        public void showCategoryContents(String categoryId, List<ContentObject> contentObjects, boolean more, boolean isCache) {
            Logger3.log("NativeContainer, show category contents, is cache ? " + isCache
                + ", contents size: " + (contentObjects == null ? 0 : contentObjects.size()));
            if (!isCache) {
                // Only network results update the shared post data; cached results are shown
                // without it.
                CircleThdPostsDataProvider.getInstance().updatePosts(scene2, contentObjects);
            }
            // Remembers the source, so onTabShown reloads categories whose last shown data came
            // from cache.
            loadedCache.put(categoryId, isCache);
            FeedCallbackManager.getInstance().notifyContents(scene2, categoryId, contentObjects, !more, isCache);
            resetPullState();
            // Defaults to more data when no request is tracked for the category; state 2 is sent
            // when there is more and 3 when there is none, after loadCategory sent 1 at load
            // start.
            boolean hasMore = true;
            if (!TextUtils.isEmpty(categoryId)) {
                ProfessionTabRequest request = presenter.requests.get(categoryId);
                if (request != null) {
                    hasMore = request.isHasMore();
                }
            }
            FeedCallbackManager.getInstance().notifyState(scene2, categoryId, hasMore ? 2 : 3);
            if (firstLoad) {
                CircleTracker.getInstance();
                CircleTracker.endTiming("profession_circle_start_time", "totalTime");
                firstLoad = false;
            }
        }

        @Override
        public boolean isActive() {
            // The presenter's view counts as active only while the host activity is alive.
            return ActivityUtils2.isActivityAlive(activity);
        }
    };

    /**
     * On a subscribe event, scrolls the visible feed list to the top and starts an automatic pull
     * refresh; nothing happens before show() has created the frame and the adapter.
     */
    private final ICircleUpdateMonitorCallback subscribeCallback = new CircleUpdateAdapter() {
        @Override
        public void onSubscribeEvent(SubscribeEvent e) {
            if (e == null) {
                return;
            }

            Logger3.log("NativeContainer", "SubscribeEvent subscribe success");
            if (null != pullFrame) {
                if (null != pagerAdapter) {
                    View currentView = pagerAdapter.getCurrentView();
                    RecyclerView currentList = null;
                    if (currentView != null) {
                        IProfessionPager pg = (IProfessionPager) currentView.getTag(AppResources2.TagRes.key_circle_view_pager);
                        if (pg != null && pg.getPagerType() == 1) {
                            FeedPager feedPager = (FeedPager) pg;
                            currentList = feedPager.recyclerView;
                        }
                    }
                    if (null != currentList) {
                        //插入timeLine => 触发滚动一步分
                        currentList.smoothScrollToPosition(0);
                    }

                    // autoRefresh starts the frame's refresh, which runs onRefreshBegin and so
                    // reloads the current tab.
                    pullFrame.autoRefresh();

                }
            }
        }
    };


    @Override
    public void loadMore(String categoryId) {
        // An unknown id gives a null category, which loadCategory ignores.
        ContentCategoryObject category = findCategory(categoryId);
        loadCategory(category, true);
    }

    @Override
    public void refresh(String categoryId) {
        ContentCategoryObject category = findCategory(categoryId);
        loadCategory(category, false);
    }

    @Override
    public void insertPost(final String categoryId, long postId, final boolean direct) {
        // Without a category id there is no page to insert into, so no request is made.
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        // 获取新建的帖子
        CCGetContentRequest request = new CCGetContentRequest();
        // The CREATE scene asks the API for the newly created post by its id.
        request.postId = postId;
        request.scene = "CREATE";
        CircleApi.getInstance().requestPostByScene(request, new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                // A null result inserts nothing; the post is wrapped in a one-element list for the
                // insert APIs.
                ContentObject contentObject = (ContentObject) data;
                if (contentObject != null) {
                    List<ContentObject> cas = new ArrayList<>();
                    cas.add(contentObject);
                    // With pending insert enabled and a non-direct insert, the post is queued for
                    // the category instead of shown at once; otherwise it goes to that category's
                    // pager callback, if one is registered.
                    if (CircleSwitches.isPendingInsertEnabled() && !direct) {
                        FeedCallbackManager.getInstance().addPendingContents(scene2, categoryId, cas);
                    } else {
                        FeedCallbackManager callbackManager = FeedCallbackManager.getInstance();
                        if (!TextUtils.isEmpty(categoryId)) {
                            Map<String, IPagerDataCallback> callbackMap = callbackManager.getPagerDataCallbacks(scene2, false);
                            if (callbackMap != null) {
                                IPagerDataCallback callback = callbackMap.get(categoryId);
                                if (callback != null) {
                                    callback.onDataInsert(categoryId, cas);
                                }
                            }
                        }
                    }
                }
            }

            // Failures are ignored: nothing is inserted or shown.
            @Override
            public void onException(String error, String reason) {
            }

            @Override
            public void onProgress(Object obj, int progress) {
            }
        });
    }

    @Override
    public void refreshCategoryDelayed(String categoryId, long delay) {
        ContentCategoryObject category = findCategory(categoryId);
        // The lookup happens now, so the delayed reload uses the category object found at call
        // time even if the categories change before it runs.
        if (category != null && presenter != null) {
            MainHandler4.getInstance().postDelayed(() -> reloadCategory(category), delay);
        }
    }

    private void reloadCategory(ContentCategoryObject category) {
        loadCategory(category, false);
    }

    /**
     * Marks the category as loading (state 1) and asks the presenter for its contents. Cache
     * categories are fetched without jump data; others carry any pending jump model. more = true
     * asks for the next page, false for the first.
     */
    private void loadCategory(ContentCategoryObject category, boolean more) {
        if (presenter != null && category != null) {
            Logger3.log("NativeContainer, load catetory data");
            FeedCallbackManager.getInstance().notifyState(scene2, category.categoryId, 1);
            if (category.isCache) {
                // 本地缓存
                presenter.fetchContents(category, more, null);
            } else {
                // 服务端加载数据
                FetchContentSpecialTopModel topModel = buildFetchModel(category);
                presenter.fetchContents(category, more, topModel);
            }
        }
    }

    // 查找跳转数据
    private FetchContentSpecialTopModel buildFetchModel(ContentCategoryObject category) {
        if (category == null) {
            return null;
        }
        FetchContentSpecialTopModel topModel = null;
        // Returns null unless some jump value is set.
        if (circleId != -1 || topicId != -1 || postId != -1 || !TextUtils.isEmpty(pendingJson)) {
            try {
                boolean consumePending = false;
                // With a pending category id, only that category consumes the jump; without one,
                // the category whose defaultView is "Y" does. Example: pendingCategoryId null,
                // postId 5 and a default-view category give topModel.postId 5, and postId goes
                // back to -1.
                if (!TextUtils.isEmpty(pendingCategoryId)) {
                    if (TextUtils.equals(category.categoryId, pendingCategoryId)) {
                        consumePending = true;
                    }
                } else if (category.ext != null && TextUtils.equals("Y", category.ext.defaultView)) {
                    consumePending = true;
                }
                if (consumePending) {
                    topModel = new FetchContentSpecialTopModel();
                    if (postId != -1) {
                        topModel.postId = postId;
                        postId = -1;
                    }

                    if (circleId != -1) {
                        topModel.circleId = circleId;
                        circleId = -1;
                    }

                    if (topicId != -1) {
                        topModel.topicId = topicId;
                        topicId = -1;
                    }

                    // Cleared once consumed, so later loads of other categories do not match.
                    pendingCategoryId = null;

                    if (!TextUtils.isEmpty(pendingJson)) {
                        topModel.json = pendingJson;
                        pendingJson = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger3.log("getFetchContentSpecialTopModel ", e.toString());
            }
        }
        return topModel;
    }

    /**
     * 页码切换埋点
     */
    private void recordTabSwitch(int lastPage, int currentPage) {
        Logger3.log("recordTabSwitch " + lastPage + ", " + currentPage);
        // 离开页埋点
        if (lastPage >= 0 && lastPage < categories.size()) {
            ContentCategoryObject category = categories.get(lastPage);
            if (category != null) {
                CircleTracker.getInstance().leavePage(category.categoryId);
            }
        }

        // 进入页埋点
        if (currentPage >= 0 && currentPage < categories.size()) {
            ContentCategoryObject category = categories.get(currentPage);
            if (category != null) {
                CircleTracker.getInstance().enterPage(category.categoryId);
            }
        }
    }

    /**
     * Builds one page per category and keeps the live views by position, so getCurrentView can
     * find the page at currentTab.
     */
    final class CategoryPagerAdapter extends PagerAdapter {
        private final SparseArray<View> viewsByPosition = new SparseArray<>();

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and re-create all
            // pages, which onCategoriesChanged relies on after the list changes.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container1, int position) {
            PagerManager manager = pagerManager;
            final ContentCategoryObject category1 = getCategory(position);
            View view = null;
            if (category1 != null) {
                if (category1.ext != null && !TextUtils.isEmpty(category1.ext.contentLink)) {
                    // 带链接的分类使用网页页面
                    IProfessionPager pager;
                    // Bound web pagers are also tracked in activeWebPagers, so onDestroy can
                    // release the ones still on screen.
                    if (manager.webPagerPool.size() == 0) {
                        pager = manager.packager.createPager(0);
                    } else {
                        pager = manager.webPagerPool.remove(0);
                    }
                    if (pager != null) {
                        manager.activeWebPagers.add(pager);
                        manager.packager.bindPager(category1, pager);
                        // The pager is stored as a view tag, so destroyItem, the pull handler and
                        // the subscribe handler can get it back from the view.
                        pager.getPager().setTag(AppResources2.TagRes.key_circle_view_pager, pager);
                        view = pager.getPager();
                    }
                } else {
                    IProfessionPager pager;
                    if (manager.feedPagerPool.size() == 0) {
                        pager = manager.packager.createPager(1);
                    } else {
                        pager = manager.feedPagerPool.remove(0);
                    }
                    if (pager != null) {
                        manager.packager.bindPager(category1, pager);
                        pager.getPager().setTag(AppResources2.TagRes.key_circle_view_pager, pager);
                        view = pager.getPager();
                    }
                }
            }
            container1.addView(view);
            viewsByPosition.put(position, view);

            // Replays an onTabShown that was deferred because this page did not exist yet.
            if (currentTab == position && tabPending) {
                onTabShown(currentTab);
                updateScrollable();
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container1, int position, Object object) {
            View view = (View) object;
            container1.removeView(view);
            PagerManager manager = pagerManager;
            if (view != null) {
                IProfessionPager pager = (IProfessionPager) view.getTag(AppResources2.TagRes.key_circle_view_pager);
                PagerPackager packager = manager.packager;
                if (pager != null) {
                    PagerCache pagerCache = packager.cache;
                    // Feed pagers keep their layout manager's saved state in the shared cache,
                    // keyed by categoryId, and drop their adapter, decoration, helper links and
                    // overlay, so a reused pager starts unbound.
                    if (pager.getPagerType() == 1) {
                        FeedPager feedPager = (FeedPager) pager;
                        if (!TextUtils.isEmpty(feedPager.categoryId)) {
                            // 保存列表滚动状态并释放列表资源
                            RecyclerView.LayoutManager layoutManager = feedPager.layoutManager;
                            if (layoutManager != null) {
                                Parcelable state = layoutManager.onSaveInstanceState();
                                if (state != null) {
                                    pagerCache.savedStates.put(feedPager.categoryId, state);
                                }
                            }
                            if (feedPager.recyclerView != null) {
                                feedPager.recyclerView.setLayoutManager(null);
                                feedPager.recyclerView.setAdapter(null);
                                feedPager.recyclerView.removeItemDecoration(feedPager.itemDecoration);
                                feedPager.recyclerView.setBackground(null);
                            }
                            if (feedPager.contentHelper != null) {
                                feedPager.contentHelper.setContainerView(null);
                                feedPager.contentHelper.setCategory(null);
                                feedPager.contentHelper.setFeedContext(null);
                                feedPager.setFeedAdapter(null);
                            }
                            feedPager.setLayoutManager(null);
                            feedPager.setItemDecoration(null);
                            if (feedPager.overlayView != null) {
                                ((ViewGroup) feedPager.getPager()).removeView(feedPager.overlayView);
                                feedPager.overlayView = null;
                            }
                        }
                    } else if (pager.getPagerType() == 0) {
                        // Web pagers are destroyed before they go back to the pool.
                        MiniAppPager webPager = (MiniAppPager) pager;
                        webPager.onDestroy();
                    }
                }
                // A pooled web pager also leaves the active list, so it is held in only one of the
                // two lists that onDestroy releases.
                if (pager.getPagerType() == 1) {
                    manager.feedPagerPool.add(pager);
                } else if (pager.getPagerType() == 0) {
                    manager.webPagerPool.add(pager);
                    manager.activeWebPagers.remove(pager);
                }
            }
            viewsByPosition.remove(position);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public View getCurrentView() {
            // Returns null while currentTab is -1 or before its page has been instantiated.
            return viewsByPosition.get(currentTab);
        }
    }

}
