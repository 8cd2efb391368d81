package com.alibaba.android.moziapp.fragment.gallery;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.moziapp.ui.MoziMemberItemView;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频会议 - 画廊列表：the current session's members that the filter keeps, one tile each, two a row;
 * the list follows the members and a tap on a tile is handed to onMemberClick.
 */
public abstract class VideoConfGalleryListFragment extends DingtalkBaseFragment implements IConfSession.MemberListener {
    private IConfSession session;
    private final List<ConfMember> members = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public abstract boolean onMemberClick(ConfMember member);

    public abstract Filter<ConfMember> getMemberFilter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                MoziMemberItemView itemView = new MoziMemberItemView(parent.getContext());
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 2));
                itemView.bindSession(session);
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final ConfMember member = members.get(position);
                ((MoziMemberItemView) holder.itemView).bindMember(member, null);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMemberClick(member);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return members.size();
            }
        };
        list.setAdapter(adapter);
        mRootView = mFragmentView = list;
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        session = ConfEngine.getInstance().getCurrentSession();
        if (session != null) {
            session.addMemberListener(this);
        }
        refreshMembers();
    }

    @Override
    public void onDestroyView() {
        if (session != null) {
            session.removeMemberListener(this);
        }
        super.onDestroyView();
    }

    /** The members shown, in the session's order. */
    public final List<ConfMember> getMembers() {
        return members;
    }

    private void refreshMembers() {
        members.clear();
        if (session != null) {
            members.addAll(session.getMemberList(getMemberFilter()));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMemberAdd(ConfMember member) {
        refreshMembers();
    }

    @Override
    public void onMemberRemove(ConfMember member) {
        refreshMembers();
    }

    @Override
    public void onMemberStateChange(ConfMember.StateChangeEvent event) {
        refreshMembers();
    }
}
