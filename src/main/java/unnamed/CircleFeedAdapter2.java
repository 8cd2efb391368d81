/*
 * Abstract RecyclerView adapter for a feed that is fed by callbacks instead of loading its own
 * data. The constructor registers a pager callback (keyed by feedKey) and an operate callback in
 * FeedCallbackManager for the feed type, plus an event listener on EventBus; onDestroy removes
 * them. Results, inserts, updates and removals pass through the data delegate into the list the
 * adapter renders. While the adapter is not attached to a RecyclerView they are buffered in the
 * pending lists and replayed once in onAttachedToRecyclerView. Subclasses supply the delegate,
 * header and footer counts, and the reactions to comment, like, follow and subscribe events.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.abs.IFeedDataTrigger;
import com.alibaba.android.dingtalk.circle.profession.abs.IFeedOperateCallback;
import com.alibaba.android.dingtalk.circle.profession.abs.ILifeCycleAdapter;
import com.alibaba.android.dingtalk.circle.profession.abs.IPagerDataCallback;
import com.alibaba.android.dingtalk.circle.profession.component.itf.IFeedDataDelegate;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCEmotionListObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IFeedContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * T is the item type the callbacks and the delegate receive; K is the type of the list the adapter
 * reads its items from, which it gets from the delegate.
 */
