/*
 * Adapter for the user home list built on ProfessionCircleUserHomeAdapter. It remembers the last
 * loading holder it created, to attach an add-friend widget, and the last touch-message holder it
 * bound, to push header, poker, touch-message and userKey settings into it. Settings given before
 * a holder exists are stored and applied when one is bound. When data is refreshed or content is
 * added, it computes per-item showYear and showDate flags, each item measured against the one
 * before it. onDestroy removes the preview bridge and detaches the remembered holder's event
 * receiver and runnables.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.circle.profession.data.PostsPreviewDataBridgeManager;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCPersonalPageResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCTouchMsgResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.userhome.IUserPoker;
import com.alibaba.android.dingtalk.circle.profession.userhome.ProfessionCircleUserHomeAdapter;

import java.util.Date;
import java.util.List;

public final class UserHomeAdapter extends ProfessionCircleUserHomeAdapter {
    /**
     * Last bound UserHomeTouchMsgHolder. The setters below forward to it, and onDestroy cleans it
     * up.
     */
    public UserHomeTouchMsgHolder contentHolder;
    public boolean compact;
    /**
     * Creation date of the previous item during flag computation; it carries over between
     * refreshDates calls.
     */
    Date lastDate = null;
    /**
     * Last created loading holder; the add-friend widget is attached to it.
     */
    private ProfessionCircleLoadingHolder widgetHolder;
    private boolean showAddFriend;
    private boolean showHeader = true;
    private View addFriendView;
    public IUserPoker poker;
    private CCTouchMsgResponseObject touchMsg;
    public String userKey;

    public UserHomeAdapter(Activity context, String cachePath, ContentDisplayStyleObject style, int category) {
        super(context, cachePath, style, category);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ContentViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public final CircleItem getItemAt(int position) {
        return super.getItemAt(position);
    }

    @Override
    public final ContentViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        // Each new loading holder replaces the stored one. addFriendView is dropped so the widget
        // is inflated again into the new holder's container rather than reused from the old one.
        ContentViewHolder holder = super.createHolder(viewGroup, viewType);
        if (holder instanceof ProfessionCircleLoadingHolder) {
            this.widgetHolder = (ProfessionCircleLoadingHolder) holder;
            this.addFriendView = null;
            refreshFriendWidget();
        }
        return holder;
    }

    @Override
    public final void bindHolder(ContentViewHolder holder, int position) {
        // Runs after the base binding, so the stored compact, header, poker, touchMsg and userKey
        // values win. A stored touchMsg is always passed with userkeyChanged false, and an empty
        // userKey is not passed at all.
        super.bindHolder(holder, position);
        if (holder instanceof UserHomeTouchMsgHolder) {
            this.contentHolder = (UserHomeTouchMsgHolder) holder;
            this.contentHolder.compact = this.compact;
            this.contentHolder.setShowHeader(this.showHeader);
            this.contentHolder.setUserPoker(this.poker);
            if (this.touchMsg != null) {
                this.contentHolder.setTouchMsg(this.touchMsg, false);
            }
            if (!TextUtils.isEmpty(this.userKey)) {
                this.contentHolder.setUserKey(this.userKey);
            }
        }
    }

    @Override
    public final void refreshDates(List<ContentObject> objs, boolean reload) {
        int i;
        super.refreshDates(objs, reload);
        if (!CollectionUtils3.isEmpty(objs)) {
            boolean hasMore;
            // lastDate restarts at now on a reload or on the first call. Otherwise it continues
            // from the last item of the previous call, so the first item of an appended page is
            // compared with the previous page's last item.
            if (reload || this.lastDate == null) {
                this.lastDate = new Date();
            }
            for (i = 0; i < objs.size(); i++) {
                ContentObject itemData = (ContentObject) objs.get(i);
                if (itemData != null) {
                    Date future = new Date(itemData.gmtCreate);
                    // showYear is true when the year differs from the previous item's year, or
                    // from the current year for the first item after a restart.
                    if (this.lastDate.getYear() != future.getYear()) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    itemData.showYear = hasMore;
                    if (reload && i == 0) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    // A date header is shown whenever the day differs from the previous item
                    if (hasMore || this.lastDate.getDate() != future.getDate() || this.lastDate.getMonth() != future.getMonth() || itemData.showYear) {
                        itemData.showDate = true;
                    } else {
                        itemData.showDate = false;
                    }
                    this.lastDate = future;
                    itemData.gmtCreateDate = future;
                }
            }
            // Run after the data changes, because the widget depends on whether contentObjects is
            // empty.
            refreshFriendWidget();
        }
    }

    @Override
    public final void addContent(ContentObject item) {
        boolean hasMore;
        this.lastDate = new Date();
        for (int i = 0; i < getDataCount(); i++) {
            ComponentItem<ContentObject> itemData = (ComponentItem) getDataItem(i);
            if (itemData != null) {
                if (itemData.data != null) {
                    Date future = new Date(((ContentObject) itemData.data).gmtCreate);
                    if (this.lastDate.getYear() != future.getYear()) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    ((ContentObject) itemData.data).showYear = hasMore;
                    if (i == 0) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                    if (hasMore || this.lastDate.getDate() != future.getDate() || this.lastDate.getMonth() != future.getMonth() || ((ContentObject) itemData.data).showYear) {
                        ((ContentObject) itemData.data).showDate = true;
                    } else {
                        ((ContentObject) itemData.data).showDate = false;
                    }
                    this.lastDate = future;
                    ((ContentObject) itemData.data).gmtCreateDate = future;
                }
            }
        }
        super.addContent(item);
    }

    @Override
    public final void onDestroy() {
        PostsPreviewDataBridgeManager manager = PostsPreviewDataBridgeManager.getInstance();
        String str = this.bridgeId;
        Logger3.log("PostsPreviewDataBridge", "remove bridge:", str);
        manager.bridgeMap.remove(str);
        if (this.contentHolder != null) {
            CircleEventBus.getInstance().unregister(this.contentHolder.eventReceiver);
            MainHandler3.getHandler().removeCallbacks(this.contentHolder.pokeRunnable);
            MainHandler3.getHandler().removeCallbacks(this.contentHolder.touchMsgRunnable);
        }
        super.onDestroy();
    }

    @Override
    public final List<ContentObject> getContentObjects() {
        return this.contentObjects;
    }

    @Override
    public final boolean nav2PostsPreview(ContentObject item, int position, View startView) {
        if (!CircleSwitches.isPostsPreviewEnabled() || this.activity == null || this.bridgeId == null || item == null) {
            return false;
        }
        CircleRouter.openPostsPreview(this.activity, this.bridgeId, item, position);
        return true;
    }

    @Override
    public final int getItemViewType() {
        return -104;
    }

    /**
     * The flag is stored in every case, but the page and widget are refreshed only for a non-null
     * user. With a null user, the new flag takes effect at the next refresh.
     */
    public final void setUserPage(boolean showAddFriend, CCPersonalPageResponseObject user) {
        this.showAddFriend = showAddFriend;
        if (user != null) {
            setPersonalPage(user);
            refreshFriendWidget();
        }
    }

    private void refreshFriendWidget() {
        if (this.widgetHolder != null) {
            // The widget appears only when showAddFriend is set and there is content. It is
            // inflated once per loading holder and reused, and cleared otherwise so it is inflated
            // again when next enabled.
            if (!this.showAddFriend || CollectionUtils3.isEmpty(this.contentObjects)) {
                this.widgetHolder.setExtraView((View) null);
                this.addFriendView = null;
            } else if (this.addFriendView == null) {
                // Inflated against extraContainer without attaching, so it gets that container's
                // layout params and setExtraView adds it.
                this.addFriendView = LayoutInflater.from(this.activity).inflate(AppResources2.LayoutRes.circle_profile_add_friend_widget, this.widgetHolder.extraContainer, false);
                this.addFriendView.findViewById(AppResources2.IdRes.bt_add_friend).setOnClickListener(view -> onAddFriendClick(view));
                this.widgetHolder.setExtraView(this.addFriendView);
            }
        }
    }

    /**
     * Does nothing unless the activity is alive and a personal page has been set. The uid is
     * passed through IdValidator.encodeUid.
     */
    private void onAddFriendClick(View view) {
        if (ActivityUtils2.isActivityAlive(this.activity) && this.personalPage != null) {
            CircleRouter.openAddFriend(this.activity, IdValidator.encodeUid(this.personalPage.uid));
        }
    }

    /**
     * Stored for holders bound later and applied right away to the current one.
     */
    public final void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        if (this.contentHolder != null) {
            this.contentHolder.setShowHeader(showHeader);
        }
    }

    /**
     * Stored for later binds, which always replay it with userkeyChanged false. Only the current
     * holder receives the caller's flag.
     */
    public final void setTouchMsg(CCTouchMsgResponseObject touchMsg, boolean userkeyChanged) {
        this.touchMsg = touchMsg;
        if (this.contentHolder != null) {
            this.contentHolder.setTouchMsg(touchMsg, userkeyChanged);
        }
    }
}
