/*
 * Shows a bottom dialog listing users who asked to join the mic, in one of two modes fixed by
 * listType. Type 0 is the anchor view, with tips and no bottom bar; any other value is the viewer
 * view, whose bottom button raises or withdraws the current user's own request. updateList feeds
 * uids to the adapter and sets the count that show() appends to the title. refreshActionView
 * derives the button state from whether the current uid is in that list and whether the current
 * user is the player's peer. While the current user is that peer, a main-thread handler pushes the
 * time elapsed since callStartTime into the adapter every second, until dismiss clears it. Clicks
 * dismiss the dialog and hand the listener a Message whose what carries an action code.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.plugins.define.LiveUserNameDisplayPlugin;

import java.util.List;

import unnamed.LiveResources.AppColor;
import unnamed.LiveResources.AppDrawable;
import unnamed.LiveResources.AppId;
import unnamed.LiveResources.AppLayout;
import unnamed.LiveResources.AppString;
import unnamed.ActivityUtils2;
import unnamed.AccountManager2;
import unnamed.LinkMicMemberAdapter;
import unnamed.LiveGrayUtils;
import unnamed.NumberUtils;
import unnamed.PlayerManager;
import unnamed.StringUtils2;
import unnamed.TrackerManager;

/**
 * 连麦申请列表弹框
 */
public class LinkMicCallListDialog extends LinkMicDialog implements View.OnClickListener {

    private TextView titleView;
    private Button actionButton;
    private View bottomActionView;
    private ListView listView;
    private View rootView;

    private final LinkMicMemberAdapter adapter;
    private final Context context;
    private int requestCount;
    private final int listType;
    private final boolean landscape;

    /**
     * Start of the current call in epoch milliseconds, set from outside; the tick loop runs only
     * while it is positive, so setting it to 0 ends the loop on the next tick.
     */
    public long callStartTime;

    /**
     * Message 100 is a self-rescheduling one-second tick: with callStartTime 10000 and now 75000
     * the adapter gets 65000 ms, then the next tick is queued; it stops once callStartTime is not
     * positive or when stopTimer removes all pending messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 100) {
                if (callStartTime > 0) {
                    long duration = System.currentTimeMillis() - callStartTime;
                    adapter.setDuration(duration);
                    handler.sendEmptyMessageDelayed(100, 1000L);
                }
            }
        }
    };

    public LinkMicCallListDialog(Context context,
                                 final int listType,
                                 LiveUserNameDisplayPlugin userNameDisplayPlugin,
                                 boolean landscape) {
        super(context, getThemeResource(landscape));
        this.context = context;
        this.listType = listType;
        this.landscape = landscape;
        this.adapter = new LinkMicMemberAdapter(context, listType, userNameDisplayPlugin);
        // The adapter's item click listener is this dialog, so clicks on row views arrive in
        // onClick.
        this.adapter.onItemClickListener = this;
        // Only the type-0 list sets the adapter's anchor status; other list types keep the
        // adapter's default.
        if (this.listType == 0) {
            adapter.setAnchorStatus(100);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppLayout.dialog_linkmic_call_list);

        rootView = this.findViewById(AppId.layout_root);

        boolean anchorMode = this.listType == 0;

        titleView = (TextView) findViewById(AppId.tv_title);
        // Each view is looked up and null-checked, so later calls such as refreshActionView and
        // createLayoutParams skip views the layout does not provide.
        if (null != titleView) {
            titleView.setText(anchorMode ? AppString.dt_lv_linkmic_ask : AppString.dt_live_link_mic_call_req_list_title);
        }
        View tipsView = this.findViewById(AppId.tv_tips);
        if (null != tipsView) {
            tipsView.setVisibility(anchorMode ? View.VISIBLE : View.GONE);
        }

        listView = (ListView) findViewById(AppId.hands_up_list_view);
        if (null != listView) {
            listView.setAdapter(adapter);
            // The ListView shows tv_empty in place of rows whenever the adapter has no items.
            listView.setEmptyView(findViewById(AppId.tv_empty));
        }

        bottomActionView = this.findViewById(AppId.bottom_action_view);
        actionButton = (Button) findViewById(AppId.btn_action);
        if (null != actionButton) {
            // In anchor mode the bar is hidden once here; refreshActionView never touches it for
            // type 0, so it stays hidden.
            if (anchorMode) {
                if (null != bottomActionView) {
                    bottomActionView.setVisibility(View.GONE);
                }
            }
            actionButton.setOnClickListener(this);
            // Runs after the views are bound, so the first display matches whatever uids the
            // adapter already holds.
            refreshActionView();
        }
    }

    @Override
    public void show() {
        // On first display super.show() runs onCreate, so titleView is bound before the title is
        // rebuilt; super.show() also ends by applying createLayoutParams through
        // updateWindowLayout.
        super.show();

        if (null != titleView) {

            boolean anchorMode = this.listType == 0;

            // The title is reset on every show so it picks up the latest requestCount; outside
            // anchor mode its wording depends on whether LiveGrayUtils reports the upgraded manage
            // list.
            if (LiveGrayUtils.isLinkMicManageListUpgraded()) {
                titleView.setText(anchorMode ? AppString.dt_lv_linkmic_ask : AppString.dt_live_link_mic_call_req_list_title);
            } else {
                titleView.setText(anchorMode ? AppString.dt_lv_linkmic_ask : AppString.dt_lv_linkmic_request);
            }

            // A count is appended only when positive, e.g. three requests add "(3)" after the
            // title; an empty or null list leaves the plain title.
            if (requestCount > 0) {
                titleView.append(StringUtils2.concat(new String[]{"(", String.valueOf(requestCount), ")"}));
            }
        }
        // The duration tick starts only for the user currently on the mic, and it then keeps
        // running only while callStartTime is positive.
        if (isSelfOnMic()) {
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public final LayoutParams createLayoutParams(Window window) {
        if (null == window) {
            return null;
        }
        LayoutParams params = window.getAttributes();
        // Bottom-right anchoring places the landscape panel along the right edge; in portrait the
        // width is full.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        if (landscape) {
            // Landscape uses a nav-bar-aware fixed width, full height, and the left-corner
            // background drawables.
            params.width = getDialogWidth();
            params.height = LayoutParams.MATCH_PARENT;

            // The null checks cover a call made before onCreate has bound the views.
            if (null != rootView) {
                rootView.setBackgroundResource(AppDrawable.live_dialog_corner_white_left_bg);
            }
            if (null != listView) {
                listView.setBackgroundResource(AppDrawable.live_dialog_corner_white_bottom_left_bg);
            }
        } else {
            int screenWidth = ActivityUtils2.getScreenWidth(context);
            params.width = LayoutParams.MATCH_PARENT;
            // Height is 60% of the screen width plus the bottom nav bar inset, e.g. a width of
            // 1080 and an inset of 126 give 648 + 126 = 774 px.
            params.height = (int) (0.6f * screenWidth) + getNavBarHeight();

            if (null != rootView) {
                rootView.setBackgroundResource(AppDrawable.live_dialog_corner_white_bg);
            }
            if (null != listView) {
                listView.setBackgroundResource(AppColor.ui_common_content_bg_color);
            }
        }
        return params;
    }


    @Override
    public void dismiss() {
        // stopTimer(true) clears every pending tick regardless of mic state, so no tick fires
        // after dismissal.
        stopTimer(true);
        super.dismiss();
    }

    /**
     * 更新连麦申请列表
     *
     * @param newIds 连麦申请用户id列表
     */
    public final void updateList(List<Long> newIds) {
        adapter.setMemberIds(newIds);
        // A null list counts as zero, so the next show() drops the count suffix.
        requestCount = null == newIds ? 0 : newIds.size();
        refreshActionView();
        // Passing false clears pending ticks only when the current user is not on the mic, so a
        // running duration display survives list refreshes.
        stopTimer(false);
    }

