/*
 * Shows one user's circle home page: a profile header, that user's post feed with pull-to-refresh
 * and paging, and live forecasts. onCreate works out the user id from intent extras, URI query
 * parameters or the encrypted uid, and closes the page if none is valid. It then builds the views
 * and a UserHomeFeedLoader, which reports back through userHomeView. Those callbacks fill
 * personalPage, the adapter and the shared posts provider. personalPage stays null until the first
 * profile result, so the share, publish, activity-result and event handlers check it first. The
 * compose-task listener and event-bus registration made at the end of onCreate are undone in
 * onDestroy.
 */
package com.alibaba.android.dingtalk.circle.profession.userhome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.create.model.CreateFeedExtend;
import com.alibaba.android.dingtalk.circle.profession.BaseProfessionCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.data.CircleThdPostsDataProvider;
import com.alibaba.android.dingtalk.circle.profession.data.PostsPreviewDataBridgeManager;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCLoadForecastsRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCLoadForecastsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCPersonalPageResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentLiveIService;
import com.alibaba.android.dingtalk.circle.profession.monitor.events.GroupSubscribeEvent;
import com.alibaba.android.dingtalk.circle.profession.presenter.ICircleUserHomeView;
import com.alibaba.android.dingtalk.circle.profession.share.ProfessionShareHelper;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleDividerItemDecoration;
import com.alibaba.android.dingtalk.circle.widget.DisablePtrWhenMoveHorizontalView;
import com.alibaba.android.dingtalk.circle.widget.PCPullToRefreshHeaderView;
import com.alibaba.android.dingtalk.feedscore.onecircle.composer.TaskStatusChangeListener;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.sharebase.model.ShareTitleInfoModel;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.CircleApi;
import unnamed.CircleApi$51;
import unnamed.CircleEventBus;
import unnamed.CircleLog;
import unnamed.CircleRouter;
import unnamed.CircleSwitches;
import unnamed.CommentTextViewPool;
import unnamed.CommonEvent;
import unnamed.ComposeTaskManager;
import unnamed.FeedCallbackManager;
import unnamed.FeedExtendEncoder;
import unnamed.ForecastUpdateEvent;
import unnamed.IdValidator;
import unnamed.OrgEmployeeCache;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.ServiceLocator3;
import unnamed.UidParser;
import unnamed.UserHomeFeedLoader;
import unnamed.UserHomeFeedLoader$2;
import unnamed.VideoPlayer;

public class ProfessionCircleUserHomeActivity extends BaseProfessionCircleActivity {
    /**
     * Pull-to-refresh tuning passed to ptrFrameLayout in onCreate: drag resistance, the share of
     * header height that must be pulled to trigger a refresh, and the minimum loading and close
     * times in milliseconds.
     */
    private final float resistance = 1.7F;
    private final float ratioOfHeaderHeightToRefresh = 0.4F;
    private final int loadingMinTime = 500;
    private final int durationToClose = 500;
    private final int durationToCloseHeader = 500;
    /**
     * Tag passed with instanceId to FeedCallbackManager and to the adapter, so feed notifications
     * can be matched to this page.
     */
    private final String pageTrackName = "Profession_Circle_User_Home";
    private long userId = 0; // 用户id
    private String encryptedUid = null;
    /**
     * Set from "needHead" and true by default; false (as open() sends) gives the self-profile
     * title, hides the setting and publish buttons, keeps the action bar fully shown and picks the
     * other feed layout type.
     */
    private boolean showHeader = true;
    /**
     * Only takes effect together with a non-empty conversationId; it gates adapter subscribe mode
     * and GroupSubscribeEvent handling.
     */
    private boolean groupSubscribeMode = false;
    String conversationId = null;
    private String liveUuid;

    private TextView titleView;
    private FrameLayout publishButton;
    private IconFontTextView backButton;
    private IconFontTextView settingButton;
    private IconFontTextView shareButton;
    private View actionBarView;
    private View actionBarBgView;
    private View actionBarDivider;
    /**
     * Pixel distance over which the action bar fades in as the header scrolls away; read from a
     * dimension resource near the end of onCreate.
     */
    private int subjectScrollDistance;
    /**
     * Last y passed to updateActionBar, so repeated calls with the same position return early.
     */
    private float lastScrollOffset;

