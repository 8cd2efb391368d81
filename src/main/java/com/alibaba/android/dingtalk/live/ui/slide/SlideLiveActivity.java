/*
 * Shows a swipeable list of live rooms, each hosted in a container made by the pager. onCreate
 * closes the page at once if a live player already exists or is in small mode, or if the presenter
 * rejects the intent. Otherwise it binds the pager to the slide container and asks the presenter
 * to load data. The presenter answers through the view methods: onGetDataList fills the pager, the
 * nav2LiveReplay overloads open a replay page and close this one, and nav2H5Page lays a web
 * container over the slide root.
 */
package com.alibaba.android.dingtalk.live.ui.slide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.slide.view.SlideContainerView;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.AppResources;
import unnamed.CollectionUtils3;
import unnamed.DeviceUtils;
import unnamed.IntentExtras;
import unnamed.LiveBaseContainer;
import unnamed.LiveCommonContainer;
import unnamed.LiveGrayUtils;
import unnamed.LiveH5Container;
import unnamed.LiveNavigator;
import unnamed.LivePagerBase;
import unnamed.LiveVideoItem;
import unnamed.LogHelper;
import unnamed.MainHandler3;
import unnamed.PlayerManager;
import unnamed.SlideLivePresenter;
import unnamed.ToastUtils;

/**
 * 侧滑列表直播观看页面
 */
public class SlideLiveActivity extends DingtalkBaseActivity implements ILiveContainerCallback, SlideLiveContract.View {
    /**
     * Created in onCreate only after the player and intent checks pass; toFullDirectly and
     * canActivityFinishWhenStopLive read it without a null check.
     */
    private SlideLiveContract.Presenter presenter;

    private LivePagerBase<LiveVideoItem> liveContainerManager;
    private SlideContainerView containerView;

    /**
     * The pager is built before onCreate and receives its views later, through init once the
     * layout is set.
     */
    public SlideLiveActivity() {
        super();
        Application application = AppContextHolder3.getInstance().getApplication();
        liveContainerManager = new LivePagerBase<LiveVideoItem>(this, application) {
            // type 1: H5 container, otherwise the common live container
            @Override
            public LiveBaseContainer createContainer(int type) {
                Activity activity = SlideLiveActivity.this;
                Application application = AppContextHolder3.getInstance().getApplication();
                // nav2H5Page depends on type 1 mapping to the H5 container here.
                return type != 1 ? new LiveCommonContainer(activity, application) : new LiveH5Container(activity, application);
            }
        };
    }

    @Override
    public void setPresenter(SlideLiveContract.Presenter presenter) {
        this.presenter = (SlideLiveContract.Presenter) presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing here happens before setContentView, so no layout, presenter or pager binding
        // is set up for this instance.
        if (PlayerManager.SingletonHolder.getInstance().hasLivePlayer() || PlayerManager.SingletonHolder.getInstance().isInSmall()) {
            LogHelper.logLive("has live player");
            boolean fromFloatWindow = IntentExtras.getBoolean(getIntent(), "from_float_window", false);
            // When the page was opened from the float window, no conflict toast is shown, but the
            // page still closes.
            if (!fromFloatWindow) {
                ToastUtils.showToast(AppResources.AppString.dt_live_player_conflict_tips);
            }
            finish();
            return;
        }

        // 初始化presenter
        presenter = new SlideLivePresenter(this);
        // Invalid parameters close the page before any layout is inflated.
        if (!presenter.intentParamsValid(getIntent())) {
            LogHelper.logLive("SlideLiveActivity invalid params");
            ToastUtils.showToast(AppResources.AppString.and_wukong_error_param_error);
            finish();
            return;
        }

        // The layout must be set before slide_root can be found and passed to the pager's init.
        setContentView(AppResources.AppLayout.activity_slide_live);

        containerView = (SlideContainerView) findViewById(AppResources.AppId.slide_root);
        liveContainerManager.init(containerView);

        // Results come back asynchronously through onGetDataList or the navigation methods.
        presenter.getLiveData();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String code, String msg) {
        ActivityUtils2.showError(code, msg);
    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isActivityAlive(this);
    }

