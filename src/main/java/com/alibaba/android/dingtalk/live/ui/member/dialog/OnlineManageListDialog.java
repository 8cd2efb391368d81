package com.alibaba.android.dingtalk.live.ui.member.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.interact.punch.anchor.IPunchAnchorPresenter;
import com.alibaba.android.dingtalk.live.plugins.define.LiveUserNameDisplayPlugin;
import com.alibaba.android.dingtalk.live.rpc.model.GetMemberListReqObject;
import com.alibaba.android.dingtalk.live.ui.linkmic.dialog.LinkMicDialog;
import com.alibaba.android.dingtalk.live.ui.member.MemberContract;

import java.util.ArrayList;
import java.util.List;

import unnamed.LiveMemberListAdapter;
import unnamed.LiveResources.AppId;
import unnamed.LiveResources.AppLayout;
import unnamed.MemberListPresenter;
import com.alibaba.android.dingtalk.live.rpc.model.OnlineUserObject;

/**
 * The anchor's list of the viewers online now: titled with the online count, filled page by page
 * from the live's online list.
 */
public class OnlineManageListDialog extends LinkMicDialog implements MemberContract.View {
    /** The live's punch, so a viewer's check-in can be told apart; null while punch is off. */
    public IPunchAnchorPresenter punchAnchorPresenter;

    private final Context context;
    private final LiveMemberListAdapter adapter;
    private final boolean uniformLive;
    private MemberContract.Presenter presenter;
    private TextView titleView;
    private long onlineCount;
    private String cid;
    private String liveUuid;

    public OnlineManageListDialog(Context context, LiveUserNameDisplayPlugin userNameDisplayPlugin,
                                  boolean isPortrait, boolean uniformLive) {
        super(context);
        this.context = context;
        this.uniformLive = uniformLive;
        this.adapter = new LiveMemberListAdapter(context, userNameDisplayPlugin);
        new MemberListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppLayout.dialog_linkmic_call_list);
        titleView = (TextView) findViewById(AppId.tv_title);
        ListView listView = (ListView) findViewById(AppId.hands_up_list_view);
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setEmptyView(findViewById(AppId.tv_empty));
        }
        View bottom = findViewById(AppId.bottom_action_view);
        if (bottom != null) {
            bottom.setVisibility(View.GONE);
        }
        refreshTitle();
    }

    @Override
    public void show() {
        super.show();
        GetMemberListReqObject req = new GetMemberListReqObject();
        req.cid = cid;
        req.uuid = liveUuid;
        req.pageNum = 1;
        req.pageSize = 20;
        presenter.getOnlineMemberList(req);
    }

    public void setOnlineCount(long onlineCount) {
        this.onlineCount = onlineCount;
        refreshTitle();
    }

    public void setCidAndLiveUuid(String cid, String liveUuid) {
        this.cid = cid;
        this.liveUuid = liveUuid;
    }

    private void refreshTitle() {
        if (titleView != null) {
            titleView.setText(context.getString(unnamed.R.string.dt_lv_online_count_title, onlineCount));
        }
    }

    @Override
    public void onMemberChanged(MemberContract.ResType resType, List<OnlineUserObject> list, boolean hasMore) {
        List<Long> uids = new ArrayList<>();
        if (list != null) {
            for (OnlineUserObject user : list) {
                if (user != null) {
                    uids.add(user.uid);
                }
            }
        }
        adapter.setMemberIds(uids);
    }

    @Override
    public void onFailed(MemberContract.ResType resType) {
        adapter.setMemberIds(new ArrayList<Long>());
    }

    @Override
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public boolean isUniformLive() {
        return uniformLive;
    }

    @Override
    public void setPresenter(MemberContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isShowing();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showError(String errCode, String errMsg) {
    }

    @Override
    public void dismiss() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.dismiss();
    }
}
