/*
 * Loads online, offline and searched member lists for a member view and reports them back through
 * that view. Each request method checks its input, shows loading and wraps a type-specific
 * callback with TrackerManager and the view's activity. For uniform lives, online and search
 * requests go to OnePunchLiveService through an adapter callback; everything else goes through
 * LiveRpcClient. All three callbacks work the same way: they update the view only while it is
 * active, tag the result with its ResType, and dismiss loading on both success and failure. The
 * constructor registers this presenter with the view.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.idl.client.OnePunchLiveService;
import com.alibaba.android.dingtalk.live.idl.models.GetOfflineListRspModel;
import com.alibaba.android.dingtalk.live.idl.models.GetOnlineListReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetOnlineListRspModel;
import com.alibaba.android.dingtalk.live.idl.models.QueryOnlineUserReqModel;
import com.alibaba.android.dingtalk.live.idl.models.QueryOnlineUserRspModel;
import com.alibaba.android.dingtalk.live.rpc.model.GetMemberListReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.OnlineUserObject;
import com.alibaba.android.dingtalk.live.rpc.model.QueryOnlineUserReqObject;
import com.alibaba.android.dingtalk.live.ui.member.MemberContract;
import com.alibaba.wukong.Callback;

import java.util.List;

public final class MemberListPresenter implements MemberContract.Presenter {
    private MemberContract.View view;

    public MemberListPresenter(MemberContract.View view) {
        this.view = view;
        // A null view is allowed; every request method then returns before doing anything.
        if (this.view != null) {
            this.view.setPresenter(this);
        }
    }

    /**
     * The lifecycle hooks do nothing, so requests already in flight are not cancelled and still
     * reach their callbacks.
     */
    @Override
    public final void resume() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void destroy() {
    }

    /**
     * Handles the online list response: it converts onlineUsers and reads hasMore for paging.
     */
    final class OnlineListCallback implements Callback {
        OnlineListCallback() {
        }

        @Override // com.alibaba.wukong.Callback
        public final void onProgress(Object obj, int i) {
        }

        @Override // com.alibaba.wukong.Callback
        public final void onSuccess(Object obj) {
            GetOnlineListRspModel getOnlineListRspModel = (GetOnlineListRspModel) obj;
            // A null response or an inactive view skips the update, but loading is still dismissed
            // below, so the loading state ends either way.
            if (getOnlineListRspModel != null && MemberListPresenter.this.view.isActive()) {
                List<OnlineUserObject> fromIdl = OnlineUserObject.fromIdl(getOnlineListRspModel.onlineUsers);
                // hasMore comes from the response, with false passed to safeBoolean as the
                // fallback.
                boolean hasMore = NumberUtils.safeBoolean(getOnlineListRspModel.hasMore, false);
                MemberListPresenter.this.view.onMemberChanged(MemberContract.ResType.TYPE_ONLINE, fromIdl, hasMore);
            }
            MemberListPresenter.this.view.dismissLoading();
        }

        @Override // com.alibaba.wukong.Callback
        public final void onException(String code, String reason) {
            // The failure is logged even when the view is no longer active.
            LogHelper.logLive(StringUtils2.concat(new String[]{"get online user exp ", code, ":", reason}));
            // The error is shown before onFailed marks the online list as failed.
            if (MemberListPresenter.this.view.isActive()) {
                MemberListPresenter.this.view.showError(code, reason);
                MemberListPresenter.this.view.onFailed(MemberContract.ResType.TYPE_ONLINE);
            }
            MemberListPresenter.this.view.dismissLoading();
        }
    }

    @Override // com.alibaba.android.dingtalk.live.ui.member.MemberContract.Presenter
    public final void getOnlineMemberList(GetMemberListReqObject getMemberListReqObject) {
        // With no request, view or activity, nothing is shown and no request is sent.
        if (getMemberListReqObject == null || this.view == null || this.view.getActivity() == null) {
            return;
        }
        this.view.showLoading();
        Activity activity = this.view.getActivity();
        // The callback is wrapped once, before the branch, so both routes report through the same
        // wrapper.
        Callback callback = TrackerManager.wrap(new OnlineListCallback(), Callback.class, activity);
        if (this.view.isUniformLive()) {
            GetOnlineListReqModel onlineIdl = GetMemberListReqObject.toOnlineIdl(getMemberListReqObject);
            // A failed conversion or an empty uuid ends the request here: loading is dismissed and
            // no callback fires.
            if (onlineIdl == null || TextUtils.isEmpty(onlineIdl.uuid)) {
                LogHelper.logLive("getOnlineListUniform invalid params");
                this.view.dismissLoading();
                return;
            } else {
                // The service result reaches the wrapped callback through OnePunchOnlineCallback
                // and the LiveRpcUtils wrapper.
                OnePunchOnlineCallback onlineCallback = new OnePunchOnlineCallback(LiveRpcUtils.wrapCallbackOnUi(callback));
                ServiceLocator3.get(OnePunchLiveService.class).getOnlineList(onlineIdl, onlineCallback);
                return;
            }
        }
        // On this route the converted model is passed on without the null or uuid check used on
        // the uniform route.
        LiveRpcClient.getInstance().getOnlineList(GetMemberListReqObject.toOnlineIdl(getMemberListReqObject), callback);
    }

    /**
     * Handles the offline list response the same way as the online one, reading offlineUsers and
     * tagging results TYPE_OFFLINE.
     */
    final class OfflineListCallback implements Callback {
        OfflineListCallback() {
        }

        @Override // com.alibaba.wukong.Callback
        public final void onProgress(Object obj, int i) {
        }

        @Override // com.alibaba.wukong.Callback
        public final void onSuccess(Object obj) {
            GetOfflineListRspModel getOfflineListRspModel = (GetOfflineListRspModel) obj;
            if (getOfflineListRspModel != null && MemberListPresenter.this.view.isActive()) {
                List<OnlineUserObject> fromIdl = OnlineUserObject.fromIdl(getOfflineListRspModel.offlineUsers);
                boolean hasMore = NumberUtils.safeBoolean(getOfflineListRspModel.hasMore, false);
                MemberListPresenter.this.view.onMemberChanged(MemberContract.ResType.TYPE_OFFLINE, fromIdl, hasMore);
            }
            MemberListPresenter.this.view.dismissLoading();
        }

        @Override // com.alibaba.wukong.Callback
        public final void onException(String code, String reason) {
            LogHelper.logLive(StringUtils2.concat(new String[]{"get offline user exp ", code, ":", reason}));
            if (MemberListPresenter.this.view.isActive()) {
                MemberListPresenter.this.view.showError(code, reason);
                MemberListPresenter.this.view.onFailed(MemberContract.ResType.TYPE_OFFLINE);
            }
            MemberListPresenter.this.view.dismissLoading();
        }
    }

    @Override // com.alibaba.android.dingtalk.live.ui.member.MemberContract.Presenter
    public final void getOfflineMemberList(GetMemberListReqObject getMemberListReqObject) {
        if (getMemberListReqObject == null || this.view == null || this.view.getActivity() == null) {
            return;
        }
        this.view.showLoading();
        Activity activity = this.view.getActivity();
        // Offline requests have no uniform-live branch; they always go through LiveRpcClient.
        LiveRpcClient.getInstance().getOfflineList(GetMemberListReqObject.toOfflineIdl(getMemberListReqObject), TrackerManager.wrap(new OfflineListCallback(), Callback.class, activity));
    }

    /**
     * Handles search results from matchedUsers, tagged TYPE_QUERY.
     */
    final class QueryOnlineUserCallback implements Callback {
        QueryOnlineUserCallback() {
        }

        @Override // com.alibaba.wukong.Callback
        public final void onProgress(Object obj, int i) {
        }

        @Override // com.alibaba.wukong.Callback
        public final void onSuccess(Object obj) {
            QueryOnlineUserRspModel queryOnlineUserRspModel = (QueryOnlineUserRspModel) obj;
            if (queryOnlineUserRspModel != null && MemberListPresenter.this.view.isActive()) {
                // hasMore is fixed at false, so a search result never signals that another page
                // exists.
                MemberListPresenter.this.view.onMemberChanged(MemberContract.ResType.TYPE_QUERY, OnlineUserObject.fromIdl(queryOnlineUserRspModel.matchedUsers), false);
            }
            MemberListPresenter.this.view.dismissLoading();
        }

        @Override // com.alibaba.wukong.Callback
        public final void onException(String code, String reason) {
            LogHelper.logLive(StringUtils2.concat(new String[]{"query online user exp ", code, ":", reason}));
            if (MemberListPresenter.this.view.isActive()) {
                MemberListPresenter.this.view.showError(code, reason);
                MemberListPresenter.this.view.onFailed(MemberContract.ResType.TYPE_QUERY);
            }
            MemberListPresenter.this.view.dismissLoading();
        }
    }

    @Override // com.alibaba.android.dingtalk.live.ui.member.MemberContract.Presenter
    public final void queryOnlineMemberList(QueryOnlineUserReqObject queryOnlineUserReqObject) {
        if (queryOnlineUserReqObject == null || this.view == null || this.view.getActivity() == null) {
            return;
        }
        this.view.showLoading();
        Activity activity = this.view.getActivity();
        Callback callback = TrackerManager.wrap(new QueryOnlineUserCallback(), Callback.class, activity);
        // Same routing as the online list, with OnePunchQueryCallback adapting the uniform
        // service's result.
        if (this.view.isUniformLive()) {
            QueryOnlineUserReqModel idl = QueryOnlineUserReqObject.toIdl(queryOnlineUserReqObject);
            if (idl == null || TextUtils.isEmpty(idl.uuid)) {
                LogHelper.logLive("queryOnlineUserUniform invalid params");
                this.view.dismissLoading();
                return;
            } else {
                OnePunchQueryCallback queryCallback = new OnePunchQueryCallback(LiveRpcUtils.wrapCallbackOnUi(callback));
                ServiceLocator3.get(OnePunchLiveService.class).queryOnlineUser(idl, queryCallback);
                return;
            }
        }
        LiveRpcClient.getInstance().queryOnlineUser(QueryOnlineUserReqObject.toIdl(queryOnlineUserReqObject), callback);
    }
}