    @Override
    public void nav2LiveReplay(final LiveInfoObject liveInfo, final LiveType liveType, final boolean fromUniformLive) {
        // Both overloads build the same replay intent; this one always sends an empty source,
        // while the other takes source, type and flag from params.
        LiveNavigator.playReplay(this, liveInfo.playUrl, "", liveInfo.liveUuid, liveInfo.cid, liveInfo.title, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("intent_extra_live_info", liveInfo);
                intent.putExtra("type", liveType.value());
                intent.putExtra("roomId", liveInfo.conferenceId);
                intent.putExtra("cid", liveInfo.cid);
                intent.putExtra("from_uniform_live", fromUniformLive);
                intent.putExtra("intent_extra_replay_disable_anim", true);
                intent.putExtra("from", "");
                // CLEAR_TOP is added only while the quick-note gray switch is on.
                if (LiveGrayUtils.isQuickNoteEnabled()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                return intent;
            }
        });
        // This page closes 500 ms after the replay is started, and overridePendingTransition(0, 0)
        // turns off its exit animation.
        MainHandler3.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SlideLiveActivity.this.finish();
                SlideLiveActivity.this.overridePendingTransition(0, 0);
            }
        },500);

    }

    @Override
    public void nav2LiveReplay(final LiveInfoObject liveInfo, final SlideLivePresenter.ReplayParams params) {
        LiveNavigator.playReplay(this, liveInfo.playUrl, "", liveInfo.liveUuid, liveInfo.cid, liveInfo.title, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("intent_extra_live_info", liveInfo);
                intent.putExtra("type", params.liveType.value());
                intent.putExtra("roomId", liveInfo.conferenceId);
                intent.putExtra("cid", liveInfo.cid);
                intent.putExtra("from_uniform_live", params.fromUniformLive);
                intent.putExtra("intent_extra_replay_disable_anim", true);
                intent.putExtra("from", params.fromSource);
                if (LiveGrayUtils.isQuickNoteEnabled()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                return intent;
            }
        });
        // Same delayed close as the other overload.
        MainHandler3.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SlideLiveActivity.this.finish();
                SlideLiveActivity.this.overridePendingTransition(0, 0);
            }
        },500);
    }

    @Override
    public void nav2H5Page(String liveUrl, LiveInfoObject liveInfo) {
        // Asks the pager's factory for type 1, which yields the H5 container.
        LiveBaseContainer webContainer = liveContainerManager.createContainer(1);
        View containerContentView = webContainer.createView(containerView);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Offsetting by the status bar height keeps the web content below it, since the window
        // runs in immersive mode.
        lp.topMargin = DeviceUtils.getStatusBarHeight((Context) this);
        // The web container is added straight to the slide root instead of going through the
        // pager's data list.
        containerView.addView(containerContentView, lp);
        webContainer.startPlay(new LiveH5Container.H5Params(liveUrl, liveInfo));
    }

    @Override
    public void onGetDataList(List<LiveVideoItem> dataList) {
        // A null or empty list leaves the pager as it was, including its scroll setting.
        if (CollectionUtils3.isEmpty(dataList)) {
            return;
        }

        // A single item disables swiping; two or more enable it.
        liveContainerManager.setScrollable(dataList.size() > 1);
        liveContainerManager.setVideoDataList(dataList);
    }

    @Override
    public boolean toFullDirectly() {
        return presenter.isSingleClassRoom();
    }

    @Override
    public boolean canActivityFinishWhenStopLive() {
        return presenter.canActivityFinishWhenStopLive();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is applied again each time the window regains focus, as focus changes can
        // bring the system bars back.
        if (hasFocus) {
            DeviceUtils.enterImmersiveMode(this);
        }
    }

    @Override
    public String getPageSpmCnt() {
        // Fixed page identifiers handed to the base activity.
        return "a213l2.b1460543";
    }

    @Override
    public String getPageName() {
        return "OneLive_AudienceLiveRoom";
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
