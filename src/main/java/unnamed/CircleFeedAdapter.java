/*
 * Adapts a feed of posts to a RecyclerView, with optional head rows before the data items and a
 * load-more footer after them. The head rows are a sub-category row, an empty-head or header row,
 * and one row of posts still being published. Data items come from a ContentComponentBuilder,
 * which splits each post into component items and tracks each post's slot; the delegate from
 * createDataDelegate feeds that builder, and the comment, emotion, like and follow callbacks edit
 * it in place and then redraw. Publish-task events from the compose manager update the in-progress
 * row or insert converted posts at the head. Scrolling, visibility and lifecycle calls pick and
 * play the most visible video holder and report exposure and play time, and the listeners
 * registered in the constructor are removed in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.BaseCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.BaseProfessionCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.ProfessionCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.abs.IFeedDataTrigger;
import com.alibaba.android.dingtalk.circle.profession.component.itf.IFeedDataDelegate;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ActionContentDetailObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCEmotionListObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCRecommendUserObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentEmotionsObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.monitor.ICircleUpdateMonitorCallback;
import com.alibaba.android.dingtalk.circle.profession.statistics.TabStatisticsRecord;
import com.alibaba.android.dingtalk.circle.profession.template.manager.FeedContentViewProvider;
import com.alibaba.android.dingtalk.circle.profession.viewholder.IPlayableViewHolder;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IFeedContext;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalk.circle.widget.PlusExpandableTextView;
import com.alibaba.android.dingtalk.feedscore.onecircle.composer.TaskStatusChangeListener;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Also serves as the ICircleViewHolderContext given to every holder it creates, since
 * createContentViewHolder passes this adapter to the factory; holders read the category, display
 * style, animators and collapse maps through it and report comment, like, emotion and follow
 * changes back to it.
 */
public class CircleFeedAdapter extends CircleFeedAdapter2 implements ICircleViewHolderContext {

    /**
     * Start time of the current video, from ActivityUtils2.currentTimeMillis; -1 means no start is
     * recorded, and pauseVideoPlayback reports a duration only when one is positive.
     */
    private long playStartTime = -1L;

    /**
     * Set when a page of results arrives while paused; onResume then redraws once after 200 ms
     * instead of trying to resume video, and clears it.
     */
    private boolean needsRefresh;

    /**
     * Created once in the constructor by createViewHolderFactory; it gives each data item its view
     * type and creates the holders.
     */
    private final ViewHolderFactory viewHolderFactory;

    /**
     * Holds the posts, their slots and the flat list of component items; createDataDelegate puts a
     * fresh builder here the first time it runs, and the index lookup and the comment and emotion
     * handlers read builder.posts and builder.slots directly.
     */
    private ContentComponentBuilder dataHolder;

    /**
     * Created once per adapter; the like animator follows the dark-mode state at construction time
     * and, in the single-column layout, is sized to animationSize.
     */
    private final BasePopLottieAnimator likeAnimator;
    private final BasePopLottieAnimator circleLottieAnimator;

    /**
     * checkLoadMore sets it when it requests a page and handleFeedResult clears it when a result
     * arrives, so at most one load-more request goes out between results.
     */
    private final AtomicBoolean loadingMore = new AtomicBoolean(false);

