/*
 * Shows a scrolling feed of content for one app id, driven by a KKExportFeedsPresenter that
 * reports back through the inner presenterView callback. setAppId creates the presenter, and
 * onCreateView wires the RecyclerView and pull-to-refresh before asking the presenter to start.
 * The presenter first delivers a category, which rebuilds the FeedsAdapter when it changes and
 * triggers a feed fetch; showFeeds then passes the items to FeedCallbackManager and ends the
 * refresh animation. Red-dot link parameters parsed in setArguments are kept in specialTopModel
 * and used by exactly one later fetch. Show and hide transitions drive video playback, adapter
 * visibility, stay-time statistics and a one-time follow recommendation dialog.
 */
package com.alibaba.android.dingtalk.circle.export;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.data.CircleThdPostsDataProvider;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchContentSpecialTopModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.template.manager.FeedContentViewProvider;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionUserFollowRecommendDialog;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalk.circle.widget.DisablePtrWhenMoveHorizontalView;
import com.alibaba.android.dingtalk.circle.widget.PCPullToRefreshHeaderView;
import com.alibaba.android.dingtalk.circlebase.IKanKanFeedsHeaderView;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingListener;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.ActivityUtils2;
import unnamed.CircleCardDataSource;
import unnamed.CircleStatistics;
import unnamed.CircleSwitches;
import unnamed.CircleTracker;
import unnamed.CollectionUtils2;
import unnamed.CollectionUtils3;
import unnamed.ComponentFactory;
import unnamed.ErrorReporter;
import unnamed.FeedCallbackManager;
import unnamed.FeedLayoutFactory;
import unnamed.FeedsAdapter;
import unnamed.Logger3;
import unnamed.MainHandler3;
import unnamed.PagingSnapHelper;
import unnamed.R;
import unnamed.StringUtils2;
import unnamed.VideoPlayer;
import unnamed.VideoPlayerManager;

/**
 * Also serves as the IVideoPlayerHolder for its feed items, handing out the player kept in the
 * shared VideoPlayerManager.
 */
public class KKExportFeedsFragment extends DingtalkBaseFragment implements IVideoPlayerHolder {


    /**
     * Set only through setAppId. Broadcasts are matched against it, and it is reported in page
     * args and tracking.
     */
    private String appId;
    private FeedsAdapter feedsAdapter;
    private FeedContentViewProvider contentViewProvider;
    private PCPullToRefreshHeaderView pullRefreshHeader;
    /**
     * The fragment's hashCode, used as the key for this fragment's adapter, card controller, post
     * cache, feed callbacks and recommend dialog; the keyed resources are released in onDestroy.
     */
    private int fragmentId;
    RecyclerView recyclerView;
    DisablePtrWhenMoveHorizontalView ptrFrameLayout;

    /**
     * Synthetic first item built from the category name, inserted at index 0 of every first page
     * (not of load-more pages).
     */
    private ContentObject exportPost;

    KKExportFeedsPresenter presenter;
    /**
     * Built from the red-dot URL in setArguments. Each fetch path passes it to
     * presenter.fetchFeeds and then nulls it, so it affects one fetch only. While it is non-null,
     * onStart and handleShow trigger an automatic refresh.
     */
    FetchContentSpecialTopModel specialTopModel;
    ContentCategoryObject category;
    String reddotUrl;



    public IKanKanFeedsHeaderView headerView;
    private long lastResumeTime;
    /**
     * Constant tag sent as "from" in page args, stay-time events and category tracking.
     */
    private final String from = "dingsuit";
    private String source;

    /**
     * Mirrors the last onHiddenChanged value and is passed to the video manager and to a newly
     * created adapter's visibility.
     */
    private boolean hidden = false;
    private final String pageName = "Page_kankan_dingsuit";
    /**
     * refreshCount, lastRefreshTime and recommendShown together limit the follow recommendation
     * dialog to one appearance per fragment instance, on the second show that comes at least 1 s
     * after the previous counted one.
     */
    private int refreshCount = 0;
    private long lastRefreshTime = 0;
    private boolean recommendShown = false;

