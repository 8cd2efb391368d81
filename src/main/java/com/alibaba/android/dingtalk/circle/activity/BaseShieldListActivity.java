/*
 * Activity for the list of blocked posts, built on the refresh template. It supplies a fixed
 * layout, a data callback that forwards to the base handlers, and a presenter bound to a target
 * id. It starts a load as soon as the views exist. A local broadcast and the unshield-success
 * callback both hand a post to the subclass's removePost and then refresh the empty view. The
 * receiver is registered in initViews and unregistered in onDestroy.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.biz.shield.IShieldView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.magicmedia.image.preload.BasePreloadArrayListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CircleUtils;
import unnamed.Logger;
import unnamed.OrgEmployeeCache;
import unnamed.PostListContract;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.ShieldPostListPresenter;
import unnamed.ShieldPresenter;

public abstract class BaseShieldListActivity extends BaseCircleRefreshActivity {

    protected String targetId;

    protected BasePreloadArrayListAdapter<SNPostObject> postAdapter;
    private IShieldView shieldView;
    protected ShieldPresenter presenter;


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_list_view;
    }

    @Override
    protected final boolean checkParams() {
        // A return of -1 means the intent has no target, and the String field then stays null. The
        // method always returns true, so the base class never finishes the activity here.
        long targetId = CircleUtils.getTargetId(getIntent());
        if (targetId != -1) {
            this.targetId = String.valueOf(targetId);
        }
        return true;
    }

    @Override
    protected final boolean shouldLoadOnCreate() {
        // Returning false makes the base onCreate call checkParams, which is the only place
        // targetId gets set.
        return false;
    }

    @Override
    protected final void initDataListener() {
        if (dataListener == null) {
            dataListener = new DataCallbackImpl();
        }
    }

    @Override
    protected final void initPresenter() {
        if (refreshListener == null) {
            // Uses dataListener, which initDataListener has already created because onCreate runs
            // it first.
            refreshListener = new ShieldPostListPresenter(this, dataListener);
            // With no target id, the current org id is used. A target of 42 sends "42"; no target
            // sends String.valueOf(getCurrentOrgId()).
            refreshListener.setTargetId(TextUtils.isEmpty(targetId) ? String.valueOf(OrgEmployeeCache.getInstance().getCurrentOrgId()) : targetId);
        }
    }

    @Override
    protected final void initViews() {
        // The base setup has to run first, so that refreshLayout and listView exist before they
        // are used below.
        super.initViews();
        setTitle(R.string.dt_circle_admin_action_ignore_list);
        shieldView = new ShieldViewImpl();
        presenter = new ShieldPresenter(shieldView, this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("circle_on_unblock_post_v2");
        // Registered on every create, because checkParams here never fails. onDestroy undoes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(unblockReceiver, intentFilter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // Starts the first load without a user gesture. The PtrHandler from the base class routes
        // it to refresh() and then the presenter.
        refreshLayout.autoRefresh();
    }

    final class ShieldViewImpl implements IShieldView {

        @Override
        public void onShowEmptyView() {

        }

        @Override
        public void onShowShieldList(List<SNPostObject> posts) {

        }

        @Override
        public void onShieldSuccess(SNPostObject post) {
            DtToastTool.showSuccess(ResourceUtils.getString(R.string.dt_circle_shield_tips), 1);
        }

        @Override
        public void onShieldError(String source, String errMsg) {

        }

        /**
         * Of the callbacks here, this one and the broadcast receiver are the two places that
         * remove a post. Each removal is followed by updateEmptyView, so unshielding the last post
         * shows the empty view.
         */
        @Override
        public void onUnShieldSuccess(SNPostObject post) {
            if (post == null) {
                return;
            }
            removePost(post);
            updateEmptyView();
            DtToastTool.showSuccess(ResourceUtils.getString(R.string.dt_circle_unshield_tips), 1);
        }

        @Override
        public void onPostDeleteSuccess(SNPostObject post) {
            DtToastTool.showSuccess(ResourceUtils.getString(R.string.and_space_share_delete_success), 1);
        }
    }

    /**
     * Connects the presenter's results to the base handlers. Only errCode reaches the display;
     * errMsg is not used.
     */
    final class DataCallbackImpl extends PostListContract.Callback {

        @Override
        public void onResult(SNPostResultObject result, boolean isCache, boolean isLoadMore) {
            handleResult(result, isCache, isLoadMore);
        }

        @Override
        public void onError(boolean isLoadMore, String errCode, String errMsg) {
            handleError(isLoadMore, errCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after unregistering makes a second onDestroy skip this block.
        // An exception from unregistering is logged rather than thrown.
        if (unblockReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(unblockReceiver);
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
            unblockReceiver = null;
        }
    }

    /**
     * 取消屏蔽成功后的广播，需列表页面删除已经取消屏蔽的动态
     */
    private BroadcastReceiver unblockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra uses the same key string as the action. When the extra is absent,
            // getSerializableExtra yields null and that null is still passed to removePost.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("circle_on_unblock_post_v2")) {
                SNPostObject post = (SNPostObject) intent.getSerializableExtra("circle_on_unblock_post_v2");
                removePost(post);
                updateEmptyView();
            }
        }
    };

    @Override
    public Map<String, String> getPageArgs() {
        // Reports the current org id, not targetId, even when the list was opened for a specific
        // target.
        Map<String, String> args = new HashMap<>();
        args.put("org_id", String.valueOf(OrgEmployeeCache.getInstance().getCurrentOrgId()));
        return args;
    }

    @Override
    public String getPageName() {
        return "Feed_Blocklist";
    }

    @Override
    public String getPageSpmCnt() {
        return "PAGE_SPM_CNT";
    }

    /**
     * Subclasses remove the post from their own adapter. Both callers run updateEmptyView right
     * after, so the count must already reflect the removal.
     */
    protected abstract void removePost(SNPostObject post);
}