    /**
     * Acts on compose-task changes only when canRefresh holds. CircleSwitches.isPublishEnabled
     * picks the mode: when on, single tasks are placed one by one (local videos in the in-progress
     * row, other tasks converted to posts or given a new status); when off, the whole in-progress
     * row is queried again.
     */
    private final TaskStatusChangeListener taskStatusListener = new TaskStatusChangeListener() {
        @Override
        public void onTaskChange(ComposedPostObject cpm) {
            if (cpm == null || !canRefresh()) {
                return;
            }

            // Status 0 with the switch on needs isPublishTaskEnabled; a local-video task joins the
            // in-progress row, and any other task is converted with the feed key and put at the
            // head of the feed.
            if (cpm.status == 0) {
                if (CircleSwitches.isPublishEnabled()) {
                    if (!isPublishTaskEnabled()) {
                        return;
                    }
                    if (IdValidator.isLocalVideoTask(cpm)) {
                        insertPublishTask(cpm);
                        return;
                    }
                    ContentObject content = PublishPostConverter.convert(feedKey, cpm);
                    List<ContentObject> posts = new ArrayList<>(2);
                    posts.add(content);
                    addFeedItems(posts);
                } else {
                    refreshPublishTasks();
                }
            } else if (cpm.status == 7) {
                // With the switch on only local-video tasks are handled here, by leaving the row;
                // other tasks with status 7 cause no change in that mode.
                if (CircleSwitches.isPublishEnabled()) {
                    if (IdValidator.isLocalVideoTask(cpm)) {
                        removePublishTask(cpm);
                        return;
                    }
                } else {
                    refreshPublishTasks();
                }
            } else if (cpm.status == 6) {
                // Local-video tasks leave the row; any other task sets the new status on the feed
                // post whose id is cpm.serverPostId. With the switch off the query is run 1000 ms
                // later through refreshTasks.
                if (CircleSwitches.isPublishEnabled()) {
                    if (IdValidator.isLocalVideoTask(cpm)) {
                        removePublishTask(cpm);
                        return;
                    }
                    updatePublishStatus(cpm.serverPostId, cpm.status);
                } else {
                    refreshTasks();
                }
            } else if (cpm.status == 5) {
                // This status is keyed by localPostId rather than serverPostId, and the redraw
                // after it runs in both modes.
                if (CircleSwitches.isPublishEnabled()) {
                    updatePublishStatus(cpm.localPostId, cpm.status);
                }
                notifyDataChanged();
            } else {
                notifyDataChanged();
            }
        }

        // Keeps one entry per localPostId: a task whose id is already in the row replaces the old
        // entry at the same index, so the row keeps its order; otherwise it is appended. Example:
        // row [A(1), B(2)] and a task with localPostId 2 gives [A(1), new].
        private void insertPublishTask(ComposedPostObject cpm) {
            if (cpm != null) {
                if (publishingPosts.size() == 0) {
                    publishingPosts.add(cpm);
                    notifyDataChanged();
                } else {
                    int size = publishingPosts.size();
                    for (int i = 0; i < size; i++) {
                        ComposedPostObject ele = publishingPosts.get(i);
                        if (ele != null && ele.localPostId == cpm.localPostId) {
                            publishingPosts.remove(ele);
                            publishingPosts.add(i, cpm);
                            return;
                        }
                    }
                    publishingPosts.add(cpm);
                    notifyDataChanged();
                }
            }
        }

        // List.remove matches the task by equals.
        private void removePublishTask(ComposedPostObject task) {
            if (task != null) {
                publishingPosts.remove(task);
                notifyDataChanged();
            }
        }

        private void refreshTasks() {
            // Posts the query to the main handler 1000 ms later instead of running it now.
            MainHandler4.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPublishTasks();
                }
            }, 1000);
        }

        @Override
        public void onTaskError(ComposedPostObject task, String errCode, String errMsg) {
            // An error only redraws the list, and only when canRefresh holds; publishingPosts is
            // left as it is.
            if (!canRefresh()) {
                return;
            }
            notifyDataChanged();
        }
    };

    /**
     * Pauses video only when the monitor reports a change that took effect, originState was false
     * and the monitor now reports no connection; all other changes are ignored, and nothing here
     * restarts playback.
     */
    private final ICircleUpdateMonitorCallback networkCallback = new CircleUpdateAdapter() {
        @Override
        public void onNetworkChanged(boolean isNetEffect, boolean originState) {
            if (!isNetEffect) {
                return;
            }
            boolean netNowAbort = !CircleUpdateMonitor.getInstance().isNetworkConnected();
            if (!originState && netNowAbort) {
                pauseVideoPlayback();
            }
        }
    };

    /**
     * 24 dp converted to pixels with the application context once, when the class loads; used only
     * for the like animator in the single-column layout.
     */
    private static final int animationSize = ActivityUtils2.dpToPx(ResourceUtils4.appContext, 24.0F);

    /**
     * True from onPause to onResume; while set, tryPlayVideo starts no video and handleFeedResult
     * leaves its redraw to onResume.
     */
    private boolean paused;

    /**
     * Last value given to onFeedVisible; false until the feed is first reported visible, so no
     * video starts before that.
     */
    private boolean visible = false;

    /**
     * Holder chosen by findPlayableHolder, possibly null; tryPlayVideo plays it, and
     * pauseVideoPlayback pauses it and reports its play time.
     */
    IPlayableViewHolder playingHolder = null;

    /**
     * Set form of excludedViewTypes for lookups in onViewAttachedToWindow; it contains 1, which
     * getItemViewType returns for the footer, so the footer also spans the whole grid.
     */
    private final Set<Integer> excludedViewTypeSet = new HashSet<>(Arrays.asList(excludedViewTypes));

    /**
     * Order matters here: displayStyle and the view provider are set before the cache sizes and
     * the builder use them, and viewHolderFactory is made from categoryId2 before any binding.
     * createViewHolderFactory can be overridden and runs inside this constructor, so an override
     * runs before its subclass's field initializers.
     */
    public CircleFeedAdapter(Activity activity, String categoryId,
                             int categoryId2, ContentDisplayStyleObject ds, int overrideStubId, FeedContentViewProvider p2) {
        super(activity, categoryId, overrideStubId);
        this.feedType2 = categoryId2;
        this.activity = activity;
        this.displayStyle = ds;
        contentViewProvider = p2;
        // After this, contentViewProvider is never null, because a missing provider is replaced by
        // a new one for this activity.
        if (contentViewProvider == null) {
            contentViewProvider = new FeedContentViewProvider(activity);
        }
        // Enlarged view caches apply only to multi-column feeds with the view-type switch on; the
        // recommend category keeps 5 views each of types 110 and 102 instead of 3, and the
        // workmate category also keeps 15 of type 200.
        if (CircleSwitches.isViewTypeEnabled() && !isSingleColumn()) {
            FeedContentViewProvider viewProvider = contentViewProvider;
            if (viewProvider != null) {
                viewProvider.setCacheSize(101, 3);
                contentViewProvider.setCacheSize(112, 3);
                if (ds != null && "recommend".equals(ds.categoryType)) {
                    contentViewProvider.setCacheSize(110, 5);
                    contentViewProvider.setCacheSize(102, 5);
                } else {
                    contentViewProvider.setCacheSize(110, 3);
                    contentViewProvider.setCacheSize(102, 3);
                }
                if (ds != null && "workmate".equals(ds.categoryType)) {
                    contentViewProvider.setCacheSize(200, 15);
                }
            }
        }
        if (dataHolder == null) {
            dataHolder = new ContentComponentBuilder(displayStyle);
        } else {
            dataHolder.displayStyle = displayStyle;
        }
        viewHolderFactory = createViewHolderFactory(categoryId2);
        // The publish listener is added only when canRefresh holds, and onDestroy removes it under
        // the same test, which always gives the same answer because displayStyle is final. With
        // the publish switch off, a query posted to the main handler fills the in-progress row
        // first.
        if (canRefresh()) {
            if (!CircleSwitches.isPublishEnabled()) {
                MainHandler4.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshPublishTasks();
                    }
                });
            }
            composeManager.getPublishManager().addListener(taskStatusListener);
        }
        // Registered for every adapter and unregistered in onDestroy.
        CircleUpdateMonitor.getInstance().register(networkCallback);
        // categoryId2 == 1 is the same test isSingleColumn makes.
        if (categoryId2 == 1) {
            disableAnimation();
        }
        likeAnimator = BasePopLottieAnimator.createLikeAnimator(this.activity, ThemeHelper.isDarkMode());
        if (likeAnimator != null && isSingleColumn()) {
            likeAnimator.setAnimationSize(animationSize);
        }
        circleLottieAnimator = BasePopLottieAnimator.createCircleAnimator(this.activity);
        // The exposure preloader exists only when the expose switch is on at construction; every
        // other use checks exposureHelper for null.
        if (CircleSwitches.isExposeEnabled()) {
            FeedPreloadProvider preloadProvider = new FeedPreloadProvider(this);
            exposureHelper = new FeedListPreLoader(this.activity, preloadProvider);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Every attached holder is cast to ContentViewHolder; createContentViewHolder returns that
        // type through the factory.
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        super.onViewAttachedToWindow(contentHolder);
        // When feedType2 is not 1, items whose view type is in excludedViewTypeSet span every column
        // of a staggered grid.
        if (feedType2 != 1 && contentHolder != null && contentHolder.itemView != null) {
            ComponentItem attachedItem = contentHolder.item;
            boolean fullSpan = attachedItem != null && excludedViewTypeSet.contains(attachedItem.type);
            if (fullSpan) {
                ViewGroup.LayoutParams layoutParams = contentHolder.itemView.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                }
            }
        }
        // Report the exposure of the attached post once
        ComponentItem item = contentHolder.item;
        String holderCategoryId = contentHolder.getCategoryId();
        int itemIndex = contentHolder.getItemIndex();
        // Exposure is reported only while reachedEnd is false, the item has data, the holder has a
        // category id and the post is not yet marked exposed; the exposed mark set afterwards
        // stops rebinding or reattaching from reporting the post again.
        if (!reachedEnd && item != null && item.data != null && !TextUtils.isEmpty(holderCategoryId)
                && !((ContentObject) item.data).exposed) {
            ContentObject post = (ContentObject) item.data;
            // A vertical recommended-user list (content type 10004 with a non-empty user list and
            // layout "vertical") is reported as one recommend-user exposure for its first user and
            // then returns, so it never reaches the post exposure below.
            boolean verticalRecommend = post.contentDetail != null && post.contentDetail.contentType == 10004
                    && post.contentDetail.recommendUserListContent != null
                    && !CollectionUtils3.isEmpty(post.contentDetail.recommendUserListContent.recommendUserModelList)
                    && TextUtils.equals("vertical", post.contentDetail.recommendUserListContent.layout);
            if (verticalRecommend) {
                CCRecommendUserObject user = post.contentDetail.recommendUserListContent.recommendUserModelList.get(0);
                if (user != null && !IdValidator.isInvalid(user.uid)) {
                    ExposureHelper tracker = ExposureHelper.getInstance();
                    String pageName = getExposeItemPageName();
                    String userId = String.valueOf(user.uid);
                    if (!TextUtils.isEmpty(holderCategoryId)) {
                        TabStatisticsRecord record = tracker.getRecord(holderCategoryId);
                        // TabStatisticsRecord keeps the highest index reported in this category,
                        // and only an item further down is reported, so scrolling back up sends
                        // nothing. Example: with a record index of 5, itemIndex 4 is skipped and
                        // itemIndex 7 is reported and raises it to 7.
                        if (itemIndex > record.getRecordIndex()) {
                            record.setRecordIndex(itemIndex);
                            tracker.exposeRecommendUser(record.getPageName(), pageName, "kankan.category",
                                    holderCategoryId, userId, user.relationDetail, itemIndex);
                        }
                    }
                    // The post is marked exposed whenever the first user has a valid uid, even
                    // when the index test skipped the report.
                    post.exposed = true;
                }
                return;
            }
            // Processed items, such as the footer and in-progress rows that onBindViewHolder
            // builds, are never reported.
            if (!item.processed) {
                // realIndex is the post's place in the builder's post list, not its adapter
                // position; a post not found there gets -1 and is neither reported nor marked
                // exposed.
                int realIndex = getRealIndexByPostId(post.postId);
                if (realIndex >= 0) {
                    // A post that carries a list of content models reports each non-null sub-model
                    // on its own, tagged with its subIndex; a plain post is reported as one item.
                    if (post.contentDetail != null && post.contentDetail.listContent != null
                            && !CollectionUtils3.isEmpty(post.contentDetail.listContent.contentModels)) {
                        List<ContentObject> contentModels = post.contentDetail.listContent.contentModels;
                        for (int i = 0; i < contentModels.size(); i++) {
                            ExposureHelper tracker = ExposureHelper.getInstance();
                            String pageName = getExposeItemPageName();
                            ContentObject sub = contentModels.get(i);
                            if (!TextUtils.isEmpty(holderCategoryId) && sub != null) {
                                TabStatisticsRecord record = tracker.getRecord(holderCategoryId);
                                // All sub-models share the post's realIndex, so the record test
                                // accepts an equal index here and every sub-model of the same post
                                // gets through.
                                if (realIndex >= record.getRecordIndex()
                                        && (realIndex != record.getRecordIndex() || i >= 0)) {
                                    record.setRecordIndex(realIndex);
                                    ExposeItem exposeItem = ExposeItem.from(sub);
                                    if (exposeItem != null) {
                                        exposeItem.categoryId = holderCategoryId;
                                        exposeItem.subIndex = i;
                                        exposeItem.index = realIndex;
                                        if (sub.contentDetail != null
                                                && sub.contentDetail.videoColumnContent != null) {
                                            exposeItem.itemId = sub.contentDetail.videoColumnContent.itemId;
                                        }
                                    }
                                    String recordPageName = record.getPageName();
                                    if (!TextUtils.isEmpty(recordPageName) && !TextUtils.isEmpty(pageName)
                                            && exposeItem != null) {
                                        // Parameters start from buildExposeParams and take the
                                        // item's extraParams on top; if buildExposeParams gives
                                        // null, extraParams is used as it is. spm-cnt joins
                                        // "kankan.category" with the category id, and the device
                                        // utdid is added as kkdid when there is one.
                                        Map<String, String> params = tracker.buildExposeParams(exposeItem);
                                        if (params == null) {
                                            params = exposeItem.extraParams;
                                        } else if (exposeItem.extraParams != null) {
                                            params.putAll(exposeItem.extraParams);
                                        }
                                        if (params != null) {
                                            if (!TextUtils.isEmpty("kankan.category")) {
                                                params.put("spm-cnt", SpmUtils.join(
                                                        new String[]{"kankan.category", exposeItem.categoryId}));
                                            }
                                            String utdid = UTDevice.getUtdid(ResourceUtils4.appContext);
                                            if (!TextUtils.isEmpty(utdid)) {
                                                params.put("kkdid", utdid);
                                            }
                                            UtTracker.getInstance().exposureManual(recordPageName, pageName, params);
                                        }
                                    }
                                    if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                                        new StringBuilder("exposeForPost:").append(pageName).append(",page:")
                                                .append(record.getPageName()).append(", categoryId:")
                                                .append(holderCategoryId)
                                                .append(", postId:").append(sub.postId);
                                    }
                                }
                            }
                        }
                    } else {
                        // Unlike sub-models, a plain post needs an index strictly above the
                        // record; its report carries the post id, realIndex and the post's
                        // parameters plus kkdid.
                        ExposureHelper tracker = ExposureHelper.getInstance();
                        String pageName = getExposeItemPageName();
                        if (!TextUtils.isEmpty(holderCategoryId) && post != null) {
                            TabStatisticsRecord record = tracker.getRecord(holderCategoryId);
                            if (realIndex > record.getRecordIndex()) {
                                record.setRecordIndex(realIndex);
                                Map<String, String> params = ExposureHelper.buildPostParams(post);
                                String utdid = UTDevice.getUtdid(ResourceUtils4.appContext);
                                if (!TextUtils.isEmpty(utdid)) {
                                    params.put("kkdid", utdid);
                                }
                                tracker.expose(record.getPageName(), pageName, "kankan.category", holderCategoryId,
                                        String.valueOf(post.postId), null, null, realIndex, -1L, params);
                                if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                                    new StringBuilder("exposeForPost:").append(pageName).append(",page:")
                                            .append(record.getPageName()).append(", categoryId:")
                                            .append(holderCategoryId)
                                            .append(", postId:").append(post.postId);
                                }
                            }
                        }
                    }
                    // Marked exposed once realIndex is valid, whether or not the record test let a
                    // report through.
                    post.exposed = true;
                }
            }
        }
    }

    /**
     * Called from the constructor with categoryId2; this version ignores the type and always
     * returns a DefaultViewHolderFactory, and subclasses can override it to pick one per feed
     * type.
     */
    public ViewHolderFactory createViewHolderFactory(int type) {
        return new DefaultViewHolderFactory();
    }

    /**
     * Inserts posts at the head through the base class with force set to true, but only when
     * canRefresh holds; a null or empty list does nothing.
     */
    public void addFeedItems(List<ContentObject> items) {
        if (CollectionUtils3.isEmpty(items)) {
            return;
        }
        if (canRefresh()) {
            super.insertDataAtHead(items, true);
        }
    }

    @Override
    public final void setFeedContext(IFeedContext feedContext) {
        this.feedContext = feedContext;
    }

    @Override
    public FeedContentViewProvider getContentViewProvider() {
        return contentViewProvider;
    }

    @Override
    public void handleFeedResult(String categoryId, List feeds, boolean reset, boolean reachEnd) {
        // Runs after the base class has taken the page. A reset page that is not the last clears
        // the category's exposure record, so indexes count from the top again. Every result clears
        // loadingMore, so checkLoadMore can request again.
        super.handleFeedResult(categoryId, feeds, reset, reachEnd);
        reachedEnd = reachEnd;
        if (reset && !reachEnd) {
            ExposureHelper.getInstance().resetRecord(categoryId);
        }
        loadingMore.set(false);
        if (CircleSwitches.isExposeEnabled() && !CollectionUtils3.isEmpty(feeds)) {
            // The visible range is checked only for a fresh first page with data, so items already
            // on screen are preloaded without waiting for a scroll.
            if (reset && !reachEnd && exposureHelper != null) {
                exposureHelper.checkVisibleRange(recyclerView);
            }
        }
        if (reset) {
            // Every reset page sets the emotion guide post back to none (-1).
            emotionPopGuidePostId = -1L;
            if (!reachEnd) {
                // The choice is deferred to a later main-thread message instead of run now,
                // because findPlayableHolder measures the children the list has attached.
                MainHandler4.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        CircleFeedAdapter.this.updateCurrentPlayingHolder();
                    }
                });
            }
            // A reset page that brought data or reached the end queries the publish tasks again
            // and merges them into the feed through insertPublishTasks.
            if (reachEnd || !CollectionUtils3.isEmpty(feeds)) {
                if (isPublishTaskEnabled()) {
                    composeManager.getPublishManager().queryTasks(
                            results -> insertPublishTasks(categoryId, results));
                }
            }
        }
        // While paused, the redraw is left to onResume.
        if (paused) {
            needsRefresh = true;
        }
    }

    private void updateCurrentPlayingHolder() {
        updatePlayingHolder(recyclerView);
    }

    @Override
    public final void insertDataAtHead(List list, boolean force) {
        super.insertDataAtHead(list, force);
    }

    /**
     * Asks the publish manager for all tasks and rebuilds the in-progress row from them in
     * onPublishTasksLoaded; nothing happens when canRefresh is false.
     */
    private void refreshPublishTasks() {
        if (!canRefresh()) {
            return;
        }
        composeManager.getPublishManager().queryTasks(results -> onPublishTasksLoaded(results));
    }

    /**
     * Rebuilds the row from scratch: null tasks and tasks with status 7 or 6 are dropped, all
     * others are kept in query order, and the list always redraws, even for an empty result.
     */
    private void onPublishTasksLoaded(List tasks) {
        publishingPosts.clear();

        if (!CollectionUtils3.isEmpty(tasks)) {
            int size = tasks.size();
            for (int i = 0; i < size; i++) {
                ComposedPostObject cpm = (ComposedPostObject) tasks.get(i);
                if (cpm != null) {
                    if (cpm.status != 7 && cpm.status != 6) {
                        publishingPosts.add(cpm);
                    }
                }
            }
        }
        notifyDataChanged();
    }

    /**
     * Splits the queried tasks: collectPublishVideoTasks moves local-video tasks out of cpms into
     * the in-progress row, changing that list, and only the rest are converted to posts for
     * category cid and inserted at the feed head. Example: three tasks, one of them a pending
     * local video, give one row entry and two head posts. The logged count is taken before the
     * split.
     */
    private void insertPublishTasks(String cid, List cpms) {
        int count = 0;
        if (!CollectionUtils3.isEmpty(cpms)) {
            count = cpms.size();
        }
        Logger3.infoWithTag("insertPublishTaskToFeed", "publish post count: " + count);
        collectPublishVideoTasks(cpms);
        List<ContentObject> postObjects = PublishPostConverter.convertList(cid, cpms);
        addFeedItems(postObjects);
    }

    /**
     * A task moves to the row only if it has video data with a non-empty local media url, a status
     * other than 7 and 6, and IdValidator.isLocalVideo accepts it. After each removal from cpms
     * both limit and i go down by one, so the element that slid into slot i is still checked.
     * publishingPosts is cleared even for an empty list, but the redraw happens only when the list
     * had tasks.
     */
    private void collectPublishVideoTasks(List<ComposedPostObject> cpms) {
        publishingPosts.clear();
        if (!CollectionUtils3.isEmpty(cpms)) {
            int limit = cpms.size();
            for (int i = 0; i < limit; i++) {
                ComposedPostObject ele = cpms.get(i);
                if (ele != null) {
                    if (ele.content != null && ele.content.getVideoData() != null) {
                        if (!TextUtils.isEmpty(ele.content.getVideoData().getLocalMediaUrl())) {
                            if (ele.status != 7) {
                                if (ele.status != 6) {
                                    if (IdValidator.isLocalVideo(ele.content.getVideoData())) {
                                        publishingPosts.add(ele);
                                        cpms.remove(ele);
                                        limit--;
                                        i--;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            notifyDataChanged();
        }
    }

    @Override
    public boolean canRefresh() {
        return displayStyle != null && displayStyle.showSendingProgress;
    }

    /**
     * Both canRefresh and the publish switch must hold; handleFeedResult and status-0 task events
     * use it to decide whether tasks are merged into the feed.
     */
    public boolean isPublishTaskEnabled() {
        return canRefresh() && CircleSwitches.isPublishEnabled();
    }

    /**
     * Picks the empty head row's view type: a subclass header comes first, then -103 for the
     * workmate banner, else -100. hasEmptyHead reads -100 as no row, so a subclass whose header
     * type is -100 gets no head row either.
     */
    protected int getEmptyHeadViewType() {
        if (hasHeader()) {
            return getHeaderViewType();
        }
        if (isWorkmateBannerShown()) {
            return -103;
        }
        return -100;
    }

    /**
     * True only for the workmate category while the banner preference is still true (its default)
     * and the feed has data; onRelationshipBannerUpdated sets the preference to false.
     */
    private boolean isWorkmateBannerShown() {
        return displayStyle != null
                && "workmate".equals(displayStyle.categoryType)
                && PreferenceUtils2.getBoolean("circle_pref_key_is_show_add_workmate_and_friend_banner", true)
                && getDataSize() > 0;
    }

    /**
     * Binds the subclass header item when there is one; otherwise a blank ContentObject goes to
     * the empty head view, such as the workmate banner.
     */
    protected ComponentItem<ContentObject> createEmptyItem() {
        return hasHeader() ? getHeaderItem() : new ComponentItem<>(new ContentObject());
    }

    /** A feed with a header row of its own (a topic's, say) shows it in the empty head slot. */
    public boolean hasHeader() {
        return false;
    }

    /**
     * Default -100, the value hasEmptyHead reads as no row, so a subclass that overrides hasHeader
     * must also override this to show its header.
     */
    public int getHeaderViewType() {
        return -100;
    }

    public ComponentItem<ContentObject> getHeaderItem() {
        return new ComponentItem<>(new ContentObject());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int type) {
        onBindViewHolder((ContentViewHolder) holder, type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int itemType) {
        return createContentViewHolder(container, itemType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return 1;
        } else if (hasSubCategories() && position == 0) {
            return -109;
        } else {
            if (position >= getHeadItemCount()) {
                int dataPos = position - getHeadItemCount();
                return viewHolderFactory.getViewType((ComponentItem) getItem(dataPos));
            } else if (publishingPosts.size() == 0) {
                return getEmptyHeadViewType();
            } else {
                if (!hasEmptyHead()) {
                    return 0;
                } else {
                    int empty = isNotWorkmateBanner() ? 1 : 0;
                    int emptyIndex = hasSubCategories() ? 1 : 0;
                    // Example with sub-categories, so emptyIndex is 1: with a header and no
                    // banner, position 1 gives the header type and position 2 gives 0; with the
                    // banner shown, position 1 gives 0 and position 2 gives -103.
                    return empty == (((position == emptyIndex)) ? 1 : 0)
                            ? getEmptyHeadViewType() : 0;
                }
            }
        }
    }

    public ContentViewHolder createContentViewHolder(ViewGroup container, int itemType) {
        return viewHolderFactory.createViewHolder(container, itemType, this);
    }

    @Override
    public final void setReqState(int state) {
        super.setReqState(state);
        if (loadingStatus == state) {
            return;
        }
        if (loadingStatus == 1) {
            FeedManager.getInstance().flush();
        }
        loadingStatus = state;
        if (animationEnabled) {
            notifyDataChanged();
        } else {
            int footerOffset = getItemCount() - getFooterItemCount();
            notifyRangeChanged(footerOffset, getFooterItemCount());
        }
    }

    /**
     * Builds or fetches the item for a position with the same branches as getItemViewType, so the
     * two must change together. Footer and in-progress items are made fresh on each bind and
     * marked processed, which keeps them out of exposure reporting.
     */
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        ComponentItem item;
        if (isFooterPosition(position)) {
            ContentObject object = new ContentObject();
            object.loadingStatus = loadingStatus;
            // The footer shows loading tips only when the feed already has data.
            object.showLoadingTips = getDataSize() > 0;
            ComponentItem<ContentObject> loadMoreItem = new ComponentItem<ContentObject>(object);
            loadMoreItem.processed = true;
            loadMoreItem.type = 1;
            item = loadMoreItem;
        } else if (hasSubCategories() && position == 0) {
            item = new ComponentItem<>(new ContentObject());
        } else if (position >= getHeadItemCount()) {
            int dataPos = position - getHeadItemCount();
            item = (ComponentItem) getItem(dataPos);
        } else if (publishingPosts.size() == 0) {
            item = createEmptyItem();
        } else if (hasEmptyHead()
                && isNotWorkmateBanner() == (position == (hasSubCategories() ? 1 : 0))) {
            item = createEmptyItem();
        } else {
            ContentObject holderContent = new ContentObject();
            // The row holds the live publishingPosts list, not a copy, so changes to it show up on
            // the next bind.
            holderContent.postsInProgress = publishingPosts;
            ComponentItem<ContentObject> inProgressItem = new ComponentItem<>(holderContent);
            inProgressItem.processed = true;
            inProgressItem.type = 0;
            item = inProgressItem;
        }
        // A data slot whose item is null fails an assertion and binds nothing.
        if (item == null) {
            AssertUtils.checkCondition(false, "onBindData object = null");
            return;
        }
        if (holder != null) {
            holder.bindItem(item);
        }
        ContentObject content = (ContentObject) item.data;
        // Binding triggers load-more only when shouldDelayNotify holds; otherwise this path never
        // calls checkLoadMore.
        if (content != null && shouldDelayNotify()) {
            checkLoadMore(content);
        }
        // Binding the second-to-last position, which is the last row before the footer when a
        // footer is shown, flushes FeedManager.
        if (position == getItemCount() - 2) {
            FeedManager.getInstance().flush();
        }
    }

    private boolean isFooterPosition(int position) {
        // When getFooterItemCount is 0 this test is position >= getItemCount, so no bound position
        // counts as the footer.
        return position >= getItemCount() - getFooterItemCount();
    }

    private boolean hasEmptyHead() {
        return getEmptyHeadViewType() != -100;
    }

    private boolean hasSubCategories() {
        // A null category, or one with no sub-categories, has no sub-category row.
        return category != null && !CollectionUtils3.isEmpty(category.subCategories);
    }

    // Starts loading the next page once the eighth post from the end is bound
    private void checkLoadMore(ContentObject content) {
        List<ContentObject> contents = feedDataDelegate.getAdapterOriginData();

        boolean shouldLoadMore = false;
        // Example: with 20 posts the trigger is index 12, and binding the post with that id
        // requests the next page. Feeds with fewer than 8 posts never trigger here.
        if (!CollectionUtils3.isEmpty(contents)
                && contents.size() >= 8) {
            ContentObject target = contents.get(contents.size() - 8);
            shouldLoadMore = target != null && content.postId == target.postId;
        }
        // getAndSet lets only the first matching bind send a request until handleFeedResult clears
        // the flag.
        if (shouldLoadMore && !loadingMore.getAndSet(true)) {
            IFeedDataTrigger trigger = dataTrigger;
            if (trigger != null) {
                trigger.loadMore(feedKey);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Head rows plus data items plus footer; getItemViewType and onBindViewHolder subtract
        // getHeadItemCount to reach data positions.
        return getHeadItemCount() + getDataSize() + getFooterItemCount();
    }

    @Override
    public final int getFooterItemCount() {
        return hasFooterItem() ? 1 : 0;
    }

    private boolean isPostOptBlocked() {
        // Post-operation events are ignored when the open switch is off or
        // BaseCircleActivity.isActivityEligible accepts the activity; getPostOptEventPostId then
        // reports -1.
        return !CircleSwitches.isOpenEnabled() || BaseCircleActivity.isActivityEligible(activity);
    }

    @Override
    public int getHeadItemCount() {
        // Counts up to three rows: sub-categories, empty head, and one in-progress row for any
        // number of publishing posts. Example: sub-categories plus two publishing posts give 2.
        int sum = 0;
        if (hasSubCategories()) {
            sum += 1;
        }
        if (hasEmptyHead()) {
            sum += 1;
        }
        if (publishingPosts.size() > 0) {
            sum += 1;
        }
        return sum;
    }

    @Override
    public int getFeedItemCount() {
        return getItemCount();
    }

    @Override
    public String getCategoryId() {
        return feedKey;
    }

    @Override
    public ContentCategoryObject getCategoryObject() {
        return category;
    }

    @Override
    public ContentDisplayStyleObject getDisplayStyle() {
        return displayStyle;
    }

    @Override
    public Map<Object, Boolean> getCollapsedStatus() {
        return collapsedStatus;
    }

    @Override
    public Map<Object, PlusExpandableTextView.CollapsedParams> getCollapsedParams() {
        return collapsedParams;
    }

    @Override
    public String getUtPageSpmCnt() {
        // Null unless the activity is a BaseCircleActivity.
        if (activity instanceof BaseCircleActivity) {
            BaseCircleActivity baseCircleActivity = (BaseCircleActivity) activity;
            return baseCircleActivity.getPageSpmCnt();
        }
        return null;
    }

    @Override
    public String getUtPageName() {
        // Null until setFeedContext supplies a context.
        if (feedContext != null) {
            return feedContext.getUtPageName();
        }
        return null;
    }

    /**
     * A subclass returning false drops the footer; getFooterItemCount then gives 0 and no position
     * binds the load-more item.
     */
    protected boolean hasFooterItem() {
        return true;
    }

    /**
     * The data delegate calls this after a post is removed from the builder; it is empty here so
     * subclasses can extend it.
     */
    protected void onContentRemoved(ContentObject post) {
    }

    @Override
    public long getPostOptEventPostId() {
        if (isPostOptBlocked()) {
            return -1L;
        }
        return postOptEventPostId;
    }

    @Override
    public void notifyPostOptEvent(long pid, boolean forceUpdate) {
        // Stores the post id for holders to read through getPostOptEventPostId; only forceUpdate
        // redraws, so with false the id shows at the next redraw.
        if (isPostOptBlocked()) {
            return;
        }
        this.postOptEventPostId = pid;
        if (forceUpdate) {
            notifyDataChanged();
        }
    }

    @Override
    public void resetPostOptEvent(long pid) {
        // Clears only when pid is the stored id, so resetting a different post leaves the current
        // event in place.
        if (isPostOptBlocked()) {
            return;
        }
        if (postOptEventPostId == pid) {
            postOptEventPostId = -1L;
        }
    }

    @Override
    public long getEmotionPopGuidePostId() {
        return emotionPopGuidePostId;
    }

    @Override
    public void setEmotionPopGuidePostId(long postId) {
        this.emotionPopGuidePostId = postId;
    }

    @Override
    public BasePopLottieAnimator getLikeAnimator() {
        return likeAnimator;
    }

    @Override
    public BasePopLottieAnimator getCircleLottieAnimation() {
        return circleLottieAnimator;
    }

    @Override
    public void showCommentInputPanelView(ContentObject post, CCCommentObject replyTarget, int itemPosition) {
        // Inside a BaseProfessionCircleActivity the comment input opens in place, and changes in
        // its height scroll the list through smoothScrollToOffset; any other activity opens the
        // comment screen with this feed's category id.
        if (activity instanceof BaseProfessionCircleActivity) {
            ((BaseProfessionCircleActivity) activity).showCommentInput(post, replyTarget,
                    (prevHeight, currentHeight) -> smoothScrollToOffset(itemPosition, prevHeight, currentHeight));
        } else {
            CircleRouter.openComments(activity, post, replyTarget, getCategoryId(), getPassThroughArgs());
        }
    }

    @Override
    public String getMoreViewActionScene() {
        return "scene_edit_post";
    }

    private void smoothScrollToOffset(int offset, int prevHeight, int currentHeight) {
        // Does nothing once the list is gone or the activity is no longer alive.
        if (recyclerView == null || !ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        recyclerView.smoothScrollBy(prevHeight, offset - currentHeight);
    }

    @Override
    public int getKey() {
        return feedType;
    }

    @Override
    public final void onUserFollowChanged(long uid, boolean follow) {
        // Walks every data item: each post by uid gets the new follow flag and a reset of its
        // post-operation event, and in each post's recommended-user list the first user with uid
        // is updated. The list redraws once at the end, and not at all when nothing matched.
        boolean updated = false;
        for (int i = 0; i < getDataSize(); i++) {
            ContentObject object = getContentAt(i);
            if (object != null && object.author != null && object.author.uid == uid) {
                object.author.beenFollowed = follow;
                resetPostOptEvent(object.postId);
                updated = true;
            }
            if (object != null
                    && object.contentDetail != null && object.contentDetail.recommendUserListContent != null
                    && !CollectionUtils3.isEmpty(object.contentDetail.recommendUserListContent.recommendUserModelList)) {
                for (CCRecommendUserObject user : object.contentDetail.recommendUserListContent.recommendUserModelList) {
                    if (user != null && user.uid == uid) {
                        user.beenFollowed = follow;
                        updated = true;
                        break;
                    }
                }
            }
        }
        if (updated) {
            notifyDataChanged();
        }
    }

    @Override
    public final void onSubscribeChanged(String cid, boolean subscribe) {
        // Stops at the first action whose categoryId equals cid, so only one action in one post
        // changes. Without animations only that item is notified, at i plus the head row count,
        // because i counts data items only.
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        for (int i = 0; i < getDataSize(); i++) {
            ContentObject object = getContentAt(i);
            if (object == null || object.contentDetail == null || object.contentDetail.actionListContent == null) {
                continue;
            }
            List<ActionContentDetailObject> actions = object.contentDetail.actionListContent.actions;
            if (CollectionUtils3.isEmpty(actions)) {
                continue;
            }
            for (ActionContentDetailObject action : actions) {
                if (action == null || !cid.equals(action.categoryId)) {
                    continue;
                }
                action.hasSubscribed = subscribe;
                if (animationEnabled) {
                    notifyDataChanged();
                } else {
                    notifyItemChangedSafely(i + getHeadItemCount());
                }
                return;
            }
        }
    }

    @Override
    public final void onRelationshipBannerUpdated() {
        // The banner preference only goes from true to false here; the redraw then drops the
        // workmate empty head, since isWorkmateBannerShown now fails.
        if (PreferenceUtils2.getBoolean("circle_pref_key_is_show_add_workmate_and_friend_banner", true)) {
            PreferenceUtils2.putBoolean("circle_pref_key_is_show_add_workmate_and_friend_banner", false);
        }
        notifyDataChanged();
    }

    @Override
    public final void onCommentChanged(boolean giveAdd, CCCommentObject comment, ContentObject post) {
        // Works on the post found in the current data by id and ignores posts that are not
        // present. In multi-column or non-interactive layouts only commentsCount moves by one
        // before a redraw. In single-row interactive layouts the comment becomes its own
        // component: the post's slot grows by one, later slot starts are recomputed, and the new
        // item is inserted and scrolled to.
        if (post == null) {
            return;
        }

        ContentObject target = findPostById(post.postId);
        if (target == null) {
            return;
        }

        // A pending post operation for this post becomes the active event without a redraw of its
        // own.
        if (giveAdd && IdValidator.isOpPending(target)) {
            notifyPostOptEvent(target.postId, false);
        }

        boolean singleColumnStyle = ComponentFactory.isSingleRow(displayStyle);
        boolean recommendStyle = singleColumnStyle && IdValidator.isInteractionEnabled(target);
        if (!recommendStyle) {
            target.commentsCount += (giveAdd ? 1 : -1);
            notifyDataChanged();
            return;
        }

        if (giveAdd) {
            if (comment != null) {
                ContentComponentBuilder builder = dataHolder;
                int extraCount = getExtraItemCount();
                int insertPosition = -1;
                ContentObject matched = null;
                int rangeStart = -1;
                int commentIndex = -1;
                for (int i = 0; i < builder.posts.size() && i < builder.slots.size(); i++) {
                    ContentObject candidate = builder.posts.get(i);
                    ComponentSlot range = builder.slots.get(i);
                    if (candidate == null || range == null || candidate.postId != comment.postId) {
                        continue;
                    }
                    if (candidate.comments == null) {
                        candidate.comments = new ArrayList<>(1);
                    }
                    // commentIndex is where the comment lands in the post's list: the old size for
                    // an append, or 0 when the post asks for new comments at the top.
                    commentIndex = candidate.comments.size();
                    if (candidate.contentOperation != null
                            && "TOP".equals(candidate.contentOperation.newCommentPosition)) {
                        candidate.comments.add(0, comment);
                        commentIndex = 0;
                    } else {
                        candidate.comments.add(comment);
                    }
                    candidate.commentsCount++;
                    range.itemCount++;
                    rangeStart = range.startIndex;
                    builder.recomputeStarts(i);
                    matched = candidate;
                    break;
                }
                if (matched != null) {
                    ComponentItem<ContentObject> commentItem = ComponentFactory.commentComponent(matched, comment);
                    // Comments follow the post's like or emotion row, if it has one
                    int leadingCount = 2;
                    if (IdValidator.usesEmotions(matched)) {
                        ContentEmotionsObject emotions = matched.emotions;
                        if (emotions == null || CollectionUtils3.isEmpty(emotions.emotionList)) {
                            leadingCount = 1;
                        }
                    } else if (CollectionUtils3.isEmpty(matched.likes)) {
                        leadingCount = 1;
                    }
                    // Example: a slot starting at 10, a post with likes, and the comment appended
                    // as its third comment (commentIndex 2) give 2 + 10 + 2 = 14; the builder
                    // inserts at extraCount + 14, and the list scrolls to getHeadItemCount() +
                    // extraCount + 14.
                    insertPosition = leadingCount + rangeStart + commentIndex;
                    if (insertPosition >= 0) {
                        builder.insertItem(extraCount + insertPosition, commentItem);
                    }
                }
                notifyDataChanged();
                if (insertPosition >= 0) {
                    // A failed scroll is only logged; the data change has already been made and
                    // drawn.
                    try {
                        if (recyclerView != null) {
                            recyclerView.smoothScrollToPosition(getHeadItemCount() + extraCount + insertPosition);
                        }
                    } catch (Exception e) {
                        Logger3.info(e.getMessage());
                    }
                }
            }
        } else {
            if (comment != null) {
                // Removal is left to the builder, which gets the same extra item count that
                // insertion uses.
                dataHolder.removeComment(comment, getExtraItemCount());
                notifyDataChanged();
            }
        }
    }

    @Override
    public final void onLikeCommentChanged(boolean giveAdd, CCCommentObject comment,
                                           ContentObject post) {
        // When the post holds a list of content models, like state is updated twice: first on the
        // sub-model with the same post id, then on the post itself, so both copies agree.
        if (post == null) {
            return;
        }
        ContentObject target = findPostById(post.postId);
        if (target == null) {
            return;
        }

        if (target.contentDetail != null && target.contentDetail.listContent != null
                && !CollectionUtils3.isEmpty(target.contentDetail.listContent.contentModels)) {
            for (int i = 0; i < target.contentDetail.listContent.contentModels.size(); i++) {
                ContentObject sub = target.contentDetail.listContent.contentModels.get(i);
                if (sub != null && sub.postId == post.postId) {
                    updateLikeState(giveAdd, comment, sub);
                    break;
                }
            }
        }

        updateLikeState(giveAdd, comment, target);
    }

    /**
     * Sets publishStatus on the first data item that carries postId and redraws; an unknown id is
     * ignored. The task listener passes serverPostId for status 6 and localPostId for status 5.
     */
    public final void updatePublishStatus(long postId, int status) {
        ContentObject post = findPostById(postId);
        if (post == null) {
            return;
        }
        post.publishStatus = status;
        notifyDataChanged();
    }

    /**
     * Linear scan over the data items in adapter order; the first item whose data has the id is
     * returned.
     */
    private ContentObject findPostById(long postId) {
        for (int i = 0; i < getDataSize(); i++) {
            ContentObject object = getContentAt(i);
            if (object != null && object.postId == postId) {
                return object;
            }
        }
        return null;
    }

    @Override
    public final void onEmotionChanged(boolean giveAdd, CCEmotionListObject emotion, ContentObject post) {
        if (post == null) {
            return;
        }
        ContentObject target = findPostById(post.postId);
        if (target == null) {
            return;
        }
        if (giveAdd && IdValidator.isOpPending(target)) {
            notifyPostOptEvent(target.postId, false);
        }
        if (emotion != null) {
            if (giveAdd) {
                ContentComponentBuilder builder = dataHolder;
                long postId = target.postId;
                for (int i = 0; i < builder.posts.size() && i < builder.slots.size(); i++) {
                    ContentObject candidate = builder.posts.get(i);
                    ComponentSlot range = builder.slots.get(i);
                    if (candidate == null || range == null || candidate.postId != postId) {
                        continue;
                    }
                    if (candidate.emotions == null) {
                        candidate.emotions = new ContentEmotionsObject();
                    }
                    boolean firstEmotion = CollectionUtils3.isEmpty(candidate.emotions.emotionList);
                    if (firstEmotion) {
                        ComponentItem<ContentObject> emotionItem = ComponentFactory.emotionsComponent(candidate);
                        if (ComponentFactory.isSingleRow(builder.displayStyle)
                                && IdValidator.isInteractionEnabled(candidate)
                                && IdValidator.isInteractionEnabled(candidate)) {
                            // nextPosition picks the insertion point from the slot start; a result
                            // of 0 or less inserts no emotions row, though the emotion is still
                            // recorded below.
                            int insertPosition = ComponentFactory.nextPosition(candidate, range.startIndex);
                            if (insertPosition > 0) {
                                builder.insertItem(insertPosition, emotionItem);
                                range.itemCount++;
                                builder.recomputeStarts(i);
                            }
                        }
                    }
                    // A missing list is created holding this emotion and totalSize goes up by one;
                    // an emotion name not yet present is appended in the same way.
                    if (candidate.emotions.emotionList == null) {
                        candidate.emotions.totalSize++;
                        candidate.emotions.emotionList = new ArrayList<>();
                        candidate.emotions.emotionList.add(emotion);
                        break;
                    }
                    CCEmotionListObject existing = EmotionUtils.findEmotion(candidate.emotions, emotion.emotionName);
                    if (existing == null) {
                        candidate.emotions.totalSize++;
                        candidate.emotions.emotionList.add(emotion);
                        break;
                    }
                    // For an emotion name already present, the user's reaction (the first in
                    // emotion.emotions) is put at the front and both counters go up, unless that
                    // uid is already among the reactions. Example: with reactions from uids 3 and
                    // 5, an incoming uid 5 changes nothing, while uid 7 is added and both totals
                    // grow by one.
                    if (!CollectionUtils3.isEmpty(existing.emotions) && !CollectionUtils3.isEmpty(emotion.emotions)
                            && emotion.emotions.get(0) != null && emotion.emotions.get(0).originUser != null) {
                        // Count the user's reaction only once
                        boolean alreadyReacted = false;
                        for (CCCommentObject reaction : existing.emotions) {
                            if (reaction != null && reaction.originUser != null
                                    && reaction.originUser.uid == emotion.emotions.get(0).originUser.uid) {
                                alreadyReacted = true;
                                break;
                            }
                        }
                        if (!alreadyReacted) {
                            candidate.emotions.totalSize++;
                            existing.emotions.add(0, emotion.emotions.get(0));
                            existing.totalSize++;
                        }
                    }
                    break;
                }
            } else {
                dataHolder.removeEmotion(emotion, target.postId);
            }
            notifyDataChanged();
        }
    }

    /**
     * In the single-row display with a like object, the counts change and the like is also added
     * to or removed from the builder's items, and addLike or removeLike redraws; otherwise only
     * likedCount and hasLiked change before a redraw.
     */
    private void updateLikeState(boolean giveAdd, CCCommentObject like, ContentObject content) {
        if (ComponentFactory.isSingleRowDisplay(content, displayStyle) && like != null) {
            if (giveAdd) {
                content.likedCount += 1;
                content.hasLiked = true;
                addLike(like);
            } else {
                content.likedCount -= 1;
                content.hasLiked = false;
                removeLike(like);
            }
        } else {
            if (giveAdd) {
                content.likedCount += 1;
                content.hasLiked = true;
            } else {
                content.likedCount -= 1;
                content.hasLiked = false;
            }
            notifyDataChanged();
        }
    }

    @Override
    public final int getDataIndex(Object data) {
        if (!(data instanceof ContentObject)) {
            return -1;
        }
        ContentObject object = (ContentObject) data;
        if (object.postId <= 0L) {
            return -1;
        }

        for (int i = 0; i < getDataSize(); i++) {
            ContentObject target = getContentAt(i);
            if (target != null && target.postId == object.postId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void onItemStateChanged(RecyclerView view, int state) {
        super.onItemStateChanged(view, state);
        index = state;
        if (index == RecyclerView.SCROLL_STATE_IDLE) {
            updatePlayingHolder(view);
        }
    }

    @Override
    public final void onItemScrolled(RecyclerView view, int dx, int dy) {
        super.onItemScrolled(view, dx, dy);
        if (CircleSwitches.isExposeEnabled()) {
            if (exposureHelper != null) {
                exposureHelper.checkVisibleRange(recyclerView);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        paused = false;
        if (needsRefresh) {
            MainHandler4.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataChanged();
                }
            }, 200);
            needsRefresh = false;
        } else {
            MainHandler4.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryPlayVideo();
                }
            }, 200);
        }
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                try {
                    int childCount = layoutManager.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = layoutManager.getChildAt(i);
                        if (child != null) {
                            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                            if (holder instanceof ContentViewHolder) {
                                ((ContentViewHolder) holder).onPageResume();
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger3.infoWithTag("notify page resume error: ", e.toString());
                }
            }
        }
    }

    @Override
    public final void onFeedVisible(boolean visible) {
        super.onFeedVisible(visible);
        this.visible = visible;
        if (!this.visible) {
            pauseVideoPlayback();
        } else {
            updatePlayingHolder(recyclerView);
        }
    }

    @Override
    public void onPause() {
        paused = true;
        pauseVideoPlayback();
        FeedManager.getInstance().flush();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (canRefresh()) {
            composeManager.getPublishManager().removeListener(taskStatusListener);
        }
        if (playingHolder != null) {
            playingHolder.destroy();
        }

        if (exposureHelper != null) {
            exposureHelper.onDestroy();
        }
        CircleUpdateMonitor.getInstance().unregister(networkCallback);

        ViewRecycler recommendReasonViewRecycler = RecommendReasonViewPool.getInstance();
        int destroyId = feedType;
        List views = recommendReasonViewRecycler.getPool(destroyId, false);
        if (views != null) {
            views.clear();
            recommendReasonViewRecycler.views.remove(destroyId);
        }

        super.onDestroy();
    }

    /**
     * A new choice that differs from the old holder, null included, first pauses the old one,
     * which also reports its play time; the new holder then replaces it, and tryPlayVideo starts
     * it if allowed.
     */
    private void updatePlayingHolder(RecyclerView recyclerView) {
        IPlayableViewHolder holder = findPlayableHolder(recyclerView);
        if (playingHolder != null && playingHolder != holder) {
            pauseVideoPlayback();
        }
        playingHolder = holder;
        tryPlayVideo();
    }

    /**
     * Plays only while the feed is visible, not paused and the activity is alive. Off Wi-Fi it
     * needs a connection and shows the Wi-Fi tip once per video player, clearing wifiTipPending so
     * later plays stay silent. The start time is recorded only when the holder was not already
     * playing.
     */
    private void tryPlayVideo() {
        if (!visible || paused || !ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        if (playingHolder == null) {
            return;
        }
        if (!NetworkUtils.isWifi(ResourceUtils4.appContext)) {
            boolean netConnected = CircleUpdateMonitor.getInstance().isNetworkConnected();
            if (!netConnected) {
                return;
            }
            VideoPlayer videoPlayer = BaseCircleActivity.findVideoPlayer(activity);
            if (videoPlayer != null && videoPlayer.wifiTipPending) {
                String prompt = ResourceUtils4.getString(AppResources2.StringRes.dt_profession_circle_video_play_wifi_tips);
                DtToastTool.showNormal(prompt, 0);
                videoPlayer.wifiTipPending = false;
            }
        }

        if (playingHolder == null) {
            return;
        }
        if (!playingHolder.isPlaying()) {
            playStartTime = ActivityUtils2.currentTimeMillis();
            playingHolder.play();
        }
    }

    /**
     * Always pauses, but reports play time only for a ContentViewHolder with data, a category id
     * and an unprocessed item whose post is in the builder, with a positive duration. Example:
     * started at 10000 ms and paused at 13500 ms, it reports 3500 ms at the post's index.
     * playStartTime is reset only when a report is sent.
     */
    private void pauseVideoPlayback() {
        if (playingHolder == null) {
            return;
        }
        playingHolder.pause();

        if (playingHolder instanceof ContentViewHolder) {
            ContentViewHolder actualHolder = (ContentViewHolder) playingHolder;
            ComponentItem item = actualHolder.item;
            if (item == null || item.data == null) {
                return;
            }
            if (!TextUtils.isEmpty(actualHolder.getCategoryId())) {
                if (!item.processed) {
                    int position = getRealIndexByPostId(((ContentObject) item.data).postId);
                    long playDuration = 0L;
                    if (playStartTime > 0L) {
                        playDuration = ActivityUtils2.currentTimeMillis() - playStartTime;
                    }
                    if (position >= 0 && playDuration > 0L) {
                        playStartTime = -1L;
                        String autoPlayPageName = getVideoAutoPlayPageName();
                        ExposureHelper.getInstance().exposeVideoPlay(autoPlayPageName, actualHolder.getCategoryId(), String.valueOf(((ContentObject) item.data).postId), position, playDuration);
                    }
                }
            }
        }
    }

    /**
     * Lookup order: the fixed page name for a ProfessionCircleActivity, then the feed context's
     * page name plus "_Expose-videoautoplay", then the activity's page-name alias with that
     * suffix, and the fixed name as a last resort.
     */
    private String getVideoAutoPlayPageName() {
        String pageName = null;
        if (activity instanceof ProfessionCircleActivity) {
            pageName = "Page_kankan_category_Expose-videoautoplay";
        }

        if (pageName != null) {
            return pageName;
        }

        if (feedContext != null && !TextUtils.isEmpty(feedContext.getUtPageName())) {
            pageName = feedContext.getUtPageName() + "_Expose-videoautoplay";
            return pageName;
        }

        if (activity instanceof BaseProfessionCircleActivity) {
            pageName = ((BaseProfessionCircleActivity) activity).getPageNameAlias() + "_Expose-videoautoplay";
        }

        if (pageName == null) {
            pageName = "Page_kankan_category_Expose-videoautoplay";
        }

        return pageName;
    }

    /**
     * The feed context's page name with "_Expose-item", or the fixed item page when that name is
     * missing or empty.
     */
    private String getExposeItemPageName() {
        String utPageName = null;
        if (feedContext != null) {
            utPageName = feedContext.getUtPageName();
        }
        if (TextUtils.isEmpty(utPageName)) {
            return "Page_kankan_category_Expose-item";
        } else {
            return utPageName + "_Expose-item";
        }
    }

    // Picks the playable holder whose player is the most visible, at least 34 percent
    private static IPlayableViewHolder findPlayableHolder(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        int childCount = layoutManager.getChildCount();
        float selectedPercentage = 0f;
        IPlayableViewHolder selectedHolder = null;
        int containerWidth = recyclerView.getWidth();
        int containerHeight = recyclerView.getHeight();

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (!(holder instanceof IPlayableViewHolder)) {
                continue;
            }
            IPlayableViewHolder playableViewHolder = (IPlayableViewHolder) holder;
            if (!playableViewHolder.isPlayable()) {
                continue;
            }

            View playerView = playableViewHolder.getPlayerView();
            if (playerView == null || playerView.getVisibility() != View.VISIBLE) {
                continue;
            }

            float viewHeight = playerView.getHeight();
            float viewWidth = playerView.getWidth();
            if (viewHeight == 0 || viewWidth == 0) {
                continue;
            }

            // getLocalVisibleRect gives the visible part in the player's own coordinates; a rect
            // that lies past the list's width or height counts as not visible.
            Rect playerLocalRectRes = new Rect();
            playerView.getLocalVisibleRect(playerLocalRectRes);
            boolean isNotVisible = playerLocalRectRes.bottom <= 0
                    || playerLocalRectRes.right <= 0
                    || playerLocalRectRes.top >= containerHeight
                    || playerLocalRectRes.left >= containerWidth;
            if (isNotVisible) {
                continue;
            }

            float visibleArea = (playerLocalRectRes.bottom - playerLocalRectRes.top)
                    * (playerLocalRectRes.right - playerLocalRectRes.left);
            float totalArea = viewWidth * viewHeight;
            if (visibleArea == 0 || totalArea == 0) {
                continue;
            }
            // Example: a 400 x 300 player with a 400 x 150 visible rect covers 0.5 and qualifies,
            // while a 300 x 100 visible part covers 0.25 and is skipped. A later child must beat
            // the best share strictly, so on a tie the earlier child stays.
            float abs = Math.abs(visibleArea / totalArea);
            if (abs >= 0.34f && abs > selectedPercentage) {
                selectedPercentage = abs;
                selectedHolder = playableViewHolder;
            }
        }
        return selectedHolder;
    }

    /**
     * Adds the like through the builder's addComment and redraws; removeLike below does the
     * reverse through the builder's removeLike. Both ignore null.
     */
    private void addLike(CCCommentObject like) {
        if (like == null) {
            return;
        }
        dataHolder.addComment(like);
        notifyDataChanged();
    }

    private void removeLike(CCCommentObject like) {
        if (like == null) {
            return;
        }
        dataHolder.removeLike(like);
        notifyDataChanged();
    }

    @Override
    public int getRealIndexByPostId(long postId) {
        ContentComponentBuilder builder = dataHolder;
        for (int i = 0; i < builder.posts.size(); i++) {
            ContentObject post = builder.posts.get(i);
            if (post != null && post.postId == postId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean nav2PostsPreview(ContentObject pv, int index, View imgView) {
        return false;
    }

    @Override
    public final IFeedDataDelegate<ContentObject, ComponentItem<ContentObject>>
    createDataDelegate() {
        if (feedDataDelegate == null) {
            dataHolder = new ContentComponentBuilder(displayStyle);
            feedDataDelegate = new IFeedDataDelegate() {
                @Override
                public void removeOriginData(Object data) {
                    ContentObject content = (ContentObject) data;
                    dataHolder.removePost(content);
                    onContentRemoved(content);
                }

                @Override
                public List<ComponentItem<ContentObject>> getAdapterDataSource() {
                    return dataHolder.items;
                }

                @Override
                public int addOriginData(boolean atHead, List contents) {
                    int increment = dataHolder.addPosts(atHead, contents);
                    if (isSingleColumn()) {
                        return increment;
                    } else {
                        return 0;
                    }
                }

                @Override
                public int addOriginDataByIndex(int index, List contents) {
                    ContentComponentBuilder builder = dataHolder;
                    int increment;
                    if (!CollectionUtils3.isEmpty(contents) && index >= 0) {
                        List<ComponentItem<ContentObject>> newItems = new ArrayList<>(contents.size() * 4);
                        ArrayList<ComponentSlot> newRanges = new ArrayList<>(contents.size());
                        builder.buildComponents(contents, index, newItems, newRanges);
                        builder.posts.addAll(Math.min(index, builder.posts.size()), contents);
                        if (index <= builder.items.size()) {
                            builder.items.addAll(index, newItems);
                        }
                        builder.insertSlots(index, newRanges);
                        increment = newItems.size();
                    } else {
                        increment = 0;
                    }
                    if (isSingleColumn()) {
                        return increment;
                    } else {
                        return 0;
                    }
                }

                @Override
                public void clearData() {
                    dataHolder.clear();
                }

                @Override
                public void updateOriginData(List posts) {
                    ContentComponentBuilder builder = dataHolder;
                    if (!CollectionUtils3.isEmpty(posts) && !CollectionUtils3.isEmpty(builder.posts)) {
                        for (int i = 0; i < posts.size(); i++) {
                            ContentObject post = (ContentObject) posts.get(i);
                            if (post != null) {
                                int[] rangeIndex = {-1};
                                ComponentSlot range = builder.findSlotChecked(post.postId, rangeIndex, 0);
                                if (range == null || rangeIndex[0] < 0) {
                                    // A post with no matching range is skipped, and the posts
                                    // after it in the list are still updated.
                                    continue;
                                }
                                if (post.publishPostId > 0L) {
                                    if (range.post != null) {
                                        range.post.postId = post.publishPostId;
                                    }
                                    if (builder.posts.size() > rangeIndex[0]) {
                                        ContentObject localPost = builder.posts.get(rangeIndex[0]);
                                        if (localPost != null) {
                                            localPost.postId = post.publishPostId;
                                        }
                                    }
                                } else {
                                    builder.removePost(post);
                                    List<ContentObject> replacement = new ArrayList<>();
                                    replacement.add(post);
                                    builder.addPosts(false, replacement);
                                }
                            }
                        }
                    }
                }

                @Override
                public List<ContentObject> getAdapterOriginData() {
                    return dataHolder.posts;
                }
            };
        }
        return feedDataDelegate;
    }

    @Override
    public IVideoPlayerHolder getVideoPlayerHolder() {
        return null;
    }

    /**
     * feedType2 is fixed at construction, so an adapter's column mode never changes.
     */
    private boolean isSingleColumn() {
        return feedType2 == 1;
    }

    private ContentObject getContentAt(int index) {
        ComponentItem item = (ComponentItem) getItem(index);
        if (item != null) {
            return (ContentObject) item.data;
        }
        return null;
    }

    protected boolean isNotWorkmateBanner() {
        return !isWorkmateBannerShown();
    }

    @Override
    public boolean shouldDelayNotify() {
        if (!CircleSwitches.isBannerEnabled()) {
            return false;
        }
        boolean notRecommendedStyle = category == null || category.displayStyle == null
                || !"recommend".equals(category.displayStyle.categoryType);
        return notRecommendedStyle && !isSingleColumn();
    }

    /**
     * Set from every result in handleFeedResult; while it is true, onViewAttachedToWindow reports
     * no exposures.
     */
    private boolean reachedEnd;
    // The list's scroll state, as onItemStateChanged last got it.
    private int index;
    /**
     * The categoryId2 constructor argument; isSingleColumn tests it against 1.
     */
    private final int feedType2;
    /**
     * Created lazily by createDataDelegate; checkLoadMore reads the post list through it.
     */
    private IFeedDataDelegate<ContentObject, ComponentItem<ContentObject>> feedDataDelegate;
    protected Activity activity;
    private final ContentDisplayStyleObject displayStyle;
    private final Map<Object, Boolean> collapsedStatus = new HashMap<>();
    private final Map<Object, PlusExpandableTextView.CollapsedParams> collapsedParams = new HashMap<>();
    /**
     * Backs the single in-progress row, filled by onPublishTasksLoaded, collectPublishVideoTasks
     * and the task listener; a non-empty list adds one head row.
     */
    private final List<ComposedPostObject> publishingPosts = new ArrayList<>();
    private final ComposeTaskManager composeManager = ComposeTaskManager.getInstance();
    private IFeedContext feedContext;
    private FeedContentViewProvider contentViewProvider;
    /**
     * Last state applied by setReqState; copied into the footer item on each bind.
     */
    private int loadingStatus = 0;
    /**
     * -1 means there is no post-operation event.
     */
    private long postOptEventPostId = -1L;
    /**
     * -1 means no post; every reset page sets it back to -1.
     */
    private long emotionPopGuidePostId = -1L;
    /**
     * Null unless the expose switch was on at construction.
     */
    private FeedListPreLoader exposureHelper;
    /**
     * View types whose items span the full width of a staggered grid.
     */
    private static final Integer[] excludedViewTypes = new Integer[] {
            1, -107, -108
    };

}
