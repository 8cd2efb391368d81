/*
 * Full-height dialog for managing link-mic participants, with two tabs. Tab 0 lists attending
 * members and applicants from linkMicClient, kept in a map keyed by uid. Tab 1 lists the online
 * audience, loaded page by page through a member presenter that attaches itself during
 * construction. linkMicClient, cid and uuid are public fields that must be set before the dialog
 * is created and shown. Member and applicant callbacks, registered while the window is attached,
 * update the map. Audience rows are filtered against the map when pages arrive and when tab 1 is
 * selected. Row taps and row buttons are forwarded to the listener as Message codes.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.rpc.model.GetMemberListReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.OnlineUserObject;
import com.alibaba.android.dingtalk.live.ui.linkmic.LinkMicCallListAdapterV2;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.dingtalk.live.ui.member.MemberContract;
import com.alibaba.android.dingtalk.live.ui.member.dialog.LiveMemberSearchDialog;
import com.alibaba.android.dingtalk.live.widget.LiveRedDotTabItemView;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.data.LiveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppResources;
import unnamed.LinkMicListItemData;
import unnamed.MemberOperateDialog;
import unnamed.MemberListPresenter;
import unnamed.LogHelper;
import unnamed.ActivityUtils2;
import unnamed.ApplyMember;
import unnamed.IntParser;

public class LinkMicManageListDialogV2 extends LinkMicDialog implements TabLayout.OnTabSelectedListener, View.OnClickListener, LinkMicCallListAdapterV2.OnItemClickListener, MemberContract.View, ILiveSession.MemberListener {
    private static final String TAG = "[mcs] LinkMicManageListDialog-";
    /**
     * Page size sent with every audience request, and also the divisor used to derive pageCount
     * from the number of rows received.
     */
    private static final int PAGE_SIZE = 20;
    private TextView closeButton, inviteButton, emptyView;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;

    private LinkMicCallListAdapterV2 adapter;
    public ILinkMicClientInterface linkMicClient;

    /**
     * Tab 0 rows keyed by uid. Insertion order is kept, so a put on an existing uid replaces the
     * value without moving its position.
     */
    private final Map<Long, LinkMicListItemData> memberMap = new LinkedHashMap<>();
    /**
     * Loaded audience rows for tab 1. Entries whose uid is in memberMap are dropped when pages
     * arrive and again when tab 1 is selected.
     */
    private final List<LinkMicListItemData> audienceList = new ArrayList<>(PAGE_SIZE);

    /**
     * 0 means the member tab and 1 the audience tab. Most updates touch the adapter only for the
     * tab that is currently shown.
     */
    int tabIndex;
    /**
     * Audience total supplied through setTotalCount. It drives the tab 1 label and whether the
     * search entry is visible.
     */
    private long totalCount;
    /**
     * pageCount is the number of full pages received so far. hasMore comes from the last online
     * response, and isLoadingPage blocks further scroll requests until a response or failure
     * arrives.
     */
    int pageCount = 0;
    boolean hasMore;
    private boolean isLoadingPage;

    private View memberSearchView;
    public String cid;
    public String uuid;
    private Activity activity;
    private MemberContract.Presenter presenter;
    private MemberOperateDialog menuDialog;
    private final boolean isLandscape;
    private final ApplyMemberListener applyMemberListener;

    public LinkMicManageListDialogV2(Context context, boolean isLandscape) {
        super(context, getThemeResource(isLandscape));
        // The context is cast to Activity, so the dialog must be built from an Activity. It is
        // kept for the search and operate dialogs.
        activity = (Activity) context;
        fullScreen = true;
        pageCount = 0;
        this.isLandscape = isLandscape;
        // A single listener instance is kept so that the same object can be removed on detach.
        applyMemberListener = new ApplyMemberListener();

        // the presenter registers itself through setPresenter
        new MemberListPresenter(this);
        LogHelper.logLive(TAG, "LinkMicManageListDialogV2 isLiveLandscape=", isLandscape);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.dialog_linkmic_member_manage_list_v2);
        closeButton = findViewById(AppResources.id.tv_close);
        tabLayout = findViewById(AppResources.id.tab_layout);
        inviteButton = findViewById(AppResources.id.tv_invite);
        memberSearchView = findViewById(AppResources.id.member_search);
        recyclerView = findViewById(AppResources.id.recycler_view);
        emptyView = findViewById(AppResources.id.tv_empty);

        closeButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
        memberSearchView.setOnClickListener(this);

        adapter = new LinkMicCallListAdapterV2();
        adapter.itemClickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Item animations are off, so row additions, removals and swaps appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next audience page once the list reaches its bottom
                if (hasMore && !isLoadingPage && tabIndex == 1 && !recyclerView.canScrollVertically(1)) {
                    // Example: after 40 rows pageCount is 2, so page 3 is requested.
                    loadMemberList(pageCount + 1);
                }
            }
        });

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getContext().getResources().getDrawable(AppResources.drawable.divider_link_mic_manage_list));
        recyclerView.addItemDecoration(divider);

        // These run before any tab exists, so the tab texts are not set yet. All of them run again
        // after the tabs are added below.
        updateTabTexts();
        updateEmptyView();
        updateInviteButton();
        updateSearchVisibility();

        // Without a client at creation time, no tabs are added and both lists stay empty.
        if (linkMicClient != null) {
            // Attending members go in first and applicants after them. An applicant whose uid is
            // already attending replaces that value but keeps the earlier position.
            memberMap.clear();
            for (LiveMember member : linkMicClient.getMembers()) {
                LinkMicListItemData itemData = LinkMicListItemData.fromAttendingMember(member);
                if (itemData != null) {
                    memberMap.put(itemData.uid, itemData);
                }
            }
            for (ApplyMember applyMember : linkMicClient.getApplyMembers()) {
                LinkMicListItemData itemData = LinkMicListItemData.fromInvitation(applyMember);
                if (itemData != null) {
                    memberMap.put(itemData.uid, itemData);
                }
            }
            if (tabLayout != null) {
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(AppResources.layout.item_link_mic_tab);
                // Adding the first tab selects it, which calls onTabSelected with position 0.
                // Because tabIndex is already 0, only the tab styling is applied.
                tabLayout.addTab(tab);
                tab = tabLayout.newTab();
                tab.setCustomView(AppResources.layout.item_link_mic_tab);
                tabLayout.addTab(tab);
            }
            updateTabTexts();
            updateEmptyView();
            updateInviteButton();
            // Fills the adapter with the tab 0 rows from memberMap.
            refreshList();
        }
    }

    @Override
    public final WindowManager.LayoutParams createLayoutParams(Window window) {
        Context context;
        if (window == null || (context = getContext()) == null) {
            return null;
        }

        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        if (isLandscape) {
            lp.width = ActivityUtils2.dpToPx(context, 375.0F);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        return lp;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.tv_close) {
            dismiss();
        } else if (id == AppResources.id.tv_invite) {
            // Ignored while the dialog is not showing.
            if (!isActive()) {
                return;
            }
            if (tabIndex != 1 && tabLayout != null) {
                // Selecting tab 1 runs onTabSelected, which loads audience page 1 if no rows are
                // loaded yet.
                TabLayout.Tab tab = tabLayout.getTabAt(1);
                if (tab != null) {
                    tab.select();
                }
            }
        } else if (id == AppResources.id.member_search) {
            // Opens a member search scoped to cid and uuid, and hands it the same listener that
            // this dialog forwards actions to.
            LiveMemberSearchDialog searchDialog = LiveMemberSearchDialog.createDefault(activity, null, true, true);
            searchDialog.setQueryIds(cid, uuid);
            searchDialog.listener = listener;
            searchDialog.show();
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isUniformLive() {
        return true;
    }

    @Override
    public void onMemberChanged(MemberContract.ResType resType, List<OnlineUserObject> onlineUserObjects, boolean hasMore) {
        // Only online-audience results are handled here. Other result types leave isLoadingPage
        // set.
        if (resType == MemberContract.ResType.TYPE_ONLINE) {
            isLoadingPage = false;
            if (onlineUserObjects != null && !onlineUserObjects.isEmpty()) {
                List<LinkMicListItemData> list = new ArrayList<>(onlineUserObjects.size());
                for (OnlineUserObject object : onlineUserObjects) {
                    LinkMicListItemData itemData = LinkMicListItemData.fromOnlineUser(object);
                    if (itemData != null) {
                        list.add(itemData);
                    }
                }
                // pageCount counts rows before filtering. For example, 20 loaded plus 20 received
                // gives 40 / 20 = 2, so the next scroll asks for page 3.
                pageCount = (audienceList.size() + list.size()) / PAGE_SIZE;
                if (!list.isEmpty()) {
                    // Users already in memberMap are dropped. On tab 0 the remaining rows are only
                    // stored, and they appear once tab 1 is selected and refreshList runs.
                    List<LinkMicListItemData> newList = filterNewMembers(list);
                    audienceList.addAll(newList);
                    if (tabIndex == 1) {
                        adapter.addItems(newList);
                    }
                }
                updateTabTexts();
                updateEmptyView();
                updateSearchVisibility();
            }
            // hasMore is updated even for an empty page, so scroll loading stops once the
            // presenter reports no more rows.
            this.hasMore = hasMore;
        }
    }

    @Override
    public void onFailed(MemberContract.ResType resType) {
        LogHelper.logLive(TAG, "onFailed resType=", resType);
        // Clearing the flag lets the next scroll to the bottom request a page again.
        isLoadingPage = false;
    }

    @Override
    public void showError(String errMsg, String errCode) {
        LogHelper.logLive(TAG, "error=", errMsg, "; reason=", errCode);
    }

    @Override
    public void setPresenter(MemberContract.Presenter vmPresenter) {
        // loadMemberList sends its requests through the presenter stored here.
        presenter = (MemberContract.Presenter) vmPresenter;
    }

    @Override
    public boolean isActive() {
        // The invite button's tab switch and selectFirstTab only act while this returns true.
        return isShowing();
    }

    /**
     * Turns applicant list changes from the client into tab 0 updates. Null applicants and entries
     * that cannot be converted are skipped.
     */
    private class ApplyMemberListener extends LiveInfo.EmptyApplyListChangeListener {
        @Override
        public void onApplyMemberAdd(List<ApplyMember> addList) {
            super.onApplyMemberAdd(addList);
            LogHelper.logLive(TAG, "onApplyMemberAdd ", addList);
            List<LinkMicListItemData> itemList = new ArrayList<>();
            for (ApplyMember member : addList) {
                if (member != null) {
                    LinkMicListItemData itemData = LinkMicListItemData.fromInvitation(member);
                    if (itemData != null) {
                        itemList.add(itemData);
                    }
                }
            }
            addMembers(itemList);
        }

        @Override
        public void onApplyMemberRemoved(List<ApplyMember> removedList) {
            super.onApplyMemberRemoved(removedList);
            LogHelper.logLive(TAG, "onApplyMemberRemoved ", removedList);
            List<Long> uidList = new ArrayList<>(removedList.size());
            for (ApplyMember member : removedList) {
                // An unparsable uid becomes 0, so that removal targets uid 0.
                uidList.add(IntParser.parseOrDefault(member.mUid, 0L));
            }
            removeMembersByUid(uidList);
        }
    }

    /**
     * Reloads the audience from page 1 only on tab 1 and only when the count changed. It reloads
     * when the count fell below the loaded rows (50 loaded, count 30) or rose but still fits one
     * page (5 loaded, count 8). With 20 loaded and a count of 50, nothing reloads and scrolling
     * fetches the rest.
     */
    public final void setTotalCount(long count) {
        if (totalCount != count && tabIndex == 1) {
            boolean needReload = false;
            long itemCount = audienceList.size();
            if (count < itemCount) {
                needReload = true;
            } else if (count > itemCount && count <= PAGE_SIZE) {
                needReload = true;
            }
            if (needReload) {
                // The list and the adapter are emptied before page 1 is requested, so old rows are
                // not mixed with the new page.
                pageCount = 0;
                audienceList.clear();
                adapter.replaceItems(audienceList);
                loadMemberList(1);
            }
        }
        // The count is stored after the reload check, because that check compares against the
        // previous value.
        totalCount = count;

        updateTabTexts();
        updateEmptyView();
        updateInviteButton();
        updateSearchVisibility();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (linkMicClient != null) {
            // Registration needs linkMicClient to be set before the window attaches. Detach
            // removes the same two listeners.
            linkMicClient.addApplyMemberListener(applyMemberListener);
            linkMicClient.addMemberListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (linkMicClient != null) {
            linkMicClient.removeMemberListener(this);
            linkMicClient.removeApplyMemberListener(applyMemberListener);
        }
    }

    /**
     * Does nothing before onCreate has built the adapter. Otherwise it shows memberMap on tab 0
     * and audienceList on tab 1.
     */
    private void refreshList() {
        if (null == adapter) {
            return;
        }
        if (tabIndex == 0) {
            adapter.replaceItems(memberMap.values());
        } else {
            adapter.replaceItems(audienceList);
        }
    }

    public final void selectFirstTab() {
        // Switching back to tab 0 runs onTabSelected, which swaps the adapter to memberMap rows.
        if (!isActive()) {
            return;
        }
        if (tabIndex != 0 && tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
    }

    private void updateTabTexts() {
        if (null == tabLayout) {
            return;
        }
        // Tab 0 shows a red dot with the client's applicant count, and hides it at zero.
        int applyCount = linkMicClient != null ? linkMicClient.getApplyMembers().size() : 0;
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            View view = tab.getCustomView();
            if (view instanceof LiveRedDotTabItemView) {
                LiveRedDotTabItemView tabItemView = (LiveRedDotTabItemView) view;
                if (applyCount > 0) {
                    tabItemView.showRedDot(applyCount);
                } else {
                    tabItemView.hideRedDot();
                }
            }
        }
        tab = tabLayout.getTabAt(1);
        if (tab != null) {
            View view = tab.getCustomView();
            if (view instanceof LiveRedDotTabItemView) {
                LiveRedDotTabItemView tabItemView = (LiveRedDotTabItemView) view;
                // Example: totalCount 10 with 3 map entries gives 10 - 3 + 1 = 8, shown in the
                // counted label. At 0 or below, the plain label is used.
                long remainCount = totalCount - memberMap.size() + 1;
                if (remainCount > 0) {
                    tabItemView.setText(getContext().getString(AppResources.string.dt_live_audience_count, String.valueOf(remainCount)));
                } else {
                    tabItemView.setText(getContext().getString(AppResources.string.dt_live_audience));
                }
            }
        }
    }

    private void updateInviteButton() {
        if (null == inviteButton) {
            return;
        }
        if (tabIndex == 0) {
            inviteButton.setVisibility(View.VISIBLE);
        } else {
            inviteButton.setVisibility(View.GONE);
        }
    }

    private void updateSearchVisibility() {
        if (null == memberSearchView) {
            return;
        }
        // Search is shown only on tab 1, and only while hasMoreAudience is true.
        if (tabIndex == 1 && hasMoreAudience()) {
            memberSearchView.setVisibility(View.VISIBLE);
        } else {
            memberSearchView.setVisibility(View.GONE);
        }
    }

    private void updateEmptyView() {
        if (null == emptyView) {
            return;
        }
        // Each tab has its own empty message, chosen by tabIndex.
        if ((tabIndex == 0 && memberMap.isEmpty()) || (tabIndex == 1 && audienceList.isEmpty())) {
            String message = getContext().getString(AppResources.string.dt_live_no_link_member);
            if (tabIndex == 1) {
                message = getContext().getString(AppResources.string.dt_live_no_audience);
            }
            emptyView.setText(message);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private boolean hasMoreAudience() {
        // Uses the same formula as the tab 1 label. For example, totalCount 0 with one map entry
        // gives 0 - 1 + 1 = 0, so the result is false.
        return totalCount - memberMap.size() + 1 > 0;
    }

    /**
     * Sends one page request with the current cid and uuid. The result arrives in onMemberChanged
     * or onFailed, and both clear isLoadingPage.
     */
    private void loadMemberList(int nextPage) {
        GetMemberListReqObject request = new GetMemberListReqObject();
        request.cid = cid;
        request.uuid = uuid;
        request.pageNum = nextPage;
        request.pageSize = PAGE_SIZE;
        isLoadingPage = true;
        presenter.getOnlineMemberList(request);
        LogHelper.logLive(TAG, "startLoadMemberList cid=", cid, "; uuid=", uuid, "; pageNum=", nextPage);
    }

    /**
     * Returns the non-null inbound items whose uid matches no memberMap value, in their original
     * order. Each item scans all map values.
     */
    private List<LinkMicListItemData> filterNewMembers(List<LinkMicListItemData> inbound) {
        List<LinkMicListItemData> rtn = new ArrayList<>();
        for (LinkMicListItemData e : inbound) {
            if (e == null) {
                continue;
            }
            boolean isContained = false;
            for (LinkMicListItemData memberItem : memberMap.values()) {
                if (memberItem.uid == e.uid) {
                    isContained = true;
                    break;
                }
            }
            if (!isContained) {
                rtn.add(e);
            }
        }
        return rtn;
    }

    @Override
    public void onMemberAdd(LiveMember liveMember) {
        LinkMicListItemData itemData = LinkMicListItemData.fromAttendingMember(liveMember);
        if (null == itemData) {
            LogHelper.logLive(TAG, "onMemberAdd itemData==null");
            return;
        }
        LogHelper.logLive(TAG, "onMemberAdd uid=", itemData.uid);
        // Wrapped in a one-item list so it can go through addMembers, the same path the applicant
        // callback uses.
        List<LinkMicListItemData> list = new ArrayList<>(1);
        list.add(itemData);
        addMembers(list);
    }

    @Override
    public void onMemberRemove(LiveMember liveMember) {
        if (null == liveMember) {
            LogHelper.logLive(TAG, "onMemberRemove liveMember==null");
            return;
        }
        // An unparsable uid becomes 0.
        long uid = IntParser.parseOrDefault(liveMember.getUid(), 0L);
        LogHelper.logLive(TAG, "onMemberRemove uid=", uid);
        List<Long> uidList = new ArrayList<>(1);
        uidList.add(uid);
        removeMembersByUid(uidList);
    }

    @Override
    public void onMemberStateChange(LiveMember.StateChangeEvent stateChange) {
        if (stateChange == null) {
            return;
        }

        if (stateChange.member == null) {
            return;
        }

        LinkMicListItemData itemData = LinkMicListItemData.fromAttendingMember(stateChange.member);
        if (null == itemData) {
            LogHelper.logLive(TAG, "onMemberStateChange itemData==null");
            return;
        }

        // The entry keeps its position. While tab 0 is shown, the adapter row holding the old
        // item is swapped for the new one. A uid with no row adds nothing to the adapter.
        LinkMicListItemData oldData = memberMap.put(itemData.uid, itemData);
        if (tabIndex == 0) {
            int index = adapter.items.indexOf(oldData);
            if (index != -1) {
                adapter.items.updateItemAt(index, itemData);
            }
        }
        // Tab labels are recomputed from the client's applicant count and the map size.
        updateTabTexts();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Only type 1 rows react to a tap. View types 3 and 4 open the operate dialog, which is
        // created once and reused. View type 5 sends code 3 with the uid, the same code as the
        // invite action.
        LinkMicListItemData data = adapter.getItem(position);
        if (null == data) {
            return;
        }
        if (data.type == 1) {
            if (data.viewType == 4 || data.viewType == 3) {
                if (null == menuDialog) {
                    menuDialog = new MemberOperateDialog(activity, linkMicClient, listener);
                }
                // The second argument is true in portrait.
                menuDialog.showOperateDialog(data, !isLandscape);
            } else if (data.viewType == 5) {
                if (null != listener) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = data.uid;
                    listener.onLinkMicClick(msg);
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, LinkMicCallListAdapterV2.LinkMicAction action) {
        LogHelper.logLive(TAG, "onItemClick position=", position, "; action=", action);
        if (action == LinkMicCallListAdapterV2.LinkMicAction.ACTION_INVITE) {
            if (null != listener) {
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = getMemberUid(position);
                listener.onLinkMicClick(msg);
            }
        } else if (action == LinkMicCallListAdapterV2.LinkMicAction.ACTION_ACCEPT) {
            if (null != listener) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = getMemberUid(position);
                listener.onLinkMicClick(msg);
            }
        } else if (action == LinkMicCallListAdapterV2.LinkMicAction.ACTION_REJECT || action == LinkMicCallListAdapterV2.LinkMicAction.ACTION_CANCEL) {
            if (null != listener) {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = getMemberUid(position);
                listener.onLinkMicClick(msg);
            }
        }
    }

    /**
     * Returns -1 when the adapter is not yet created or getItem returns null for that position.
     */
    private long getMemberUid(int position) {
        if (null == adapter) {
            return -1;
        }
        LinkMicListItemData data = adapter.getItem(position);
        if (null == data) {
            return -1;
        }
        return data.uid;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The reload and refresh run only when the index actually changes, so the selection caused
        // by the first addTab does no loading.
        if (tabIndex != position) {
            tabIndex = position;
            if (position == 1) {
                // An empty audience loads page 1. Otherwise the rows are filtered again, because
                // members added while tab 0 was shown were not removed from audienceList.
                if (audienceList.isEmpty()) {
                    loadMemberList(1);
                } else {
                    List<LinkMicListItemData> newList = filterNewMembers(audienceList);
                    audienceList.clear();
                    audienceList.addAll(newList);
                }
            }
            updateInviteButton();
            updateSearchVisibility();
            updateEmptyView();
            refreshList();
        }

        // Bold text and the indicator are applied even when the index did not change.
        View view = tab.getCustomView();
        if (view instanceof LiveRedDotTabItemView) {
            LiveRedDotTabItemView tabItemView = (LiveRedDotTabItemView) view;
            tabItemView.indicator.setVisibility(View.VISIBLE);
            tabItemView.tabText.setTypeface(Typeface.DEFAULT_BOLD);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view instanceof LiveRedDotTabItemView) {
            LiveRedDotTabItemView tabItemView = (LiveRedDotTabItemView) view;
            tabItemView.indicator.setVisibility(View.GONE);
            tabItemView.tabText.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // 不实现
    }

    /**
     * Removes each uid from memberMap and, on tab 0, the matching adapter row. Rows shown on tab 1
     * are left as they are.
     */
    private void removeMembersByUid(List<Long> uidList) {
        for (Long uid : uidList) {
            LinkMicListItemData itemData = memberMap.remove(uid);
            if (tabIndex == 0) {
                adapter.removeItem(itemData);
            }
        }
        updateTabTexts();
    }

    /**
     * Stores each item by uid. On tab 0 the items are appended to the adapter. On tab 1, any
     * audience row with the same uid is removed from both audienceList and the adapter.
     */
    private void addMembers(List<LinkMicListItemData> list) {
        for (LinkMicListItemData itemData : list) {
            memberMap.put(itemData.uid, itemData);
        }
        if (tabIndex == 0) {
            adapter.addItems(list);
        } else if (tabIndex == 1) {
            for (LinkMicListItemData itemData : list) {
                LinkMicListItemData dataItem = null;
                Iterator<LinkMicListItemData> iter = audienceList.iterator();
                while (iter.hasNext()) {
                    LinkMicListItemData itemData2 = iter.next();
                    if (itemData2.uid == itemData.uid) {
                        dataItem = itemData2;
                        iter.remove();
                        break;
                    }
                }
                if (dataItem != null) {
                    adapter.removeItem(dataItem);
                }
            }
        }
        updateTabTexts();
    }
}