    private static boolean isSelfOnMic() {
        // An absent or unparseable peer id becomes 0, which matches only a current uid of 0.
        return AccountManager2.getInstance().getCurrentUid() == NumberUtils.parseLong(PlayerManager.SingletonHolder.getInstance().getPeerUserId(), 0L);
    }

    /**
     * 底部按钮显示
     */
    private void refreshActionView() {
        boolean anchorMode = this.listType == 0;

        List<Long> uids = this.adapter.uids;

        // Only viewer lists that have a bottom bar are handled; the anchor list returns with the
        // bar untouched.
        if (null != bottomActionView && !anchorMode) {

            // A user on the mic gets no bottom bar, whatever the list contains.
            if (isSelfOnMic()) {
                bottomActionView.setVisibility(View.GONE);
                return;
            }
            long myUid = AccountManager2.getInstance().getCurrentUid();
            // myUid is boxed to Long, so contains matches it by value against the adapter's uids.
            boolean requested = null != uids && uids.contains(myUid);
            // With the upgraded list the bar appears only to withdraw an existing request; the
            // legacy branch always shows it and switches the text between hands up and cancel.
            if (LiveGrayUtils.isLinkMicManageListUpgraded()) {
                if (!requested) {
                    bottomActionView.setVisibility(View.GONE);
                    return;
                }
                bottomActionView.setVisibility(View.VISIBLE);
                if (null != actionButton) {
                    actionButton.setText(AppString.dt_live_link_mic_action_local_cancel);
                }
            } else {
                actionButton.setText(requested ? AppString.dt_live_linkmic_hands_up_cancel:AppString.dt_live_linkmic_hands_up);
                bottomActionView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void stopTimer(boolean checkPeer) {

        // checkPeer true clears unconditionally; false clears only when the user is not on the
        // mic.
        if (!isSelfOnMic() || checkPeer) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // For a row button the action code comes from the view's view_action tag and the payload
        // from its plain tag; a GoLive click is tracked whether or not a listener is set.
        if (viewId == AppId.btn_connect) {

            // Dismissing first stops the tick loop before the listener runs.
            this.dismiss();

            if (listener != null) {
                int what = (int) v.getTag(AppId.view_action);
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = v.getTag();

                listener.onLinkMicClick(msg);
            }

            TrackerManager.getInstance().uploadClickPropsWithSpmD("GoLive");

        } else if (viewId == AppId.btn_action) {

            this.dismiss();

            if (listener != null) {
                boolean manageList = listType == 0;
                Message msg = Message.obtain();
                // The anchor list sends 3 with the button's tag. The viewer list sends 2 with obj
                // true when the user's own uid is already listed, which is when the button reads
                // cancel, and 1 otherwise, mirroring refreshActionView's check.
                if (manageList) {
                    msg.what = 3;
                    msg.obj = v.getTag();
                } else {
                    long myUid = AccountManager2.getInstance().getCurrentUid();
                    List<Long> uids = adapter.uids;
                    boolean requested = null != uids && uids.contains(myUid);
                    if (requested) {
                        msg.what = 2;
                        msg.obj = true;
                    } else {
                        msg.what = 1;
                    }
                }

                listener.onLinkMicClick(msg);
            }

        }


    }
}