    DisablePtrWhenMoveHorizontalView ptrFrameLayout; // 上下，左右拖动控件
    RecyclerView recyclerView;
    private ProfessionCircleUserHomeAdapter adapter;
    private ProfessionShareHelper shareHelper;
    private CCPersonalPageResponseObject personalPage;
    private PCPullToRefreshHeaderView refreshHeaderView;
    /**
     * Set to hashCode() in onCreate and used as the key for this page's posts in the data
     * provider, feed callbacks, adapter and comment view pool.
     */
    private int instanceId;

    private ICircleUserHomeView userHomeView = new ICircleUserHomeView() {
        @Override
        public final void onUserProfileCompleted(CCPersonalPageResponseObject object, boolean fromCache) {
            // Network results always replace personalPage, but a cached result is used only before
            // any profile is held, so a late cache hit cannot overwrite fresher data.
            if (fromCache && personalPage != null) {
                // 已经获取到了人物个人简介不需要缓存再次刷新
                return;
            }

            personalPage = object;
            // The adapter and share button are updated even when object is null; only the title
            // waits for a non-null page.
            adapter.setPersonalPage(object);
            ProfessionCircleUserHomeActivity.this.updateShareButton();

            if (personalPage != null) {
                if (showHeader) {
                    titleView.setText(object.nick);
                } else {
                    titleView.setText(R.string.dt_circle_my_pgc_profile);
                }
            }
        }

        @Override
        public final void onUserFeedCompleted(List<ContentObject> feeds, String type, String nextPageToken, boolean hasMore,
                                              boolean useCache) {
            // Only network results are saved to the provider. Cached pages are dispatched but not
            // stored again. A page asked for with a cursor (type) goes below the posts shown; the
            // first page replaces them.
            if (!useCache) {
                CircleThdPostsDataProvider.getInstance().updatePosts(instanceId, feeds);
            }

            // An empty type marks the first page, so the listeners can tell a replacement from an
            // appended page.
            FeedCallbackManager.getInstance().notifyContents(instanceId, pageTrackName, feeds, TextUtils.isEmpty(type), useCache);
            // Ends the pull-to-refresh animation on the next frame; removing any queued run first
            // keeps at most one pending.
            if (headerRefreshTask != null && ptrFrameLayout != null) {
                ptrFrameLayout.removeCallbacks(headerRefreshTask);
                ptrFrameLayout.post(headerRefreshTask);
            }
            // The state code is 2 while the loader's own hasMore is set and 3 otherwise, read from
            // the loader and not from the hasMore argument.
            FeedCallbackManager.getInstance().notifyState(
                instanceId, pageTrackName, userFeedLoader.hasMore ? 2 : 3);
        }

        @Override
        public final void onForecastsCompleted(CCLoadForecastsResponseObject forecasts) {
            if (null != forecasts) {
                // The live uuid from the intent marks which forecast the adapter should treat as
                // selected.
                forecasts.selectedLiveUuid = liveUuid;
            }
            adapter.setForecasts(forecasts);
        }
    };

    UserHomeFeedLoader userFeedLoader;