    /**
     * Raised by the cloud setting listener. handleShow consumes it once to reload the first page.
     */
    private boolean privacyRecommendEnabled = false;
    /**
     * Set when a category arrives while the presenter is still loading for "trade_kankan". The
     * next fresh first page then schedules one more fetch.
     */
    private boolean pendingRefresh = false;

    /**
     * Registered in onCreate and removed in onDestroy, so setting changes are only seen during
     * that span.
     */
    private final CloudSettingListener cloudSettingListener = (settings -> {
        updateRecommendPrivacy(settings);
    });

    /**
     * A null or empty list changes nothing. On the first setting whose module is "dt_user" and key
     * is "privacy_content_recommendation", the flag is set from CircleSwitches rather than from
     * the setting's own value, and the scan stops.
     */
    private void updateRecommendPrivacy(List<CloudSetting> settings) {
        if (CollectionUtils2.isEmpty(settings)) {
            return;
        }
        for (CloudSetting setting : settings) {
            if (setting != null && TextUtils.equals("dt_user", setting.getModuleName())
                    && TextUtils.equals("privacy_content_recommendation", setting.getKey())) {
                privacyRecommendEnabled = CircleSwitches.isContentRecommendEnabled();
                break;
            }
        }
    }

    /**
     * Replaces any earlier presenter without starting it. It must run before onCreateView, because
     * loadFirstPage there needs both appId and presenter.
     */
    public final void setAppId(String appId) {
        this.appId = appId;
        presenter = new KKExportFeedsPresenter(this.appId, presenterView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hashCode stays constant for this instance, so every keyed registry sees the same id
        // until onDestroy releases it.
        fragmentId = hashCode();
        contentViewProvider = new FeedContentViewProvider(getActivity());

        // headerView is a public field assigned from outside. It only gets this callback if it is
        // set before onCreate.
        if (headerView != null) {
            headerView.onCreate();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_circle_trade_refresh_feeds");
        // Lets other screens ask this feed to scroll to the top and refresh. Paired with the
        // unregister in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);

        IMEngine.getIMService(CloudSettingService.class).addCloudSettingListener(cloudSettingListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutResId. If it returns null, view setup is skipped but
        // the first page is still requested.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (view != null) {

            recyclerView = (RecyclerView) view.findViewById(R.id.fkfc_recyclerview);
            recyclerView.addOnScrollListener(scrollListener);

            // Does nothing on a first creation, because category is still null. It only takes
            // effect when the view is recreated after a category arrived.
            updateBackground();


            //init pull to refresh
            ptrFrameLayout = (DisablePtrWhenMoveHorizontalView) view.findViewById(R.id.profession_circle_export_ptr_frame_layout);
            if (ptrFrameLayout != null) {
                pullRefreshHeader = new PCPullToRefreshHeaderView(getActivity());
                ptrFrameLayout.setHeaderView(pullRefreshHeader);
                ptrFrameLayout.addPtrUIHandler(pullRefreshHeader);
                // A resistance of 1.7 and a ratio of 1.0 mean the header must be dragged its full
                // height to trigger a refresh. Loading and close animations last at least 500 ms.
                ptrFrameLayout.setResistance(1.7f);
                ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.0f);
                ptrFrameLayout.setLoadingMinTime(500);
                ptrFrameLayout.setDurationToClose(500);
                ptrFrameLayout.setDurationToCloseHeader(500);
                ptrFrameLayout.setKeepHeaderWhenRefresh(true);
                ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        // Pulls are ignored until a category is known, since feeds are fetched per
                        // category.
                        if (presenter == null || category == null) {
                            return;
                        }
                        // Any pending red-dot parameters go with this fetch and are cleared
                        // straight after, so a later pull fetches a plain first page. clearReddot
                        // announces the cleared badge.
                        presenter.fetchFeeds(false, specialTopModel);
                        specialTopModel = null;
                        reddotUrl = null;

                        clearReddot();
                    }

                    @Override
                    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                        // Allows a pull only when the list is at its top (it cannot scroll up), no
                        // horizontal drag is in progress, and the default content check passes.
                        return !recyclerView.canScrollVertically(-1)
                                && ptrFrameLayout != null
                                && !ptrFrameLayout.isHorizontalMoving && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                    }
                });
            }

            // No effect until a category with paging display style exists. onCategoryFetched calls
            // it again.
            attachSnapHelper();
        }


        // Runs on every view creation, so a recreated view restarts the presenter.
        loadFirstPage();

        if (!CircleSwitches.isVideoDisabled()) {
            // Called only to obtain the shared manager early; the result is not kept.
            VideoPlayerManager.getInstance();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter is tied to the old RecyclerView, so it is destroyed. The next
        // onCategoryFetched sees feedsAdapter == null and builds a new one even if the category is
        // unchanged.
        recyclerView = null;
        if (feedsAdapter != null) {
            feedsAdapter.onDestroy();
        }
        feedsAdapter = null;
    }

    @Override
    public void onDestroy() {
        // Both unregistrations happen before super.onDestroy so the same activity and service
        // instances used for registration are used here.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        IMEngine.getIMService(CloudSettingService.class).removeCloudSettingListener(cloudSettingListener);

        super.onDestroy();

        if (headerView != null) {
            headerView.onDestroy();
        }

        // The tracked category and the fragmentId-keyed card controller and post cache are
        // released only here, not in onDestroyView.
        if (presenter != null && !TextUtils.isEmpty(presenter.getCategoryId())) {
            List<String> ids = new ArrayList<>();
            ids.add(presenter.getCategoryId());
            CircleTracker.getInstance().releaseCategories(ids);
        }

        CircleCardDataSource.releaseCardController(fragmentId);
        CircleThdPostsDataProvider.getInstance().clearCache(fragmentId);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hiding runs on every pause, even if onHiddenChanged already hid the fragment, so stay
        // time is committed again.
        handleHide();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (headerView != null) {
            headerView.onStart();
        }

        // Red-dot parameters that arrived while stopped are applied as soon as the fragment
        // starts.
        refreshIfReddot();
    }

    private void refreshIfReddot() {
        // 有红点参数时，进行刷新
        if (specialTopModel != null) {
            // Copied to a local before the null check and the call.
            DisablePtrWhenMoveHorizontalView frame = this.ptrFrameLayout;
            if (frame != null) {
                // autoRefresh goes through onRefreshBegin, which consumes specialTopModel.
                frame.autoRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleShow();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (headerView != null) {
            headerView.onStop();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fg_kankan_feeds_container;
    }

    /**
     * 更新背景
     */
    private void updateBackground() {
        if (recyclerView != null && category != null) {
            // The drawable depends on the category, so this is repeated whenever onCategoryFetched
            // replaces the category.
            recyclerView.setBackground(FeedLayoutFactory.getBackgroundDrawable(getActivity(), category));
        }
    }

    /**
     * 分页样式时，为列表设置分页滑动
     */
    private void attachSnapHelper() {
        // A RecyclerView holds only one fling listener, so an existing one is removed before the
        // paging helper attaches. Any failure is reported and the list keeps normal scrolling.
        if (isPagingStyle()) {
            PagingSnapHelper pagingSnapHelper = new PagingSnapHelper(ptrFrameLayout);
            try {
                if (recyclerView.getOnFlingListener() != null) {
                    recyclerView.setOnFlingListener(null);
                }
                pagingSnapHelper.attachToRecyclerView(recyclerView);
            } catch (Throwable e) {
                ErrorReporter.report("VideoPostActivity set snap helper", e.getMessage(), e.toString());
                e.printStackTrace();
            }
        }
    }

    private boolean isPagingStyle() {
        // Paging needs all three: a known category, a paging display style, and the paging switch
        // turned on.
        return category != null && ContentDisplayStyleObject.isPagingScrollType(category.displayStyle) && CircleSwitches.isPagingScrollEnabled();
    }

    /**
     * 如果有传进来的appId，开始load第一页
     */
    private void loadFirstPage() {
        // Without an app id nothing is loaded; the fragment stays empty until a later call with an
        // id set.
        if (TextUtils.isEmpty(appId)) {
            Logger3.log("KKExportFeedsFragment has not appID");
        } else if (presenter != null) {
            presenter.start2();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Stored before dispatching so handleShow and handleHide pass the new value on.
        this.hidden = hidden;

        if (this.hidden) {
            handleHide();
        } else {
            handleShow();
        }
    }


    /**
     * 当前Fragment 是否可用
     *
     * @return 可用时返回true
     */
    private boolean isFragmentActive() {
        // Callbacks from the presenter and broadcasts can arrive after the activity has finished.
        // This check lets them drop out.
        if (!ActivityUtils2.isActivityAlive(getActivity())) {
            return false;
        }

        return !isPageDestroyed();
    }


    @Override
    public Map<String, String> getPageArgs() {
        // Each key is added only when it has a value: "cid" from the presenter, "appid", always
        // "from", and "source" while set from the red-dot json.
        Map<String, String> args = new HashMap<>(16);
        if (presenter != null && !TextUtils.isEmpty(presenter.getCategoryId())) {
            args.put("cid", presenter.getCategoryId());
        }
        if (!TextUtils.isEmpty(appId)) {
            args.put("appid", appId);
        }
        args.put("from", from);
        if (!TextUtils.isEmpty(source)) {
            args.put("source", source);
        }
        return args;
    }

    /**
     * 记录onPause和onResume的周期，上报PVInterval
     *
     * @param isOnPause
     */
    private void recordPageStay(boolean isOnPause) {
        if (isOnPause) {
            // Elapsed time since the last handleShow. For 2500 ms the "interval" arg is the float
            // seconds string "2.5". Nothing is sent if the presenter has no category id.
            long s = System.currentTimeMillis() - lastResumeTime;
            if (s > 0) {
                String categoryId = presenter != null ? presenter.getCategoryId() : "";
                if (!TextUtils.isEmpty(categoryId)) {
                    String spmCnt = StringUtils2.join(new String[]{"kankan.category", categoryId});

                    Map<String, String> args = new HashMap<>(8);
                    args.put("cid", categoryId);
                    args.put("interval", String.valueOf(s / 1000.0f));
                    args.put("spm-cnt", spmCnt);
                    if (!TextUtils.isEmpty(from)) {
                        args.put("from", from);
                    }
                    CircleTracker.getInstance();
                    CircleStatistics.getInstance().commitEvent("countPVInterval", pageName, args);
                }
            }
        } else {
            lastResumeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // Exceptions from the base call are swallowed so red-dot parsing below still runs when the
        // fragment is already in use.
        try {
            super.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (args == null) {
            return;
        }

        // Every call overwrites reddotUrl, even with null when the key is absent.
        reddotUrl = args.getString("reddotUrl");
        if (!TextUtils.isEmpty(reddotUrl)) {
            Logger3.log("trade has reddot ", reddotUrl);
        }

        if (!TextUtils.isEmpty(reddotUrl)) {

            Uri uri = Uri.parse(reddotUrl);
            if (uri != null) {
                // Each numeric id is parsed on its own. For "?circleId=12&postId=x", circleId
                // becomes 12 while postId stays at its default and a log line is written. The raw
                // json goes into the model and into source, which handleHide clears later.
                specialTopModel = new FetchContentSpecialTopModel();

                try {
                    String circleIdStr = uri.getQueryParameter("circleId");
                    if (!TextUtils.isEmpty(circleIdStr)) {
                        try {
                            specialTopModel.circleId = Long.parseLong(circleIdStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Logger3.log("Parse nav params, CIRCLE_ID NumberFormatException ", circleIdStr);
                        }
                    }

                    String topicIdStr = uri.getQueryParameter("topicId");
                    if (!TextUtils.isEmpty(topicIdStr)) {
                        try {
                            specialTopModel.topicId = Long.parseLong(topicIdStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Logger3.log("Parse nav params, TOPIC_ID NumberFormatException ", topicIdStr);
                        }
                    }

                    String postIdStr = uri.getQueryParameter("postId");
                    if (!TextUtils.isEmpty(postIdStr)) {
                        try {
                            specialTopModel.postId = Long.parseLong(postIdStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            Logger3.log("Parse nav params, POST_ID NumberFormatException ", postIdStr);
                        }
                    }

                    String json = uri.getQueryParameter("json");
                    specialTopModel.json = json;
                    source = specialTopModel.json;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // When the fragment is already on screen, the user is told about new posts and the badge
        // is cleared at once. specialTopModel stays set for the next fetch.
        if (!isHidden() && isFragmentActive() && isResumed()) {
            ActivityUtils2.showToast(R.string.dt_circle_trade_has_new_post);
            clearReddot();
        }

    }


    /**
     * Announces to local listeners that the badge for this app id is handled. It needs a non-empty
     * appId and a live activity.
     */
    final void clearReddot() {
        if (!TextUtils.isEmpty(appId) && ActivityUtils2.isActivityAlive(getActivity())) {
            Intent intent = new Intent();
            intent.setAction("action_circle_trade_feed_clear_reddot");
            intent.putExtra("key_circle_trade_reddot_appid", appId);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    /**
     * Example: shows at t=0, t=500 ms and t=3000 ms. The first counts (1), the second is less than
     * 1000 ms later and is skipped, and the third counts (2), so the dialog opens. recommendShown
     * then blocks it for good.
     */
    private void showRecommendDialog() {
        if (!CircleSwitches.isFollowRecommendEnabled()) {
            return;
        }

        if (recommendShown) {
            return;
        }

        final long current = ActivityUtils2.currentTimeMillis();
        if (current - lastRefreshTime < 1000) {
            return;
        }

        ++refreshCount;
        lastRefreshTime = current;

        if (refreshCount >= 2) {
            recommendShown = true;
            HashMap<String, String> pageArgs = new HashMap<>();
            pageArgs.put("cid", category == null ? "" : category.categoryId);

            ProfessionUserFollowRecommendDialog.show(getActivity(), "distribution.recommend",
                    false, fragmentId, pageArgs);
        }
    }

    /**
     * Dismisses by fragmentId, matching the id used when showing.
     */
    private void dismissRecommendDialog() {
        if (!CircleSwitches.isFollowRecommendEnabled()) {
            return;
        }

        ProfessionUserFollowRecommendDialog.dismiss(fragmentId);
    }

    /**
     * Runs from onResume and from onHiddenChanged(false), so it can run twice for one visible
     * period.
     */
    private void handleShow() {
        if (headerView != null) {
            headerView.onResume();
        }

        // Resumes the player shared across screens and tells it whether this fragment is hidden.
        VideoPlayerManager.getInstance().resume();
        VideoPlayerManager.getInstance().setHidden(hidden);
        if (feedsAdapter != null) {
            feedsAdapter.onResume();
            feedsAdapter.onFeedVisible(true);
        }

        if (presenter != null) {
            String categoryId = presenter.getCategoryId();
            // Re-announces the current category as the tracked page each time the fragment becomes
            // visible.
            CircleTracker.getInstance().updatePageCategory(categoryId, from, pageName, appId);
        }

        //record page stay, counting pv interval
        recordPageStay(false);

        // A privacy change forces a full restart through loadFirstPage instead of a red-dot
        // refresh. The flag is reset first so this happens once per change.
        if (privacyRecommendEnabled) {
            privacyRecommendEnabled = false;
            loadFirstPage();
        } else {
            refreshIfReddot();
        }


        showRecommendDialog();
    }

    private void handleHide() {
        if (headerView != null) {
            headerView.onPause();
        }
        VideoPlayerManager.getInstance().pause();
        VideoPlayerManager.getInstance().setHidden(hidden);
        if (feedsAdapter != null) {
            feedsAdapter.onPause();
            feedsAdapter.onFeedVisible(false);
        }

        //record page stay, counting pv interval
        recordPageStay(true);
        // Source came from the red-dot json, so it is reported only for the visit that followed
        // that link.
        source = null;


        dismissRecommendDialog();
    }

    /**
     * Presenter callbacks. They read and write the fragment's category, adapter and red-dot state
     * directly.
     */
    final private KKExportFeedsPresenter.IView presenterView = new KKExportFeedsPresenter.IView() {
        @Override
        public void onCategoryFetched(ContentCategoryObject categoryObject) {
            // 1.如果不在活跃状态，return
            if (!isFragmentActive()) {
                return;
            }

            // 2. 控制category变更
            final String oldCategoryName = category == null ? "" : category.name;
            category = categoryObject;
            if (categoryObject == null) {
                return;
            }

            // 3. 设置下拉刷新头部的提示文案
            if (pullRefreshHeader != null && categoryObject.displayStyle != null) {
                pullRefreshHeader.setTips(categoryObject.displayStyle.loadingTip, categoryObject.displayStyle.scrollDownTip,
                        categoryObject.displayStyle.loosenTip);
            }

            // 4. 更新当前分类
            CircleTracker.getInstance().updatePageCategory(categoryObject.categoryId, from, pageName, appId);

            // 5. 判断列表是否需要更新，如果category没变，那么列表不需要切换
            boolean feedsAdapterRecreated = feedsAdapter == null || category == null ||
                    !TextUtils.equals(categoryObject.categoryId, feedsAdapter.getCategoryId()) ||
                    !TextUtils.equals(categoryObject.name, oldCategoryName);

            // 6. 列表更新，更新recyclerView的adapter，以及layoutManager
            if (feedsAdapterRecreated) {
                // Needs a live activity and a non-empty id. The old adapter is paused and
                // destroyed before it is replaced.
                if (ActivityUtils2.isActivityAlive(getActivity()) && categoryObject != null && !TextUtils.isEmpty(categoryObject.categoryId)) {
                    if (feedsAdapter != null) {
                        feedsAdapter.onPause();
                        feedsAdapter.onDestroy();
                    }
                    feedsAdapter = new FeedsAdapter(getActivity(), categoryObject, fragmentId, contentViewProvider, headerView, KKExportFeedsFragment.this);
                    // The new adapter starts visible unless the fragment is hidden.
                    feedsAdapter.onFeedVisible(!hidden);
                    // 根据layoutType设置layoutManager
                    boolean isSingleType = FeedLayoutFactory.getDisplayType(categoryObject) == 1;
                    FeedLayoutFactory.setupRecyclerView(getActivity(), fragmentId, recyclerView, feedsAdapter, categoryObject, isSingleType);
                }

                // 生成置顶导出文章
                if (categoryObject != null && !TextUtils.isEmpty(categoryObject.name)) {
                    exportPost = new ContentObject();
                    exportPost.isExportPostFlag = true;
                    exportPost.exportPostFlagName = categoryObject.name;
                }


                //重新设置PagingSnapHelper
                attachSnapHelper();
                //updateBackground new categoryObject
                updateBackground();
            }


            // If a load is already running for "trade_kankan" with the switch on, the fetch is
            // deferred through pendingRefresh until showFeeds. Otherwise feeds are fetched now
            // with any red-dot parameters, which are then cleared.
            if (presenter != null && presenter.loading.get() && TextUtils.equals("trade_kankan", appId)
                    && CircleSwitches.isTradePendingRefreshEnabled()) {
                pendingRefresh = true;
            } else if (presenter != null && category != null) {
                // 8. 拉取数据 fetchFeeds()
                presenter.fetchFeeds(false, specialTopModel);
                specialTopModel = null;
                reddotUrl = null;

                clearReddot();
            }
        }

        @Override
        public void showFeeds(List<ContentObject> contentObjects, boolean loadMore, boolean isFromCache) {
            // Results arriving after the page is gone or without a presenter are ignored.
            if (!isFragmentActive()) {
                return;
            }
            if (presenter == null) {
                return;
            }
            // A null result becomes an empty list, so a first page still shows the export post.
            if (contentObjects == null) {
                contentObjects = new ArrayList<>();
            }

            // 缓存数据的首条如是特殊帖子则移除
            if (isFromCache && !loadMore && !CollectionUtils3.isEmpty(contentObjects)
                    && ComponentFactory.isExportPost(contentObjects.get(0))) {
                contentObjects.remove(0);
            }

            final String categoryId = presenter.getCategoryId();

            // Load-more pages are appended, so only first pages get the synthetic post.
            if (!loadMore && exportPost != null) {
                contentObjects.add(0, exportPost);
            }

            // Only network results update the post cache kept for this fragment.
            if (!isFromCache) {
                CircleThdPostsDataProvider.getInstance().updatePosts(fragmentId, contentObjects);
            }

            // !loadMore tells listeners to replace the list rather than append.
            FeedCallbackManager.getInstance().notifyContents(fragmentId, categoryId, contentObjects, !loadMore, isFromCache);
            if (ptrFrameLayout != null) {
                // Removing before posting leaves at most one pending completion, which then runs
                // on the main loop.
                ptrFrameLayout.removeCallbacks(completeRefreshRunnable);
                ptrFrameLayout.post(completeRefreshRunnable);
            }
            boolean hasMore = presenter.hasMore;
            // State 2 when the presenter reports more pages, 3 when it has none.
            FeedCallbackManager.getInstance().notifyState(fragmentId, categoryId, hasMore ? 2 : 3);

            // The deferred fetch runs only after a fresh first page, posted so it starts after
            // this delivery completes.
            if (!isFromCache && !loadMore && pendingRefresh) {
                pendingRefresh = false;

                MainHandler3.getInstance().post(this::fetchFeeds);
            }
        }

        // Same consume-once handling of red-dot parameters as the pull-to-refresh path.
        private void fetchFeeds() {
            if (presenter == null || category == null) {
                return;
            }

            // 拉取数据
            presenter.fetchFeeds(false, specialTopModel);
            specialTopModel = null;
            reddotUrl = null;

            clearReddot();
        }

    };

    /**
     * Ends the pull-to-refresh animation unless the activity is gone or the view was released.
     */
    final Runnable completeRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (ActivityUtils2.isActivityAlive(getActivity()) && ptrFrameLayout != null) {
                ptrFrameLayout.refreshComplete();
            }
        }
    };


    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (presenter == null) {
                return;
            }

            // When scrolling stops at the bottom edge of a non-empty list, the next page is
            // requested without red-dot parameters.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                boolean isDownBoundary = !recyclerView.canScrollVertically(1);
                if (feedsAdapter != null && feedsAdapter.getItemCount() != 0 && isDownBoundary) {
                    presenter.fetchFeeds(true, null);
                }
            }

            if (feedsAdapter != null) {
                // Forwarded in every state so items can react, for example for video.
                feedsAdapter.onItemStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (feedsAdapter != null) {
                feedsAdapter.onItemScrolled(recyclerView, dx, dy);
            }
        }
    };


    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            if ("action_circle_trade_refresh_feeds".equals(intent.getAction())) {
                // The local appId shadows the field. Only a broadcast for this fragment's app id,
                // while it is active, not hidden and visible, scrolls to the top and starts a
                // refresh.
                String appId = intent.getStringExtra("key_circle_trade_reddot_appid");
                if (TextUtils.equals(KKExportFeedsFragment.this.appId, appId)
                        && KKExportFeedsFragment.this.isFragmentActive() && !KKExportFeedsFragment.this.isHidden() && isVisible()) {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }

                    if (KKExportFeedsFragment.this.ptrFrameLayout != null) {
                        KKExportFeedsFragment.this.ptrFrameLayout.autoRefresh();
                    }
                }
            }
        }
    };


    @Override
    public VideoPlayer getVideoPlayer() {
        // Feed items get null while video is disabled.
        if (CircleSwitches.isVideoDisabled()) {
            return null;
        }
        final VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
        final String pageArg = getPageSpmCnt();
        // The player is created once and shared through the manager, so later callers get the
        // player configured with the spm of the page that created it. Its active state follows the
        // manager's flag at creation time.
        if (videoPlayerManager.player == null) {
            videoPlayerManager.player = VideoPlayer.create();
            videoPlayerManager.player.setScene("feed");
            videoPlayerManager.player.setSpmCnt(pageArg);
            videoPlayerManager.player.setListener(videoPlayerManager.listener);
            if (videoPlayerManager.active) {
                videoPlayerManager.player.activate();
            } else {
                videoPlayerManager.player.active = false;
            }
        }
        return videoPlayerManager.player;
    }


    @Override
    public String getPageName() {
        // Same value as the pageName field used in stay-time events.
        return "Page_kankan_dingsuit";
    }

    @Override
    public String getPageSpmCnt() {
        // Used as the spm for a video player created by this fragment.
        return "kankan.dingsuit";
    }


}
