/*
 * Defines the contract between a member-list presenter and its view. The presenter exposes three
 * requests: online members, offline members, and a keyword query over online members. The view
 * receives each result or failure tagged with a ResType, so one view can tell which request
 * answered.
 */
package com.alibaba.android.dingtalk.live.ui.member;

import android.app.Activity;

import com.alibaba.android.dingtalk.live.rpc.model.GetMemberListReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.OnlineUserObject;
import com.alibaba.android.dingtalk.live.rpc.model.QueryOnlineUserReqObject;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;

import java.util.List;

public final class MemberContract {

    /**
     * Tags which of the three presenter requests a result or failure belongs to.
     */
    public enum ResType {
        TYPE_ONLINE,
        TYPE_OFFLINE,
        TYPE_QUERY
    }

    public interface Presenter extends BasePresenter {


        /**
         * 获取线上成员
         */
        void getOnlineMemberList(GetMemberListReqObject req);

        /**
         * 获取线下成员
         */
        void getOfflineMemberList(GetMemberListReqObject req);

        /**
         * 成员关键词查询
         */
        void queryOnlineMemberList(QueryOnlineUserReqObject req);
    }


    /**
     * Results and failures carry the ResType of their request, so a view can ignore the kinds it
     * does not show.
     */
    public interface View extends BaseView<Presenter> {
        void onMemberChanged(ResType resType, List<OnlineUserObject> list, boolean hasMore);
        void onFailed(ResType resType);
        Activity getActivity();
        boolean isUniformLive();
    }
}