    private Runnable headerRefreshTask = new Runnable() {
        @Override
        public final void run() {
            // The task is posted to the view, so it can run after the page is finishing; the alive
            // check avoids calling refreshComplete then.
            if (ActivityUtils2.isActivityAlive(ProfessionCircleUserHomeActivity.this) && ptrFrameLayout != null) {
                ptrFrameLayout.refreshComplete();
            }
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                boolean atBottom = !recyclerView.canScrollVertically(1);
                // With a non-empty feed at the bottom, once scrolling has stopped, the next page
                // is asked for; the loader asks only while there are more and none is on its way.
                if (adapter.getDataSize() != 0 && atBottom) {
                    userFeedLoader.loadNextPage();
                }
            }
            // The adapter gets every state change, not just the idle one that triggers paging.
            adapter.onItemStateChanged(recyclerView, newState);
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            adapter.onItemScrolled(recyclerView, dx, dy);
            // Without the header the bar is pinned to the fully scrolled state:
            // -subjectScrollDistance gives an offset of 0 and so a progress of 1 in
            // updateActionBar.
            if (!showHeader) {
                updateActionBar(-subjectScrollDistance);
                return;
            }

            LinearLayoutManager layoutManager =
                (LinearLayoutManager) ProfessionCircleUserHomeActivity.this.recyclerView.getLayoutManager();
            // While the first item is visible, its top y (0 at rest, negative once scrolled)
            // drives the fade; once it is gone, the bar is forced fully shown.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                View view = layoutManager.getChildAt(0);
                updateActionBar(view.getY());
            } else {
                updateActionBar(-(float) subjectScrollDistance);
            }
        }
    };

    /**
     * Bridges the adapter's load-more hook to the loader; the adapter calls it through the lambda
     * set in onCreate.
     */
    private void setLoadMoreListener(PostsPreviewDataBridgeManager.ILoadMoreListener listener) {
        userFeedLoader.setLoadMoreListener(listener);
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // The share button is hidden for one's own page by updateShareButton; this guard also
            // ignores clicks on it.
            if (isSelfUser()) {
                return;
            }

            // The helper is built once, on the first click, so its title and icon reflect
            // personalPage as it was then; a profile loaded later does not change them.
            if (shareHelper == null) {
                shareHelper = new ProfessionShareHelper(ProfessionCircleUserHomeActivity.this);
                shareHelper.pageTrackName = "SHARE_USER_CARD";
                ShareTitleInfoModel titleInfo = new ShareTitleInfoModel();
                if (personalPage == null) {
                    titleInfo.setIconUrl("https://static.example/media/lQLPDhqiTX0SSQNOTrDxVP-WKx8iHrUm_RsG7g4D_78_78.png");
                    titleInfo.setTitle(ResourceUtils.getString(R.string.dt_circle_share_user_card_default_title));
                } else {
                    // Falls back to the helper's default icon when the profile has no avatar media
                    // id.
                    titleInfo.setIconUrl(TextUtils.isEmpty(personalPage.avatarMediaId)
                        ? ProfessionShareHelper.DEFAULT_ICON_URL : personalPage.avatarMediaId);
                    titleInfo.setTitle(personalPage.nick);
                }
                shareHelper.shareTitleInfo = titleInfo;
                shareHelper.shareItems = shareHelper.buildDefaultShareItems(3);
            }

            // Creator accounts are shared with the creator flag, which is true only when the
            // switch is on and accountType is "creator".
            shareHelper.share(userId, isCreatorAccount());
        }
    };

    private View.OnClickListener settingClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            String uri = "example://client/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&mainTask=true&ddMode=push&page=pages%2Fmy-setting%2Findex";
            MainModuleInterface.getInstance().handleUri((Activity)ProfessionCircleUserHomeActivity.this, Uri.parse(uri));
        }
    };

    private View.OnClickListener publishClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // Until the profile arrives there is no navigation target, so clicks are ignored.
            if (personalPage == null) {
                // 页面未初始化，不处理
                return;
            }

            // With no send URL in the profile, the default route opens; otherwise the URL is
            // handed to the main module's URI handler from the view's activity.
            if (TextUtils.isEmpty(personalPage.iconSendNavUrl)) {
                CircleRouter.openDefaultNav();
            } else {
                MainModuleInterface.getInstance()
                    .handleUri(ActivityUtils2.getActivity(v.getContext()), Uri.parse(personalPage.iconSendNavUrl));
            }
        }
    };

    private TaskStatusChangeListener taskStatusListener = new TaskStatusChangeListener() {
        @Override
        public void onTaskError(ComposedPostObject task, String localId, String error) {
            // 暂时还不处理错误
        }

        @Override
        public void onTaskChange(ComposedPostObject task) {
            if (task == null || task.status != 6 || isFinishing()) {
                // 只处理状态为6的任务
                return;
            }

            // 投稿不需要刷新此页面
            boolean isSubmission = false;
            try {
                // The extension data is decoded with the CREATOR of CreateFeedExtend; any decode
                // failure is logged and leaves isSubmission false, so the feed is still reloaded.
                CreateFeedExtend extend = FeedExtendEncoder.decode(task.extendData, CreateFeedExtend.CREATOR);
                if (extend != null) {
                    isSubmission = extend.isSubmissionType;
                }
            } catch (Exception e) {
                CircleLog.log("parse submission type error: " + e);
            }

            // userFeedLoader can be null if this fires before onCreate has built it.
            if (!isSubmission && userFeedLoader != null) {
                userFeedLoader.loadFirstPage();
            }
        }
    };

    @Override
    public final View findRootView() {
        return findViewById(R.id.apcuh_parent);
    }

    @Override
    public final String getBasePageName() {
        return "Page_kankan_user_profile";
    }

    @Override
    public String getPageSpmCnt() {
        return "kankan.user";
    }

    @Override
    public int getRootContentViewLayoutRes() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before any early finish, so every later keyed call uses the same id.
        instanceId = hashCode();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                userId = bundle.getLong("uid", 0);
                // Defaults to an empty string, which the URI fallback below treats the same as an
                // absent value.
                encryptedUid = bundle.getString("uidEnc", "");
                showHeader = bundle.getBoolean("needHead", true);
                groupSubscribeMode = bundle.getBoolean("groupSubscribe", false);
                conversationId = bundle.getString("conversationID");
                liveUuid = bundle.getString("liveUuid");
            }

            // uid参数为空，尝试从url中获取uid
            if (!IdValidator.isValidId(userId) && TextUtils.isEmpty(encryptedUid)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        String sId = uri.getQueryParameter("uid");
                        encryptedUid = uri.getQueryParameter("uidEnc");
                        if (!TextUtils.isEmpty(sId)) {
                            userId = Long.parseLong(sId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A separate try, so a bad uid does not stop the conversation, live and
                    // subscribe parameters from being read.
                    try {
                        conversationId = uri.getQueryParameter("conversationID");
                        liveUuid = uri.getQueryParameter("liveUuid");
                        String groupSubscribe = uri.getQueryParameter("groupSubscribe");
                        if (!TextUtils.isEmpty(groupSubscribe)) {
                            this.groupSubscribeMode = Boolean.parseBoolean(groupSubscribe);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The last fallback decodes encryptedUid; if that gives no valid id either, the page
        // finishes before any view or listener is set up.
        if (!IdValidator.isValidId(userId)) {
            userId = UidParser.parseUid(encryptedUid);
            if (!IdValidator.isValidId(userId)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_profession_circle_user_home);
        backButton = findViewById(R.id.apcuh_back);
        settingButton = findViewById(R.id.apcuh_setting);
        shareButton = findViewById(R.id.apcuh_share);
        publishButton = findViewById(R.id.apcuh_publish);
        // Hidden first and shown again below only for one's own page with the header enabled.
        publishButton.setVisibility(View.GONE);

        titleView = findViewById(R.id.apcuh_title);
        actionBarView = findViewById(R.id.apcuh_actionbar);
        actionBarBgView = findViewById(R.id.apcuh_actionbar_bg);
        actionBarDivider = findViewById(R.id.apcuh_actionbar_divider);

        // 设置按钮，发布按钮
        if (isSelfUser()) {
            if (showHeader) {
                settingButton.setVisibility(View.VISIBLE);
                publishButton.setVisibility(View.VISIBLE);
            } else {
                settingButton.setVisibility(View.GONE);
                publishButton.setVisibility(View.GONE);
            }
        } else {
            publishButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        }

        settingButton.setOnClickListener(settingClickListener);
        shareButton.setOnClickListener(shareClickListener);
        publishButton.setOnClickListener(publishClickListener);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        hideToolbar();
        updateSystemUiVisibility();
        int heightPixels = getStatusBarHeight();
        // When the immersive status bar is active on API 20 or later, the status bar height is
        // added to the action bar's top margin and its background height, so the bar sits below
        // the status bar while its background fills behind it.
        if (isImmersiveStatusBarInitSuccess() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            compatFixSystemWindows();
            FrameLayout.LayoutParams actionBarLayoutParams =
                (FrameLayout.LayoutParams) actionBarView.getLayoutParams();
            if (actionBarLayoutParams != null) {
                actionBarLayoutParams.topMargin += heightPixels;
                actionBarView.setLayoutParams(actionBarLayoutParams);

            }

            FrameLayout.LayoutParams actionBarBgLayoutParams =
                (FrameLayout.LayoutParams) actionBarBgView.getLayoutParams();
            if (actionBarBgLayoutParams != null) {
                actionBarBgLayoutParams.height += heightPixels;
                actionBarBgView.setLayoutParams(actionBarBgLayoutParams);
            }
        }

        ptrFrameLayout = findViewById(R.id.profession_circle_home_ptr_frame_layout);
        if (ptrFrameLayout != null) {
            // header 的view
            refreshHeaderView = new PCPullToRefreshHeaderView(this);
            ptrFrameLayout.setHeaderView(refreshHeaderView);
            ptrFrameLayout.addPtrUIHandler(refreshHeaderView);

            // 下拉过程中的比例
            ptrFrameLayout.setResistance(resistance);
            // 下拉高度距离header的view的高度，决定return true
            // 有效距离，小于这个高度会松开后会自动回弹
            ptrFrameLayout.setRatioOfHeaderHeightToRefresh(ratioOfHeaderHeightToRefresh);
            // 下拉加载的等待时间
            ptrFrameLayout.setLoadingMinTime(loadingMinTime);
            ptrFrameLayout.setDurationToClose(durationToClose);
            // duration a header stays when performRefresh
            ptrFrameLayout.setDurationToCloseHeader(durationToCloseHeader);
            ptrFrameLayout.setKeepHeaderWhenRefresh(true);
            ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Refresh is refused while the list can still scroll up, so a downward drag in
                    // the middle of the feed scrolls the list rather than reloading.
                    if (recyclerView.canScrollVertically(-1)) {
                        // 没有滚动到顶端不触发刷新
                        return false;
                    }
                    return ptrFrameLayout != null && !ptrFrameLayout.refreshLocked
                        && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public final void onRefreshBegin(PtrFrameLayout frame) {
                    // conversationId is set again before each reload so the loader uses the
                    // current value.
                    userFeedLoader.setConversationId(conversationId);
                    userFeedLoader.loadFirstPage();
                }
            });
        }

        recyclerView = findViewById(R.id.apcuh_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The divider decoration is added only when its switch is on; it must be in place before
        // the adapter draws items.
        if (CircleSwitches.isProfessionDividerEnabled()) {
            ProfessionCircleDividerItemDecoration decoration =
                new ProfessionCircleDividerItemDecoration(ResourceUtils.appContext());
            decoration.setDrawable(ResourceUtils.getDrawable(R.drawable.shape_pc_user_home_feed_line_divider));
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setLayoutManager(linearLayoutManager);

        ContentDisplayStyleObject style = new ContentDisplayStyleObject();
        style.categoryType = "";
        style.displayStyle = "singleRow";
        style.dividerStyle = "thin";
        style.hideAuthor = false;
        style.hideCreateTime = false;
        style.hideUserAction = false;
        style.iconSendBgColor = 0;
        style.iconSendMediaId = null;
        style.iconSendNavUrl = null;
        style.showSendIcon = false;
        // Upload progress for posts being sent is shown only on one's own page, which is the case
        // where taskStatusListener is registered.
        style.showSendingProgress = isSelfUser();
        style.hideFollowButton = true;

        adapter = new ProfessionCircleUserHomeAdapter(this, pageTrackName, style, instanceId);
        adapter.setHeaderEnabled(true);
        adapter.pageEnterFrom = enterFrom;
        // Subscribe mode reaches the adapter only with a non-empty conversationId; otherwise the
        // adapter keeps its defaults.
        if (groupSubscribeMode && !TextUtils.isEmpty(conversationId)) {
            adapter.groupSubscribeMode = true;
            adapter.conversationId = conversationId;
            adapter.subscribeUid = userId;
            if (TextUtils.isEmpty(conversationId)) {
                adapter.groupSubscribeMode = false;
            }
        }
        // The feed layout type is chosen by showHeader: -101 with the header, -105 without.
        if (showHeader) {
            adapter.feedConfig.layoutType = -101;
        } else {
            adapter.feedConfig.layoutType = -105;
        }
        adapter.setLoadMoreListener(listener -> setLoadMoreListener(listener));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        userFeedLoader = new UserHomeFeedLoader(userId, userHomeView, enterFrom);
        userFeedLoader.setConversationId(conversationId);
        // Loads the first feed page at once; its results come back through userHomeView.
        userFeedLoader.loadFirstPage();
        // 拉取直播预告
        if (!userFeedLoader.isLoadingForecasts()) {
            CCLoadForecastsRequest request = new CCLoadForecastsRequest();
            request.creatorUid = userFeedLoader.uid;
            CircleApi circleApi = CircleApi.getInstance();
            ApiEventListener forecastsListener = new UserHomeFeedLoader$2(userFeedLoader);
            CircleApi$51 callback = new CircleApi$51(circleApi, forecastsListener);
            CCContentLiveIService service = ServiceLocator3.getService(CCContentLiveIService.class);
            if (service == null) {
                forecastsListener.onException("err_parameter", "CCContentDetailIService not found");
            } else {
                service.loadForecasts(request, callback);
            }
        }
        // 过程中的距离
        subjectScrollDistance = getResources().getDimensionPixelSize(R.dimen.profession_circle_subject_scroll_distance);

        // Only one's own page follows compose tasks, so a finished post reloads the feed.
        if (isSelfUser()) {
            ComposeTaskManager.getInstance().addListener(taskStatusListener);
        }

        // 注册事件接收器
        CircleEventBus.getDefault().register(this);
    }

    @Override
    public final VideoPlayer createVideoPlayer() {
        // Uses the shared player instance, set to the "feed" scene on each call.
        VideoPlayer videoPlayer = VideoPlayer.getInstance();
        videoPlayer.setScene("feed");
        return videoPlayer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate, which also depends on isSelfUser.
        if (isSelfUser()) {
            ComposeTaskManager.getInstance().removeListener(taskStatusListener);
        }

        // adapter is null when onCreate finished early for an invalid id, so it is checked here
        // and in onResume and onPause.
        if (adapter != null) {
            adapter.onDestroy();
        }

        if (shareHelper != null) {
            shareHelper.release();
        }

        // Frees the comment views pooled under this page's instanceId.
        CommentTextViewPool.getInstance().clearPool(instanceId);
        // Pairs with the register call at the end of onCreate.
        CircleEventBus.getDefault().unregister(this);
    }

    /**
     * Called only on API 20 or later with an immersive status bar.
     */
    public void compatFixSystemWindows() {
        // When SDK_INT is below 20, the android View doesn't have the method setOnApplyWindowInsetsListener
        View mContentFrameLayout = findViewById(R.id.apcuh_parent);
        if (mContentFrameLayout != null) {
            mContentFrameLayout.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(final View v, final WindowInsets insets) {
                    // Left, top and right system insets are zeroed and only the bottom one is
                    // kept, so content is not pushed below the status bar (the action bar margin
                    // handles that) but still clears the bottom system bar.
                    WindowInsets defaultInsets = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
                    v.onApplyWindowInsets(defaultInsets);
                    return defaultInsets;
                }
            });
        }
    }

    @Override
    public void onForecastUpdateEvent(ForecastUpdateEvent event) {
        adapter.onForecastUpdate(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The result carries the profile visibility flag (true by default) and, optionally,
            // the chosen organization; it is applied only once personalPage has loaded.
            if (requestCode == 16) {
                boolean isShowProfile = data.getBooleanExtra(
                    "extra_profession_circle_is_show_profile", true);
                OrgInfoObject orgInfoObject = (OrgInfoObject) data.getSerializableExtra(
                    "extra_profession_circle_org_info_object");
                if (personalPage != null) {
                    // 在拉取数据成功之后
                    if (orgInfoObject != null) {
                        personalPage.orgName = orgInfoObject.orgName;
                        // The cache is warmed before the lookup. A missing extension or an empty
                        // org title clears the title instead of keeping the old one.
                        OrgEmployeeCache.warmUp();
                        OrgEmployeeExtensionObject extension =
                            OrgEmployeeCache.getEmployeeExtension(orgInfoObject.orgId);
                        if (extension != null && !TextUtils.isEmpty(extension.orgTitle)) {
                            personalPage.title = extension.orgTitle;
                        } else {
                            personalPage.title = "";
                        }
                    }

                    // Visibility is applied even when no organization was returned, and the
                    // adapter is then given the changed page.
                    personalPage.showProfile = isShowProfile;
                    adapter.setPersonalPage(personalPage);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////

    private boolean isSelfUser() {
        // Compares against the current login uid on every call instead of caching the result.
        long userId = MainModuleInterface.getInstance().getCurrentUid();
        return this.userId == userId;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    /**
     * Maps the header's top y to a progress from 0 to 1. For example, with subjectScrollDistance
     * 200 and y -150, the offset is 50 and the progress is 1 - 50/200 = 0.75, so the buttons take
     * the level1 base color and the background, divider and title are at 0.75 alpha. At y -100 the
     * progress is exactly 0.5, which is not above 0.5, so the white color is kept.
     */
    private void updateActionBar(float y) {
        // 列表在顶部时为0，向上滚动subjectScrollDistance后为1
        float offset = y + subjectScrollDistance;
        float scrollProgress = 1 - ((offset < 0 ? 0 : offset)) / (float) subjectScrollDistance;
        int textColor;
        // Returns before any division result is used when the distance is still 0, and skips work
        // when y has not changed.
        if (Float.compare(0, subjectScrollDistance) == 0 || Float.compare(lastScrollOffset, y) == 0) {
            return;
        }
        lastScrollOffset = y;
        // The progress can only be above 1 after clamping fails to apply; offset is floored at 0,
        // so scrolling past the distance (y -300 gives offset -100, then 0) yields exactly 1.
        if (Float.compare(scrollProgress, 0.0f) < 0) {
            scrollProgress = 0.0f;
        } else if (Float.compare(scrollProgress, 1.0f) > 0) {
            scrollProgress = 1.0f;
        }

        if (Float.compare(scrollProgress, 0.5F) > 0) {
            textColor = ResourceUtils.getColor(R.color.ui_common_level1_base_color);
        } else {
            textColor = ResourceUtils.getColor(R.color.ui_common_white1_color);
        }

        settingButton.setTextColor(textColor);
        backButton.setTextColor(textColor);
        shareButton.setTextColor(textColor);

        actionBarBgView.setAlpha(scrollProgress);
        actionBarDivider.setAlpha(scrollProgress);
        titleView.setAlpha(scrollProgress);
    }

    /**
     * Both the creator switch and the profile's accountType must agree; the answer is false before
     * the profile loads.
     */
    private boolean isCreatorAccount() {
        if (!CircleSwitches.isCreatorSwitchOn()) {
            return false;
        }

        return personalPage != null && "creator".equals(personalPage.accountType);
    }

    /**
     * Runs on every profile result. On one's own page the button stays hidden. Otherwise it shows
     * the forward icon for creator accounts and the more icon for everyone else.
     */
    private void updateShareButton() {
        if (isSelfUser()) {
            shareButton.setVisibility(View.GONE);
            shareButton.setText(R.string.icon_share_new);
        } else {
            shareButton.setVisibility(View.VISIBLE);

            if (isCreatorAccount()) {
                shareButton.setText(R.string.icon_transpond);
            } else {
                shareButton.setText(R.string.icon_more);
            }
        }
    }

    @Override
    public void onCommonEvent(CommonEvent event) {
        if (event == null) {
            return;
        }

        // Events that arrive before the profile loads are dropped, since there is no page to
        // update.
        if (personalPage == null) {
            return;
        }

        if (event instanceof GroupSubscribeEvent) {
            if (!groupSubscribeMode) {
                return;
            }

            GroupSubscribeEvent subscribeEvent = (GroupSubscribeEvent) event;
            final long destUid = subscribeEvent.uid;
            // Applies only to this user in this conversation; TextUtils.equals also treats two
            // null conversation ids as equal.
            if (destUid == userId && TextUtils.equals(subscribeEvent.conversationId, conversationId)) {
                personalPage.isSubscribe = subscribeEvent.isSubscribe;
                adapter.setPersonalPage(personalPage);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 打开职业圈用户主页
     *
     * @param uid      用户id
     */
    public static void open(Activity activity, long uid) {
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, ProfessionCircleUserHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putBoolean("needHead", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
