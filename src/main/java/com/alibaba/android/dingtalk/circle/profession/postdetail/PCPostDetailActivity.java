/*
 * Shows one circle post on its own screen: the post, its likes or emotions, its comments and, when
 * switched on, a recommended post below them. onCreate reads the post id and token from the launch
 * URI and then takes one of two paths. A local id is filled from queued compose tasks, and the
 * screen waits for that task to finish publishing. A server id goes through PostDetailPresenter,
 * which reports back through postDetailCallback. Each step then starts the next one: the post
 * loads first, then likes or emotions, then comments, then the recommendation. Every result is
 * written into the shared post object and pushed to the adapter through FeedCallbackManager, keyed
 * by instanceId.
 */
package com.alibaba.android.dingtalk.circle.profession.postdetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.BaseProfessionCircleActivity;
import com.alibaba.android.dingtalk.circle.profession.abs.IPagerDataCallback;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetLikesRequest;
import com.alibaba.android.dingtalk.circle.profession.idl.model.FetchPostContentRequestModel;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentEmotionsObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentCommentIService;
import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleMoreView;
import com.alibaba.android.dingtalk.feedscore.onecircle.composer.TaskStatusChangeListener;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalkbase.utils.ISupplyListener;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.AppResources2;
import unnamed.CCGetLikesConverter;
import unnamed.CircleApi;
import unnamed.CircleSwitches;
import unnamed.CollectionUtils3;
import unnamed.ComposeTaskManager;
import unnamed.ContentEmotionsConverter;
import unnamed.ContentFeedAdapter;
import unnamed.CCContentCommentMissingNotifier;
import unnamed.EmptyStateView;
import unnamed.FeedCallbackManager;
import unnamed.IdValidator;
import unnamed.Logger3;
import unnamed.MainHandler6;
import unnamed.PendingPostsCallback;
import unnamed.PostDetailPresenter;
import unnamed.PostDetailPresenter$2;
import unnamed.PostDetailPresenter$3;
import unnamed.PostDetailPresenter$4;
import unnamed.PublishPostConverter;
import unnamed.PostEvent;
import unnamed.PostTaskManager;
import unnamed.RequestIdGenerator;
import unnamed.ServiceLocator3;
import unnamed.VideoPlayer;

/**
 * Screen for one post's detail. It stays in sync with the compose task queue, so a post still
 * being sent can turn into its server copy without leaving the page.
 */
public class PCPostDetailActivity extends BaseProfessionCircleActivity {

    /**
     * Stays -1 when the URI has no postId or the value does not parse. It is replaced by the
     * server id once a local post finishes publishing.
     */
    private long postId = -1;
    /**
     * Opaque value read from the launch URI and passed to the presenter unchanged.
     */
    private String postToken;
    /**
     * Built in onCreate before either load path runs. The callbacks below read and change its
     * postId and its likes and emotions state.
     */
    private PostDetailPresenter presenter;
    /**
     * Null until a post is shown. The scroll listener and the comment and like handlers do nothing
     * while it is null, so no pages are requested before the post exists.
     */
    private ContentObject post;

    /**
     * Renders the post, its reactions, its comments and any inserted recommendation as rows of one
     * vertical list.
     */
    private ContentFeedAdapter adapter;

    private RecyclerView recyclerView;
    private ProfessionCircleMoreView moreView;
    private EmptyStateView emptyView;
    private View titleBar;

    /**
     * Set to this activity's hash code. It is passed both to the adapter and to every
     * FeedCallbackManager call, so content notifications reach only this screen's list and not
     * other feeds.
     */
    private int instanceId;

    /**
     * Opens the detail page by URI rather than by an explicit Intent. onCreate reads the same
     * postId and postToken query keys back, so the two key names must stay in step.
     */
    public static void start(Activity activity, long postId, String postToken) {
        // Do if activity exist only
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }

