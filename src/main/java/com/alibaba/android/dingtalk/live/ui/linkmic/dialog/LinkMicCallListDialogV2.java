/*
 * Shows a full-screen panel of live session members in a RecyclerView, driven by the client that
 * the creator must assign before the dialog is created and attached. onCreate snapshots
 * client.getMembers() into items and the adapter. While the window is attached, the dialog is
 * registered as a member listener, and its add, remove and state-change callbacks keep items and
 * the adapter in step by uid, swapping row objects with remove-then-add pairs. Tapping a row opens
 * a reused MemberOperateDialog for that member; the end button sends code 6 to the listener, and
 * close dismisses.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.ui.linkmic.LinkMicCallListAdapterV2;
import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.LiveResources.AppDrawable;
import unnamed.LiveResources.AppId;
import unnamed.LiveResources.AppLayout;
import unnamed.IntParser;
import unnamed.LinkMicListItemData;
import unnamed.LogHelper;
import unnamed.MemberOperateDialog;

/**
 * 连麦申请列表弹框
 */
public class LinkMicCallListDialogV2 extends LinkMicDialog implements View.OnClickListener,
        LinkMicCallListAdapterV2.OnItemClickListener, ILiveSession.MemberListener {

    private RecyclerView recyclerView;
    private TextView closeView;
    private TextView endLinkMicView;

    private LinkMicCallListAdapterV2 adapter;
    /**
     * Null when the dialog was built from a non-Activity context, and then passed to
     * MemberOperateDialog as null.
     */
    private Activity activity;
    private final boolean landscape;

    /**
     * Mirror of the adapter's rows; the adapter is told to remove the exact old object taken from
     * here, so each entry must be the instance that was given to the adapter.
     */
    private final List<LinkMicListItemData> items = new ArrayList<>();

    /**
     * Must be set before onCreate and before attachment; when it is null the list stays empty and
     * no member callbacks are registered.
     */
    public ILinkMicClientInterface client;

    /**
     * Created on the first row tap and reused afterwards with the client and listener values
     * current at that moment, so later reassignments of either field do not reach it.
     */
    private MemberOperateDialog actionDialog;

    public LinkMicCallListDialogV2(Context context,
                                   boolean landscape) {
        super(context, getThemeResource(landscape));
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        // Makes LinkMicDialog.show apply fullscreen flags around showing and reapply them whenever
        // focus returns.
        this.fullScreen = true;
        this.landscape = landscape;
        LogHelper.logLive("LinkMicManageListDialog-", "LinkMicCallListDialogV2 mIsLandscape=", landscape);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppLayout.dialog_linkmic_call_list_v2);

        closeView = (TextView) findViewById(AppId.tv_close);
        endLinkMicView = (TextView) findViewById(AppId.tv_end_link_mic);
        recyclerView = (RecyclerView) findViewById(AppId.recycler_view);
        closeView.setOnClickListener(this);
        endLinkMicView.setOnClickListener(this);

        adapter = new LinkMicCallListAdapterV2();
        adapter.itemClickListener = this;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, the remove-then-add pairs used for updates redraw without
        // animation.
        recyclerView.setItemAnimator(null);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(AppDrawable.divider_link_mic_manage_list));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // init data
        if (client == null) {
            LogHelper.logLive("LinkMicManageListDialog-", "initData mClinet == null");
            return;
        }

        // items is rebuilt from scratch each time onCreate runs.
        items.clear();

        List<LiveMember> LiveMemberList = client.getMembers();

            // Members for which fromLiveMember returns null are left out.
            for (LiveMember member : LiveMemberList) {
            LinkMicListItemData itemData = LinkMicListItemData.fromLiveMember(member);
            if (itemData != null) {
                items.add(itemData);
            }
        }
        if (adapter == null) {
            LogHelper.logLive("LinkMicManageListDialog-", "notifyDataChanged mAdapter == null");
        } else {
            adapter.replaceItems(items);
        }
    }

    @Override
    public final LayoutParams createLayoutParams(Window window) {
        // Returning null makes updateWindowLayout leave the window attributes alone.
        if (null == window || getContext() == null) {
            return null;
        }
        LayoutParams params = window.getAttributes();
        // Both orientations fill the height and sit at the bottom-end edge; landscape narrows to
        // the nav-bar-aware panel width.
        params.gravity = Gravity.BOTTOM | Gravity.END;
        if (landscape) {
            params.width = getDialogWidth();
        } else {
            params.width = LayoutParams.MATCH_PARENT;
        }
        params.height = LayoutParams.MATCH_PARENT;
        return params;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppId.tv_close) {
            dismiss();
        } else if (viewId == AppId.tv_end_link_mic) {
            if (listener != null) {
                Message message = Message.obtain();
                message.what = 6;
                listener.onLinkMicClick(message);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogHelper.logLive("LinkMicManageListDialog-", "register mClient=", client);
        // Registering here and removing in onDetachedFromWindow limits callbacks to the attached
        // period; a client assigned after attachment is never registered.
        if (client != null) {
            client.addMemberListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogHelper.logLive("LinkMicManageListDialog-", "release mClient=", client);
        if (client != null) {
            client.removeMemberListener(this);
        }
    }

    @Override
    public void onMemberAdd(LiveMember liveMember) {
        LinkMicListItemData itemData = LinkMicListItemData.fromLiveMember(liveMember);
        if (itemData == null) {
            LogHelper.logLive("LinkMicManageListDialog-", "onMemberAdd itemData == null");
            return;
        }

        LogHelper.logLive("LinkMicManageListDialog-", "onMemberAdd uid=", itemData.uid);

        // An existing entry with the same uid is dropped from both lists, so a re-added member
        // moves to the end: items [A(1), B(2)] plus a new B for uid 2 becomes [A, B'].
        LinkMicListItemData oldItemData = removeItemByUid(items, itemData.uid);
        items.add(itemData);
        if (oldItemData != null) {
            adapter.removeItem(oldItemData);
        }
        adapter.addItem(itemData);
    }

    @Override
    public void onMemberRemove(LiveMember liveMember) {
        if (liveMember == null) {
            return;
        }

        // A uid that fails to parse becomes 0 and removes only an entry whose uid is 0, if there
        // is one.
        long uid = IntParser.parseLong(liveMember.getUid(), 0L);

        LogHelper.logLive("LinkMicManageListDialog-", "onMemberRemove uid=", uid);

        LinkMicListItemData oldItemData = removeItemByUid(items, uid);
        if (oldItemData != null) {
            adapter.removeItem(oldItemData);
        }
    }

    @Override
    public void onMemberStateChange(LiveMember.StateChangeEvent param) {
        if (param == null || param.member == null) {
            return;
        }

        LinkMicListItemData itemData = LinkMicListItemData.fromLiveMember(param.member);
        if (itemData == null) {
            LogHelper.logLive("LinkMicManageListDialog-", "onMemberStateChange itemData==null");
            return;
        }

        LogHelper.logLive("LinkMicManageListDialog-", "onMemberStateChange uid=", itemData.uid);

        // items is replaced in place when the uid is already present, else appended. The adapter
        // always gets the new item.
        int updatePos = -1;

        List<LinkMicListItemData> tLinkMicList = items;

        int tSize = items.size();
        // Linear scan for the first entry with the same uid; updatePos stays -1 when none matches.
        for (int i = 0; i < tSize; ++i) {
            LinkMicListItemData tData = tLinkMicList.get(i);
            if (tData.uid == itemData.uid) {
                updatePos = i;
                break;
            }
        }

        LinkMicListItemData oldItemData = null;

        // A match is replaced at its index, e.g. [A(1), B(2), C(3)] with a change for uid 2 gives
        // [A, B', C]; an unknown uid is appended, as in onMemberAdd.
        if (updatePos >= 0) {
            oldItemData = tLinkMicList.get(updatePos);
            tLinkMicList.set(updatePos, itemData);
        } else {
            tLinkMicList.add(itemData);
        }

        // The adapter drops the old object and receives the new one, so its row order depends on
        // addItem rather than on the order of items.
        if (oldItemData != null) {
            adapter.removeItem(oldItemData);
        }
        adapter.addItem(itemData);

    }


    /**
     * Action-specific clicks from the adapter are accepted and ignored; only plain row taps act.
     */
    @Override
    public void onItemClick(View view, int pos, LinkMicCallListAdapterV2.LinkMicAction action) {
    }

    @Override
    public void onItemClick(View view, int pos) {
        LinkMicListItemData item = adapter.getItem(pos);
        // A position the adapter cannot resolve yields null, and the tap is ignored.
        if (item == null) {
            return;
        }
        // show operation
        if (null == actionDialog) {
            actionDialog = new MemberOperateDialog(activity, client, listener);
        }
        // The second argument is true in portrait and false in landscape.
        actionDialog.showOperateDialog(item,!landscape);
    }

    /**
     * Removes only the first entry with the given uid, going through the iterator so the list can
     * shrink during the loop, and returns that entry, or null when none matches.
     */
    private static LinkMicListItemData removeItemByUid(List<LinkMicListItemData> items, long uid) {
        Iterator<LinkMicListItemData> it = items.iterator();
        while (it.hasNext()) {
            LinkMicListItemData item = it.next();
            if (item.uid == uid) {
                it.remove();
                return item;
            }
        }
        return null;
    }
}