public abstract class CircleFeedAdapter2<T, K>
        extends RecyclerView.Adapter
        implements ILifeCycleAdapter {
    // Feed 类型，根据不同的 type 指定 callback class
    protected final int feedType;
    // feed 帖子的唯一key，用于判断是否是刷新自己感兴趣的通知
    public String feedKey;

    /**
     * These are the values of pendingType, where 0 means nothing is pending. Any detached insert,
     * update or removal sets typeAppend, which replaces an earlier typeRefresh, and pendingClear
     * then keeps the clear for the replay.
     */
    private final int typeReset = 0;
    private final int typeRefresh = 1;
    private final int typeAppend = 2;

    /**
     * Items waiting to be appended at the tail once attached, or to become the whole list after a
     * clear.
     */
    private final List<T> pendingNewData = new ArrayList<>();
    /**
     * Items waiting to be prepended. Each new batch goes in front of earlier ones, so batch [A]
     * then [B] becomes [B, A], the order two separate head inserts would give.
     */
    private final List<T> pendingHeadData = new ArrayList<>();

    protected ContentCategoryObject category;
    protected RecyclerView recyclerView;

    // 判断是否绑定了RecyclerView，如果没有，则更新数据到pendingNewData缓存，否则直接更新到dataSource
    int pendingType = 0;
    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView. Each mutation
     * path checks it to choose between applying now and buffering.
     */
    boolean attached = false;

    /**
     * Becomes true on the first handleFeedResult and is never reset. Until then refreshEmptyView
     * leaves the empty view alone, so it is not shown before any load.
     */
    private boolean dataLoaded = false;
    protected View emptyView;

    // 缓存要删除的Object
    private final List<Object> pendingRemovals = new ArrayList<>();

    // Adapter 真正渲染的数据
    private List<K> dataSource;

    private int reqState;

    public IFeedDataTrigger dataTrigger;

    // 新的数据处理代理对象
    IFeedDataDelegate<T, K> dataDelegate = null;

    /**
     * Held weakly so the adapter, which FeedCallbackManager and EventBus reach through its
     * callbacks, does not keep the Activity alive.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * When false, removals, tail appends and single head inserts from onDataInsert use the
     * fine-grained notify calls. When true, those cases fall back to notifyDataChanged.
     */
    protected boolean animationEnabled = true;

    protected int offset = 0;

    protected final void disableAnimation() {
        animationEnabled = false;
    }

    /************************************************  初始化  ************************************************/

    public CircleFeedAdapter2(Activity activity, String feedKey, int feedType) {
        super();


        // A null activity fails fast, before any callback is registered.
        if (activity == null) {
            throw new IllegalArgumentException("Circle Feed Adapter conext is NULL");
        }

        this.feedType = feedType;
        this.feedKey = feedKey;

        // 插入通知的监听
        FeedCallbackManager pagerManager = FeedCallbackManager.getInstance();
        // Without a key there is nothing for the pager callback to match, so it is not registered;
        // the operate and event listeners are still registered. Field initializers for the
        // callback objects run before this constructor body, so the objects registered here are
        // non-null.
        if (!TextUtils.isEmpty(feedKey)) {
            Map<String, IPagerDataCallback> pagerCallbacks = pagerManager.getPagerDataCallbacks(this.feedType, true);
            if (pagerCallbacks != null) {
                pagerCallbacks.put(feedKey, pagerCallback);
            }
        }

        // 各种操作通知的监听
        List<IFeedOperateCallback> operateCallbacks = FeedCallbackManager.getInstance().getOperateCallbacks(this.feedType, true);
        // The contains check keeps this adapter's callback from being added to the list twice.
        if (operateCallbacks != null && !operateCallbacks.contains(operateCallback)) {
            operateCallbacks.add(operateCallback);
        }
        EventBus.getInstance().register(userEventListener);

        activityRef = new WeakReference<>(activity);
        // createDataDelegate is a subclass hook called from this constructor, so it runs before
        // the subclass's own field initializers and constructor body.
        dataDelegate = createDataDelegate();
        // getItem and getDataSize read the list fetched here once, so changes only show if the
        // delegate keeps updating that same list.
        dataSource = dataDelegate.getAdapterDataSource();
    }

    @Override
    public void onDestroy() {
        // Unregistering from FeedCallbackManager is skipped once the Activity has been collected;
        // the EventBus listener is removed either way.
        if (activityRef.get() != null) {
            // 插入通知的监听注销
            FeedCallbackManager pagerManager = FeedCallbackManager.getInstance();
            if (!TextUtils.isEmpty(feedKey)) {
                Map<String, IPagerDataCallback> pagerCallbacks = pagerManager.getPagerDataCallbacks(feedType, false);
                // The entry is removed only if it still holds this adapter's callback, so a newer
                // adapter registered under the same feedKey keeps its registration.
                if (pagerCallbacks != null && pagerCallbacks.get(feedKey) == pagerCallback) {
                    pagerCallbacks.remove(feedKey);
                }
            }
            // 各种操作通知的监听反注销
            List<IFeedOperateCallback> operateCallbacks = FeedCallbackManager.getInstance().getOperateCallbacks(feedType, false);
            if (operateCallbacks != null) {
                operateCallbacks.remove(operateCallback);
            }

        }

        EventBus.getInstance().unregister(userEventListener);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Applies the current empty state right away, but nothing changes visibly until the first
     * result has been handled.
     */
    public final void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        refreshEmptyView();
    }

    // 插入数据通知
    private final IPagerDataCallback<List<T>> pagerCallback = new IPagerDataCallback<List<T>>() {
        @Override
        public final void onDataResult(String feedKey, List<T> data, boolean clearData, boolean fromCache) {
            // Each method acts only when the notification's key equals this adapter's feedKey;
            // with TextUtils.equals, two null keys also match.
            if (TextUtils.equals(feedKey, CircleFeedAdapter2.this.feedKey)) {
                handleFeedResult(feedKey, data, clearData, fromCache);
            }
        }

        @Override
        public final void onDataInsert(String feedKey, List<T> data) {
            if (TextUtils.equals(feedKey, CircleFeedAdapter2.this.feedKey)) {
                // animationEnabled is passed as ignoreAnimation. A single inserted item therefore
                // gets notifyItemInserted only when animationEnabled is false; otherwise the whole
                // list is redrawn.
                insertDataAtHead(data, animationEnabled);
            }
        }

        @Override
        public final void onDataInsertByIndex(String feedKey, List<T> data, int pos) {
            if (TextUtils.equals(feedKey, CircleFeedAdapter2.this.feedKey)) {
                insertDataAt(pos, data);
            }
        }

        @Override
        public final void onDataReqStateChanged(String feedKey, int reqState) {
            if (TextUtils.equals(feedKey, CircleFeedAdapter2.this.feedKey)) {
                setReqState(reqState);
            }
        }

        @Override
        public final void onDataUpdate(String feedKey, List<T> data) {
            if (TextUtils.equals(feedKey, CircleFeedAdapter2.this.feedKey)) {
                if (null != data) {
                    // When attached, the delegate applies the update and the whole list is
                    // redrawn. When detached, the items are queued and applied after the tail data
                    // on attach.
                    if (attached) {
                        dataDelegate.updateOriginData(data);
                        notifyDataChanged();
                    } else {
                        pendingOriginData.addAll(data);
                        pendingType = typeAppend;
                    }
                }
            }
        }
    };

    // 各种操作通知
    private final CircleUpdateAdapter userEventListener = new CircleUpdateAdapter() {
        @Override
        public final void onUserFollowStatusChanged(FollowStatusEvent event) {
            if (event == null) {
                return;
            }
            onUserFollowChanged(event.userId, event.followed);
        }

        @Override
        public final void onPostEvent(PostEvent event) {
            if (event == null) {
                return;
            }
            // Action 0 is acted on only when canRefresh allows it. Action 1 removes the post, or
            // queues the removal while detached. Any other action is ignored.
            if (event.action == 0) {
                if (canRefresh()) {
                    insertDataAtHead(null, true);
                }
            } else if (event.action == 1) {
                if (event.content != null) {
                    if (attached) {
                        removeData(event.content, true);
                    } else {
                        pendingRemovals.add(event.content);
                        pendingType = typeAppend;
                    }
                }
            }

        }

        @Override
        public final void onPostCommentEvent(PostCommentEvent event) {
            if (event == null || event.comment == null) {
                return;
            }

            boolean commentAdd = true;
            // Action 0 means a comment was added and 1 that one was removed; any other action
            // returns without calling onCommentChanged.
            if (event.action == 0) {
                commentAdd = true;
            } else if (event.action == 1) {
                commentAdd = false;
            } else {
                return;
            }

            onCommentChanged(commentAdd, event.comment, event.content);
        }

        @Override
        public final void onPostLikeEvent(PostLikeEvent event) {
            if (event == null || event.content == null) {
                return;
            }

            // Actions 0 and 1 go to onLikeCommentChanged, with isLike true for 0. Actions 3 and 4
            // go to onEmotionChanged, with emotionAdd true for 3. Anything else, including 2, is
            // dropped.
            if (event.action == 0 || event.action == 1) {
                onLikeCommentChanged(event.action == 0, event.comment, event.content);
            } else if (event.action == 3 || event.action == 4) {
                onEmotionChanged(event.action == 3, event.emotion, event.content);
            }

        }
    };

    // 操作通知
    private final IFeedOperateCallback operateCallback = new EmptyFeedOperateCallback() {
        @Override
        public final void onSubscribeStatusChanged(String feedKey, boolean isSubscribed) {
            // The key is passed on without comparing it to this adapter's feedKey, so a subclass
            // must filter by key itself if it needs to.
            onSubscribeChanged(feedKey, isSubscribed);
        }

        @Override
        public final void onAddRelationshipBannerUpdate() {
            onRelationshipBannerUpdated();
        }
    };

    /************************************************  操作  ************************************************/

    public final K getItem(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (position >= 0 && position < dataSource.size()) {
            return dataSource.get(position);
        } else {
            return null;
        }
    }

    public final int getDataSize() {
        return dataSource.size();
    }

    public void setReqState(int value) {
        reqState = value;
    }

    private void removeData(Object deleteObj, boolean requireRefresh) {

        // With a delegate, the object goes to removeOriginData and any exception from it is
        // printed and swallowed. If requireRefresh is false the method then returns without
        // notifying, which lets the attach replay batch its removals. Without a delegate, the item
        // is located by getDataIndex and removed from dataSource directly.
        if (dataDelegate != null) {

            try {
                dataDelegate.removeOriginData((T) deleteObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!requireRefresh) {
                return;
            }

        } else {
            int index = getDataIndex(deleteObj);
            if (index < 0 || index >= getDataSize()) {
                return;
            }
            dataSource.remove(index);
            if (requireRefresh && !animationEnabled) {
                // Adapter positions include the header rows, so data index 2 with one header
                // notifies position 3.
                int notifyPos = index + getHeadItemCount();
                // When shouldDelayNotify is true, the notification is skipped entirely if the
                // RecyclerView is absent or mid-layout, or if the position is out of range.
                if (!shouldDelayNotify()) {
                    notifyItemRemoved(notifyPos);
                } else if (recyclerView != null && !recyclerView.isComputingLayout()) {
                    if (isPositionValid(notifyPos)) {
                        notifyItemRemoved(notifyPos);
                    }
                }
                return;
            }
        }
        // Reached for a delegate removal with requireRefresh set. Also reached for a direct
        // removal when animation is enabled or requireRefresh is false.
        notifyDataChanged();
    }

    public void insertDataAtHead(List<T> data, boolean ignoreAnimation) {
        // 只能向头部添加数据
        if (CollectionUtils3.isEmpty(data)) {
            return;
        }
        if (attached) {
            // 插入到最前面需要把Header的后置个数考虑进去
            int itemCount = addData(false, data);
            // addData(false, …) prepends, so the first new item lands right after the header rows;
            // with two headers, that is adapter position 2.
            int pos = getHeadItemCount();
            // itemCount is what the delegate reports it added, which need not equal data.size();
            // only exactly one added item is animated.
            if (itemCount == 1 && !ignoreAnimation) {
                notifyInsertedSafely(pos);
            } else {
                notifyDataChanged();
            }
            refreshEmptyView();
        } else {
            pendingHeadData.addAll(0, data);
            pendingType = typeAppend;
        }
    }

    protected final void insertDataAt(int pos, List<T> data) {
        if (CollectionUtils3.isEmpty(data)) {
            return;
        }

        if (attached) {
            // The delegate returns how many items it added. The adapter position adds the header
            // count, so pos 3 with one header notifies position 4.
            int itemCount = dataDelegate.addOriginDataByIndex(pos, data);
            int notify_pos = getHeadItemCount() + pos;
            if (itemCount == 1) {
                notifyInsertedSafely(notify_pos);
            } else {
                notifyDataChanged();
            }
            refreshEmptyView();
        } else {
            // Positions are stored as given and replayed in arrival order, after the tail data and
            // updates but before the head data. They are applied to the list as it stands at that
            // point in the replay. The data is copied so the queued batch keeps its contents.
            pendingInsertPositions.add(pos);
            pendingInsertData.add(new ArrayList<>(data));
            pendingType = typeAppend;
        }
    }

    /**
     * Updates received while detached, applied in a single updateOriginData call on attach.
     */
    final List<T> pendingOriginData = new ArrayList<>();
    /**
     * Parallel lists: entry i of pendingInsertPositions belongs to entry i of pendingInsertData.
     */
    private final List<Integer> pendingInsertPositions = new ArrayList<>();
    private final List<List<T>> pendingInsertData = new ArrayList<>();
    /**
     * Set when a clearing result arrives while detached, so the replay clears first even after the
     * type has switched to typeAppend.
     */
    private boolean pendingClear = false;

    /**
     * Replay order for append is tail data, origin updates, index inserts, head data, then removals, so removals
     * also reach items that arrived while detached. One full notification covers all of it.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The RecyclerView is stored before the replay so that notifyDataChanged passes its checks
        // when shouldDelayNotify is true.
        this.recyclerView = recyclerView;
        attached = true;

        if (pendingType != 0) {
            // Refresh replays only pendingNewData. It is chosen only when a clearing result was
            // the last event buffered while detached.
            if (pendingType == typeRefresh) {
                // 刷新
                clearData2();
                addData(true, pendingNewData);
                pendingNewData.clear();
                notifyDataChanged();
                refreshEmptyView();

            } else if (pendingType == typeAppend) {
                if (pendingClear) {
                    clearData2();
                }
                // 增加
                addData(true, pendingNewData);
                if (pendingOriginData.size() > 0) {
                    dataDelegate.updateOriginData(pendingOriginData);
                }
                pendingOriginData.clear();
                for (int i = 0; i < pendingInsertData.size(); i++) {
                    dataDelegate.addOriginDataByIndex(pendingInsertPositions.get(i), pendingInsertData.get(i));
                }
                pendingInsertPositions.clear();
                pendingInsertData.clear();
                // 处理插入
                if (pendingHeadData.size() > 0) {
                    addData(false, pendingHeadData);
                }
                pendingNewData.clear();
                pendingHeadData.clear();


                // 处理删除通知
                if (pendingRemovals.size() > 0) {
                    for (int i = 0; i < pendingRemovals.size(); i++) {
                        // With requireRefresh false, a delegate removal sends no per-item
                        // notification, leaving the single notifyDataChanged below.
                        removeData(pendingRemovals.get(i), false);
                    }
                }
                pendingRemovals.clear();

                notifyDataChanged();
                refreshEmptyView();
            }
            // Resetting both flags marks the buffers as consumed, so a later attach does not
            // replay them again.
            pendingType = typeReset;
            pendingClear = false;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // The held view is forgotten only if it is the one being detached, so a detach from
        // another RecyclerView keeps the current one; attached is cleared either way.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        attached = false;
    }


    public abstract void setFeedContext(IFeedContext context);

    /* FEED 加载返回的数据处理
     * @param feedKey 帖子的唯一key
     * @param feedData 加载数据
     * @param clearData 是否清除已有的数据
     * @param fromCache是否来自缓存响应
     * */
    public void handleFeedResult(String feedKey, List<T> feedData, boolean clearData, boolean fromCache) {
        // Set before the cache check, so even an ignored result lets refreshEmptyView act. A
        // cached result is applied only while nothing is shown yet.
        dataLoaded = true;

        // 忽略缓存引起的UI刷新
        if (!fromCache || dataSource.isEmpty()) {

            // 如果数据已经设置到Attached了，这时候可以直接处理，否则将数据缓存，等待Attached之后由Pending数据处理
            if (attached) {
                // A live result drops the pending tail data and resets the pending type.
                pendingType = 0;
                pendingNewData.clear();

                if (clearData) {
                    clearData2();
                }
                // Computed after any clear, this is the index just before the footer rows, where
                // appended items land. With 12 items and 1 footer it is 11, so adding 5 notifies
                // the range 11 to 15.
                int startPosition = getItemCount() - getFooterItemCount();
                int addedNum = 0;
                if (null != feedData) {
                    addedNum = addData(true, feedData);
                }
                // A range insert is used only for a non-clearing append that added something while
                // animation is disabled; every other case redraws the whole list.
                if (!clearData && 0 < addedNum && !animationEnabled) {
                    if (!shouldDelayNotify()) {
                        notifyItemRangeInserted(startPosition, addedNum);
                    } else if (recyclerView != null && !recyclerView.isComputingLayout()) {
                        if (isPositionValid(startPosition)) {
                            notifyItemRangeInserted(startPosition, addedNum);
                        }
                    }
                } else {
                    notifyDataChanged();
                }
                refreshEmptyView();
            } else {
                // 本地缓存的数据处理
                if (clearData) {
                    // A clearing result discards the tail data buffered so far.
                    pendingType = typeRefresh;
                    pendingClear = true;
                    pendingNewData.clear();
                } else {
                    // A non-clearing result leaves an earlier pendingClear in place. A cleared
                    // page followed by a next page therefore replays as a clear plus both pages.
                    pendingType = typeAppend;
                }
                if (feedData != null) {
                    pendingNewData.addAll(feedData);
                }
                Logger3.log("Profession Circle handle feed data, current DetachedFromRecyclerView mTypeWhenResume: ", String.valueOf(pendingType));
            }
        }
    }

    private void refreshEmptyView() {
        if (emptyView != null && dataLoaded) {
            // True when the adapter holds nothing beyond the footer rows; 1 item with 1 footer
            // shows the empty view.
            if (getItemCount() <= getFooterItemCount()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the delegate's count of items added; append true adds at the tail, false at the
     * head.
     */
    private int addData(boolean append, final List<T> feedData) {
        return dataDelegate.addOriginData(append, feedData);
    }

    private void clearData2() {
        // Clears through the delegate when there is one, otherwise the rendered list directly.
        if (dataDelegate != null) {
            dataDelegate.clearData();
        } else {
            dataSource.clear();
        }
    }

    /**
     * 判断列表是否可以做下拉刷新
     */
    public boolean canRefresh() {
        // Subclasses opt in; with the default false, post events with action 0 do nothing.
        return false;
    }

    public void setCategory(ContentCategoryObject category) {
        this.category = category;
    }

    /**
     * With shouldDelayNotify true, the call is skipped, not queued, while the RecyclerView is
     * absent or computing layout.
     */
    public void notifyDataChanged() {
        if (!shouldDelayNotify()) {
            notifyDataSetChanged();
        } else if (recyclerView != null && !recyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        }

    }

    protected final void notifyItemChangedSafely(int pos) {
        if (!shouldDelayNotify()) {
            notifyItemChanged(pos);
        } else if (recyclerView != null && !recyclerView.isComputingLayout() && isPositionValid(pos)) {
            notifyItemChanged(pos);
        }
    }

    protected final void notifyRangeChanged(int start, int count) {
        if (!shouldDelayNotify()) {
            notifyItemRangeChanged(start, count);
        } else if (recyclerView != null && !recyclerView.isComputingLayout() && isPositionValid(start)) {
            notifyItemRangeChanged(start, count);
        }
    }

    private void notifyInsertedSafely(int pos) {
        if (!shouldDelayNotify()) {
            notifyItemInserted(pos);
        } else if (recyclerView != null && !recyclerView.isComputingLayout() && isPositionValid(pos)) {
            notifyItemInserted(pos);
        }
    }

    /**
     * Called after the data has changed, so an inserted position must be below the new item count.
     */
    private boolean isPositionValid(int position) {
        return position >= 0 && position < getItemCount();
    }

    /**
     * With the default false, every notify helper calls straight through. Returning true makes
     * them skip notifications whenever the RecyclerView is absent or in layout.
     */
    public boolean shouldDelayNotify() {
        return false;
    }

    protected abstract void onUserFollowChanged(long userRequestId, boolean isFollow);
    /**
     * Number of header rows before the data; added to data indices to get adapter positions.
     */
    protected abstract int getHeadItemCount();
    /**
     * Used only when there is no data delegate; a negative or out-of-range result makes removeData
     * do nothing.
     */
    protected abstract int getDataIndex(Object obj);
    protected abstract void onCommentChanged(boolean commentAdd, CCCommentObject commentObject, ContentObject contentObject);
    protected abstract void onEmotionChanged(boolean emotionAdd, CCEmotionListObject emotionObject, ContentObject contentObject);
    protected abstract void onLikeCommentChanged(boolean isLike, CCCommentObject commentObject, ContentObject contentObject);
    protected abstract void onSubscribeChanged(String feedKey, boolean isSubscribe);
    protected abstract void onRelationshipBannerUpdated();
    /**
     * Number of footer rows after the data; used for the append start position and for the empty
     * check.
     */
    protected abstract int getFooterItemCount();
    /** Whether the feed's first page is kept for the next visit. */
    public boolean isCacheEnabled() {
        return true;
    }

    protected int getExtraItemCount(){
        return 0;
    }

    public void onItemStateChanged(final RecyclerView recyclerView, int newState) {
    }

    public void onFeedVisible(boolean visible) {
    }

    public void onItemScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * Called once from the constructor. It must not return null, because the constructor reads the
     * delegate's data source immediately.
     */
    protected abstract IFeedDataDelegate<T, K> createDataDelegate();

}