        // If postToken is null, the built URI may carry an empty or missing token, and onCreate
        // then reads back whatever getQueryParameter returns.
        Uri.Builder scheme = Uri.parse("dingtalk://dingtalkclient/page/circle_mate_detail").buildUpon();
        scheme.appendQueryParameter("postId", String.valueOf(postId));
        scheme.appendQueryParameter("postToken", postToken);
        MainModuleInterface.getInstance().openUri(activity, scheme.build(), (Bundle) null);
    }

    /**
     * The order matters: the adapter, views and presenter must all exist before either load path
     * runs, because the callbacks use them straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(AppResources2.LayoutRes.activity_circle_post_detail);

        hideToolbar();

        // Example: the same hash appears in the adapter constructor here and in each
        // notifyContents call, which ties every update to this instance.
        this.instanceId = this.hashCode();

        Intent intent = this.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String postId = uri.getQueryParameter("postId");
                this.postToken = uri.getQueryParameter("postToken");

                // A non-numeric id such as "abc" is caught and printed, and postId keeps -1. That
                // value is then handed to IdValidator and the presenter as usual.
                try {
                    if (!TextUtils.isEmpty(postId)) {
                        this.postId = Long.parseLong(postId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        this.recyclerView = (RecyclerView) this.findViewById(AppResources2.IdRes.acpd_recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Fixed style for the detail list: one post per row, thin dividers, author, time and
        // actions shown, and the follow button and send icon hidden.
        ContentDisplayStyleObject displayStyle = new ContentDisplayStyleObject();
        displayStyle.categoryType = "";
        displayStyle.displayStyle = "singleRow";
        displayStyle.dividerStyle = "thin";

        displayStyle.hideAuthor = false;
        displayStyle.hideCreateTime = false;
        displayStyle.hideUserAction = false;
        displayStyle.hideFollowButton = true;
        displayStyle.iconSendBgColor = 0;
        displayStyle.iconSendMediaId = null;
        displayStyle.iconSendNavUrl = null;
        displayStyle.showSendIcon = false;
        displayStyle.showSendingProgress = false;

        // "Circle_Post_Detail" is the list key, and every later notifyContents and insert call
        // uses it. Detail mode is set before the adapter is attached.
        this.adapter = new ContentFeedAdapter(this, "Circle_Post_Detail", displayStyle, this.instanceId);
        this.adapter.setDetailMode(true);
        this.recyclerView.setAdapter(adapter);

        // Attached once here. It drives comment paging from the end of the list.
        this.recyclerView.addOnScrollListener(this.scrollListener);

        this.moreView = (ProfessionCircleMoreView) this.findViewById(AppResources2.IdRes.iftv_profession_more);
        // Sharing is turned off for this menu. Whether the menu shows at all is decided once the
        // post arrives.
        this.moreView.setShowSharePanel(false);

        this.titleBar = this.findViewById(AppResources2.IdRes.circle_acpd_titlebar);
        this.findViewById(AppResources2.IdRes.acpd_back_iftv).setOnClickListener(this::onBackClicked);

        // The presenter gets the id read above. For a local post, the task listener later
        // overwrites presenter.postId with the server id.
        this.presenter = new PostDetailPresenter(this.postId, this.postToken, this.postDetailCallback);

        // Local ids belong to posts that are still queued or being sent, so they are rebuilt from
        // compose tasks instead of fetched from the server.
        if (IdValidator.isLocalPostId(this.postId)) {
            // With publishing switched off there are no compose tasks to read, so the screen
            // closes. onDestroy checks the same switch before it unregisters the listener.
            if (!CircleSwitches.isPublishEnabled()) {
                finish();
                return;
            }
            //Check task when local postId exist in other case
            ComposeTaskManager.getInstance().getPostTaskManager().addStatusListener(this.taskStatusListener);
            PostTaskManager taskManager = ComposeTaskManager.getInstance().getPostTaskManager();
            long localPostId = this.postId;
            ISupplyListener<List<ComposedPostObject>> listener = list -> showMockPostDetail(list);
            if (listener != null) {
                // If the task manager has already loaded its tasks, the matching posts are given
                // to the listener at once. Otherwise PendingPostsCallback reads the sending posts
                // from storage asynchronously for this local id, and both routes end in
                // showMockPostDetail.
                if (taskManager.loaded) {
                    listener.onGetResult(taskManager.findPostsById(localPostId));
                    return;
                }
                taskManager.storage.getAllSendingPostAsync(new PendingPostsCallback(taskManager, listener, localPostId));
            }
        } else {
            //load real post
            this.presenter.loadPost();
        }
    }

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    /**
     * The input panel is refused while the shown post is still being sent, so no one can comment
     * on a post the server does not know yet.
     */
    @Override
    public final boolean isInputPanelAllowed() {
        return !IdValidator.isSendingPost(this.post);
    }

    /**
     * Uses the shared player with its scene set to "feed" for videos inside this list.
     */
    @Override
    public final VideoPlayer createVideoPlayer() {
        VideoPlayer videoPlayer = VideoPlayer.getInstance();
        videoPlayer.setScene("feed");
        return videoPlayer;
    }

    @Override
    public final View findRootView() {
        return this.findViewById(AppResources2.IdRes.acpd_parent);
    }

    /**
     * Releases the adapter and the more menu. The task listener is removed only under the same
     * publish switch that had to be on for it to be added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != this.adapter) {
            this.adapter.onDestroy();
        }

        if (null != this.moreView) {
            this.moreView.release();
        }

        // When publishing is off, onCreate finished before registering the listener, so there is
        // nothing to remove.
        if (CircleSwitches.isPublishEnabled()) {
            ComposeTaskManager.getInstance().getPostTaskManager().removeStatusListener(this.taskStatusListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adapter != null) {
            this.adapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adapter != null) {
            this.adapter.onPause();
        }
    }

    /**
     * Adds room at the bottom of the list only for a post that is still sending, and resets it to
     * zero otherwise. It returns early if the screen is finishing or the list or its layout params
     * are missing.
     */
    private void updateBottomMargin() {

        if (this.isFinishing()) {
            return;
        }

        boolean isSendPost = IdValidator.isSendingPost(post);
        if (this.recyclerView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.recyclerView.getLayoutParams();
        if (marginLayoutParams == null) {
            return;
        }
        // Example: a queued local post gets a 48dp bottom margin. Once the server version loads,
        // this runs again from onFetchPostSuccess and sets it back to 0.
        if (isSendPost) {
            marginLayoutParams.bottomMargin = ActivityUtils2.dp2px(this, 48.0F);
        } else {
            marginLayoutParams.bottomMargin = 0;
        }
        this.recyclerView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Shows a queued post from its compose task. An empty or null list leaves the screen blank and
     * waits for the task listener.
     */
    private void showMockPostDetail(List<ComposedPostObject> posts) {
        if (CollectionUtils3.isEmpty(posts)) {
            return;
        }

        Logger3.log("PCPostDetailActivity", "insertMockPostToDetail postId : " + this.postId);

        List<ContentObject> mockList  = PublishPostConverter.convertList("Circle_Post_Detail", posts);
        // Only the first converted post becomes the current post. The full converted list is still
        // handed to the adapter.
        this.post = CollectionUtils3.isEmpty(mockList) ? null : mockList.get(0);
        this.adapter.handleFeedResult("Circle_Post_Detail", mockList, true, true);

        this.updateBottomMargin();

        this.updateInputPanelVisibility();

        // Input stays disabled for the mock post. onFetchPostSuccess turns it back on once the
        // real post arrives.
        this.setInputEnabled(false);
    }

    /**
     * Closes the screen when a post event of type 1 names the post shown here. Events that arrive
     * after the activity is finishing or destroyed are ignored.
     */
    @Override
    public void onPostEvent(PostEvent postEvent) {
        super.onPostEvent(postEvent);

        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        if (postEvent == null) {
            return;
        }

        // Only type 1 is handled, and only when the event carries content. Every other event type
        // falls through without effect.
        if (postEvent.type == 1) {
            if (postEvent.content == null) {
                return;
            }
            if (postEvent.content.postId == this.postId) {
                this.finish();
            }
        }
    }

    /**
     * Watches compose tasks so a local post shown from the queue can switch to its server copy.
     */
    private final TaskStatusChangeListener taskStatusListener = new TaskStatusChangeListener() {

        @Override
        public void onTaskChange(final ComposedPostObject post) {
            // Only status 6 for the task whose localPostId matches this screen's id starts the
            // switch. Other tasks and other statuses are ignored, and errors are ignored too.
            if (post != null && post.status == 6) {
                if (PCPostDetailActivity.this.postId != post.localPostId) {
                    return;
                }
                // Both this activity and the presenter move to the server id before loadPost runs,
                // so the fetch and every later likes, emotions and comments request use the new
                // id.
                PCPostDetailActivity.this.postId = post.serverPostId;
                if (PCPostDetailActivity.this.presenter != null) {
                    PCPostDetailActivity.this.presenter.postId = PCPostDetailActivity.this.postId;
                    PCPostDetailActivity.this.presenter.loadPost();
                }
            }
        }

        @Override
        public void onTaskError(ComposedPostObject post, final String subCode, final String subMsg) {}
    };

    /**
     * Requests more comments only after scrolling stops, not on each scroll step.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@SuppressWarnings("NullableProblems") RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // At rest with no further downward scroll means
            // the list is at its end, so the next comments page is requested. Nothing is requested
            // before the post has loaded.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                boolean isBottom = !recyclerView.canScrollVertically(1);
                if (PCPostDetailActivity.this.post != null && isBottom) {
                    PCPostDetailActivity.this.presenter.loadComments();
                }
            }
        }
    };

    /**
     * Receives results in a chain: post, then likes or emotions, then comments, then the
     * recommendation. Each handler checks that the activity is still alive, because results can
     * arrive after it has closed.
     */
    private final IPCPostDetailView postDetailCallback = new IPCPostDetailView() {

        // Stores the loaded post, shows the menu and list row, starts the reactions request, then
        // sets the margin and input panel from the post's sending state.
        @Override
        public void onFetchPostSuccess(ContentObject post) {
            if (!ActivityUtils2.isActivityAlive(PCPostDetailActivity.this)) {
                return;
            }

            if (post == null) {
                return;
            }

            PCPostDetailActivity.this.post = post;
            PCPostDetailActivity.this.moreView.bindData(post);
            // The more menu is hidden for the viewer's own posts and shown for anyone else's.
            if (PCPostDetailActivity.this.post.author != null && PCPostDetailActivity.this.post.author.isMyself) {
                PCPostDetailActivity.this.moreView.setVisibility(View.GONE);
            } else {
                PCPostDetailActivity.this.moreView.setVisibility(View.VISIBLE);
            }

            // Every result handler sends a one-item list like this one. The true and false flags
            // are passed the same way in each call to notifyContents.
            List<ContentObject> postList = new ArrayList<>(1);
            postList.add(post);
            FeedCallbackManager.getInstance().notifyContents(PCPostDetailActivity.this.instanceId, "Circle_Post_Detail", postList, true, false);

            // A post uses either emotions or likes, never both. Whichever one is requested, its
            // success or failure handler later calls loadComments.
            if (IdValidator.usesEmotions(post)) {
                PostDetailPresenter detailPresenter = PCPostDetailActivity.this.presenter;
                // Example: on the first load emotionsLoaded is false and emotions is null, so a
                // request for up to 100 emotions is sent. Once emotionsLoaded is true, no request
                // is made.
                if (!detailPresenter.emotionsLoaded.get()
                        && (detailPresenter.emotions == null || !detailPresenter.emotions.hasMore)) {
                    CircleApi api = CircleApi.getInstance();
                    long targetPostId = detailPresenter.postId;
                    PostDetailPresenter$4 callback = new PostDetailPresenter$4(detailPresenter);
                    // Local ids are never sent to the service, so for them no reactions request
                    // goes out from here.
                    if (!IdValidator.isLocalPostId(targetPostId)) {
                        CCContentCommentIService service = ServiceLocator3.getService(CCContentCommentIService.class);
                        // If the comment service cannot be found, the notifier is posted to the
                        // main handler together with the callback instead of sending a request.
                        if (service == null) {
                            MainHandler6.getInstance().post(new CCContentCommentMissingNotifier(api, callback));
                        } else {
                            ContentEmotionsConverter converter = new ContentEmotionsConverter(api, callback);
                            CCGetEmotionsRequest request = new CCGetEmotionsRequest();
                            request.postId = targetPostId;
                            request.size = 100;
                            service.getEmotions(request, converter);
                        }
                    }
                }
            } else {
                PostDetailPresenter detailPresenter = PCPostDetailActivity.this.presenter;
                // Likes are paged by cursor. Example: with likes still null, the first request
                // uses cursor "" and isRefresh true. A later one uses nextCursor with isRefresh
                // false, and nothing is sent once hasMore is false.
                if (detailPresenter.likes == null || detailPresenter.likes.hasMore) {
                    String cursor = detailPresenter.likes == null ? "" : detailPresenter.likes.nextCursor;
                    boolean isRefresh = detailPresenter.likes == null;
                    CircleApi api = CircleApi.getInstance();
                    long targetPostId = detailPresenter.postId;
                    PostDetailPresenter$3 callback = new PostDetailPresenter$3(detailPresenter, isRefresh);
                    if (!IdValidator.isLocalPostId(targetPostId)) {
                        CCContentCommentIService service = ServiceLocator3.getService(CCContentCommentIService.class);
                        if (service == null) {
                            MainHandler6.getInstance().post(new CCContentCommentMissingNotifier(api, callback));
                        } else {
                            CCGetLikesConverter converter = new CCGetLikesConverter(api, callback);
                            CCGetLikesRequest request = new CCGetLikesRequest();
                            request.cursor = cursor;
                            request.postId = targetPostId;
                            // Likes are fetched 20 at a time.
                            request.size = 20;
                            service.getLikes(request, converter);
                        }
                    }
                }
            }

            PCPostDetailActivity.this.updateBottomMargin();

            PCPostDetailActivity.this.updateInputPanelVisibility();

            PCPostDetailActivity.this.setInputEnabled(!IdValidator.isSendingPost(PCPostDetailActivity.this.post));

            // Called with null for the two extra arguments and false for the flag, for the loaded
            // post.
            PCPostDetailActivity.this.showCommentInputPanel(PCPostDetailActivity.this.post, null, null, false);
        }

        // Shows an empty state with the server's message. It is built once and then reused on
        // later failures.
        @Override
        public void onFetchPostFailed(String subCode, String subMessage) {
            if (!ActivityUtils2.isActivityAlive(PCPostDetailActivity.this)) {
                return;
            }

            if (PCPostDetailActivity.this.emptyView == null) {
                PCPostDetailActivity.this.emptyView = new EmptyStateView((ViewGroup) PCPostDetailActivity.this.findViewById(AppResources2.IdRes.acpd_parent));
            }
            PCPostDetailActivity.this.emptyView.show(AppResources2.DrawableRes.circle_topic_empty, subMessage);

            // Keeps the title bar, with its back button, drawn above the empty state.
            PCPostDetailActivity.this.titleBar.bringToFront();
        }

        // Inserts recommended posts only when that switch is on, the activity is alive and the
        // list is not empty.
        @Override
        public void onRequestRecommendPost(List<ContentObject> postList) {

            if (!CircleSwitches.isRecommendPostEnabled()) {
                return;
            }

            if (!ActivityUtils2.isActivityAlive(PCPostDetailActivity.this)) {
                return;
            }

            if (CollectionUtils3.isEmpty(postList)) {
                return;
            }

            // The adapter's span count is set to the number of recommended posts received.
            adapter.spanCount = postList.size();

            List<ContentObject> insertedList = new ArrayList<>(1);
            insertedList.addAll(postList);
            FeedCallbackManager callbackManager = FeedCallbackManager.getInstance();
            // Insert position: after the post itself, and after the emotions row when there is one
            int mode = 1;
            // Example: with no post, the insert goes at index 0. With a post that has no emotions,
            // it goes at 1, after the post. With a non-empty emotion list, it goes at 2, after the
            // emotions row as well.
            if (PCPostDetailActivity.this.post == null) {
                mode = 0;
            } else if (null != PCPostDetailActivity.this.post.emotions
                    && !CollectionUtils3.isEmpty(PCPostDetailActivity.this.post.emotions.emotionList)) {
                mode = 2;
            }
            if (!TextUtils.isEmpty("Circle_Post_Detail")) {
                Map<String, IPagerDataCallback> callbacks = callbackManager.getPagerDataCallbacks(PCPostDetailActivity.this.instanceId, false);
                if (callbacks != null) {
                    IPagerDataCallback callback = callbacks.get("Circle_Post_Detail");
                    if (callback != null) {
                        callback.onDataInsertByIndex("Circle_Post_Detail", insertedList, mode);
                    }
                }
            }
        }

        // Updates the comment count and list on the current post, refreshes the row, and fetches
        // the recommendation after a first page.
        @Override
        public void onRequestCommentsSuccess(List<CCCommentObject> comments, int commentsCount, boolean isRefresh) {

            if (!ActivityUtils2.isActivityAlive(PCPostDetailActivity.this)) {
                return;
            }

            if (PCPostDetailActivity.this.post == null) {
                return;
            }

            // A positive count always replaces the stored one. Zero replaces it only on a refresh
            // that returned no comments. Example: a later page reporting 0 keeps an earlier count
            // of 7.
            if (commentsCount > 0) {
                PCPostDetailActivity.this.post.commentsCount = commentsCount;
            } else {
                if (isRefresh && CollectionUtils3.isEmpty(comments) && commentsCount == 0) {
                    PCPostDetailActivity.this.post.commentsCount = commentsCount;
                }
            }

            // A refresh clears old comments before adding the new ones, while later pages append.
            // An empty result leaves the list as it is, even on a refresh.
            if (!CollectionUtils3.isEmpty(comments)) {
                if (PCPostDetailActivity.this.post.comments == null) {
                    PCPostDetailActivity.this.post.comments = new ArrayList<>(comments.size());
                }
                if (isRefresh) {
                    PCPostDetailActivity.this.post.comments.clear();
                }
                PCPostDetailActivity.this.post.comments.addAll(comments);
            }

            if (PCPostDetailActivity.this.post != null) {
                List<ContentObject> postList = new ArrayList<>(1);
                postList.add(PCPostDetailActivity.this.post);
                FeedCallbackManager.getInstance().notifyContents(PCPostDetailActivity.this.instanceId, "Circle_Post_Detail", postList, true, false);
            }

            // The recommendation is requested only after the first page of comments, as one item
            // from cursor "0" with a fresh request id.
            if (CircleSwitches.isRecommendPostEnabled() && ActivityUtils2.isActivityAlive(PCPostDetailActivity.this) && isRefresh) {
                PostDetailPresenter detailPresenter = PCPostDetailActivity.this.presenter;
                FetchPostContentRequestModel model = new FetchPostContentRequestModel();
                model.cursor = "0";
                model.postId = detailPresenter.postId;
                model.size = 1;
                RequestIdGenerator.getInstance();
                model.requestId = RequestIdGenerator.generateRequestId();
                CircleApi.getInstance().fetchContentsForPost(model, new PostDetailPresenter$2(detailPresenter));
            }
        }

        // A failed first page still requests the recommendation, so it can appear even when
        // comments do not load.
        @Override
        public void onRequestCommentsFailed(String subCode, String subMessage, boolean isRefresh) {

            if (CircleSwitches.isRecommendPostEnabled() && ActivityUtils2.isActivityAlive(PCPostDetailActivity.this) && isRefresh) {
                PostDetailPresenter detailPresenter = PCPostDetailActivity.this.presenter;
                FetchPostContentRequestModel model = new FetchPostContentRequestModel();
                model.cursor = "0";
                model.postId = detailPresenter.postId;
                model.size = 1;
                RequestIdGenerator.getInstance();
                model.requestId = RequestIdGenerator.generateRequestId();
                CircleApi.getInstance().fetchContentsForPost(model, new PostDetailPresenter$2(detailPresenter));
            }
        }

        // Mirrors the comment handler for likes: the same rules for count and refresh, then it
        // moves on to comments.
        @Override
        public void onRequestLikesSuccess(List<CCCommentObject> likes, int likedCount, boolean isRefresh) {

            if (!ActivityUtils2.isActivityAlive(PCPostDetailActivity.this)) {
                return;
            }

            if (PCPostDetailActivity.this.post == null) {
                return;
            }

            // Example: likedCount 3 is stored. A zero count replaces the old value only on a
            // refresh with no likes returned.
            if (likedCount > 0) {
                PCPostDetailActivity.this.post.likedCount = likedCount;
            } else {
                if (isRefresh && CollectionUtils3.isEmpty(likes) && likedCount == 0) {
                    PCPostDetailActivity.this.post.likedCount = likedCount;
                }
            }

            if (!CollectionUtils3.isEmpty(likes)) {
                if (PCPostDetailActivity.this.post.likes == null) {
                    PCPostDetailActivity.this.post.likes = new ArrayList<>(likes.size());
                }
                if (isRefresh) {
                    PCPostDetailActivity.this.post.likes.clear();
                }
                PCPostDetailActivity.this.post.likes.addAll(likes);
            }

            if (PCPostDetailActivity.this.post != null) {
                List<ContentObject> postList = new ArrayList<>(1);
                postList.add(PCPostDetailActivity.this.post);
                FeedCallbackManager.getInstance().notifyContents(PCPostDetailActivity.this.instanceId, "Circle_Post_Detail", postList, true, false);
            }

            // Comments are loaded only after likes, so the first comments page follows the
            // reactions.
            PCPostDetailActivity.this.presenter.loadComments();
        }

        // A likes failure still moves on to comments, so the chain keeps going.
        @Override
        public void onRequestLikesFailed(String subCode, String subMessage, boolean isRefresh) {
            if (!ActivityUtils2.isActivityAlive(PCPostDetailActivity.this)) {
                return;
            }
            PCPostDetailActivity.this.presenter.loadComments();
        }

        // Emotions write into likedCount. There is no refresh flag, so zero is stored whenever the
        // list is empty and the total is zero.
        @Override
        public void onRequestEmotionsSuccess(ContentEmotionsObject emotions) {

            if (!ActivityUtils2.isActivityAlive(PCPostDetailActivity.this)) {
                return;
            }

            if (PCPostDetailActivity.this.post == null || emotions == null) {
                return;
            }

            // Example: a totalSize of 12 sets likedCount to 12. A positive total with an empty
            // list updates the count but leaves post.emotions unchanged.
            if (emotions.totalSize > 0) {
                PCPostDetailActivity.this.post.likedCount = emotions.totalSize;
            } else {
                if (CollectionUtils3.isEmpty(emotions.emotionList) && emotions.totalSize == 0) {
                    PCPostDetailActivity.this.post.likedCount = 0;
                }
            }

            // Emotions are attached only when non-empty. This decides whether
            // onRequestRecommendPost inserts at index 2.
            if (!CollectionUtils3.isEmpty(emotions.emotionList)) {
                PCPostDetailActivity.this.post.emotions = emotions;
            }

            if (PCPostDetailActivity.this.post != null) {
                List<ContentObject> postList = new ArrayList<>(1);
                postList.add(PCPostDetailActivity.this.post);
                FeedCallbackManager.getInstance().notifyContents(PCPostDetailActivity.this.instanceId, "Circle_Post_Detail", postList, true, false);
            }

            // Comments follow emotions in the same way that they follow likes.
            PCPostDetailActivity.this.presenter.loadComments();
        }

        // A failure here also goes on to comments, so the page keeps loading without the reactions
        // row.
        @Override
        public void onRequestEmotionsFailed(String subCode, String subMessage) {
            if (!ActivityUtils2.isActivityAlive(PCPostDetailActivity.this)) {
                return;
            }
            PCPostDetailActivity.this.presenter.loadComments();
        }
    };

    /**
     * Page name and SPM value reported for this screen, given as fixed strings.
     */
    @Override
    public final String getBasePageName() {
        return "Page_kankan_ugcDetail";
    }

    @Override
    public String getPageSpmCnt() {
        return "kankan.ugcDetail";
    }
}
