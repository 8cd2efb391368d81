package com.alibaba.android.teleconf.mozi.v3.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.mozi.fragment.IFragmentProxy;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;
import com.alibaba.android.mozisdk.utils.DDCallback;

import unnamed.ErrorInfo;
import unnamed.MemberQuery;

/** A row of the meeting's member list: the member's name, and whether they are the host. */
public class MoziMemberListItemView extends FrameLayout {
    private final TextView mNameView;
    private IFragmentProxy mFragmentProxy;
    private ConfMember mMember;

    public MoziMemberListItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_mozi_member_list_item, this, true);
        mNameView = (TextView) findViewById(R.id.conf_member_name);
    }

    public void setFragmentProxy(IFragmentProxy proxy) {
        mFragmentProxy = proxy;
    }

    public void bind(IConfSession session, final ConfMember member) {
        mMember = member;
        showName(member.getUid(), member);
        MemberQuery.fetchProfile(member, new DDCallback<McsUserInfo>() {
            @Override
            public void onSuccess(McsUserInfo info) {
                if (info != null && mMember == member) {
                    showName(info.getNick(), member);
                }
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
    }

    private void showName(String name, ConfMember member) {
        mNameView.setText(member.isHost() ? getContext().getString(R.string.dt_conf_member_host_name, name) : name);
    }
}
