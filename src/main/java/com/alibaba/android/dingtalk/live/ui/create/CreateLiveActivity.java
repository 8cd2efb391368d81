/*
 * Hosts the create-live screen, picking a one-live or group-live ICreateView from the launching
 * intent and pairing it with a CreateLivePresenter. onCreate validates the intent through the
 * presenter and starts getForecastAndInit. The initCreateLive callback then hands the presenter to
 * the view, settles the requested orientation and calls presenter.init. View callbacks from the
 * presenter are forwarded straight to createView. Lifecycle events map onto presenter resume,
 * pause and destroy, and a settings result under request code 291 is applied back through the
 * presenter. Orientation changes restart the camera preview.
 */
package com.alibaba.android.dingtalk.live.ui.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.dingtalk.live.rpc.model.RecommendRecordObject;
import com.alibaba.android.dingtalk.live.ui.IActivityOnResultListener;
import com.alibaba.android.dingtalk.live.ui.contract.CreateLiveContract;
import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityUtils2;
import unnamed.CreateLivePresenter;
import unnamed.DeviceTypeHelper;
import unnamed.DeviceUtils;
import unnamed.GroupLiveCreateView;
import unnamed.IntentExtras;
import unnamed.LiveGrayUtils;
import unnamed.LiveResources;
import unnamed.LogHelper;
import unnamed.OneLiveCreateView;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.TrackerManager;

public class CreateLiveActivity extends DingtalkBaseActivity implements IActivityOnResultListener,
        CreateLiveContract.View {

    /**
     * Layout-specific screen; every View callback below is forwarded to it.
     */
    private ICreateView createView;
    private CreateLiveContract.Presenter presenter;
    /**
     * Set in onResume and onPause; onConfigurationChanged does nothing while this is true.
     */
    private boolean isPaused = false;
    /**
     * Starts at 0, Configuration.ORIENTATION_UNDEFINED, so the first real orientation seen counts
     * as a change.
     */
    private int lastOrientation;


    private boolean isOneLive;
    /**
     * A device needs the deferred preview restart only when both its brand and its model appear in
     * these lists.
     */
    private static final String[] restrictedBrands = new String[]{"HONOR"};
    private static final String[] restrictedModels = new String[]{"BKL-AL00"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A missing extra reads as 0, so only an explicit value of 2 selects the one-live layout;
        // 0, 1 or any other value gives the group-live one.
        isOneLive = IntentExtras.getIntExtra(getIntent(), "intent_extra_from", 0) == 2;
        if (isOneLive) {
            createView = new OneLiveCreateView(this);
        } else {
            createView = new GroupLiveCreateView(this);
        }

        // The layout comes from the chosen view, so createView must be set before this call.
        setContentView(createView.getLayoutRes());

        presenter = new CreateLivePresenter(this);
        // The return stops getForecastAndInit from running on an activity that is already
        // finishing.
        if (!presenter.handleIntent(getIntent())) {
            LogHelper.log("Create live failed, invalid argument");
            ToastUtils.showToast(LiveResources.AppString.and_wukong_error_param_error);
            finish();
            return;
        }
        presenter.getForecastAndInit();
    }


    @Override
    public void initCreateLive() {
        // The presenter is set before initView so the view can use it while building itself.
        dismissLoading();
        createView.setPresenter(presenter);
        createView.initView();

        // SCREEN_ORIENTATION_BEHIND is treated as "not chosen yet"; every branch below changes the
        // orientation only in that case, so an explicit request is kept.
        int requestOrientation = getRequestedOrientation();
        if (DeviceUtils.isLandscapeOnlyDevice()) {
            if (requestOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // Landscape creation needs both the gray flag and device support; otherwise the screen
            // falls back to portrait.
            boolean enableCreateLiveLandscape = LiveGrayUtils.isCreateLiveLandscapeEnabled() && DeviceTypeHelper.isLandscapeSupported((Context) this);
            if (enableCreateLiveLandscape) {
                int currentOrientation = getResources().getConfiguration().orientation;
                LiveInfoObject liveInfo = presenter.getLiveInfo();
                // Records the current orientation, e.g. ORIENTATION_LANDSCAPE gives 1, and
                // SCREEN_ORIENTATION_LANDSCAPE is then requested to match.
                liveInfo.isLandscape = (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) ? 1 : 0;
                LogHelper.log(StringUtils2.concat("cal create live orientation=", currentOrientation, "; req=", requestOrientation));
                if (requestOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
                    setRequestedOrientation(liveInfo.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                LogHelper.log("ignore cal create live orientation, req=" + requestOrientation);
                if (requestOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
        // Runs last, so the presenter starts with liveInfo.isLandscape and the orientation already
        // settled.
        presenter.init();
    }

    @Override
    public String getPageName() {
        return isOneLive ? "OneLive_CreateLive" : "GroupLive_CreateLive";
    }


    @Override
    public String getPageSpmCnt() {
        return isOneLive ? "a213l2.b68869909" : "a213l2.b77242361";
    }

    @Override
    public Map<String, String> getPageArgs() {
        // Each flag becomes "1" or "2" (or "0"/"1"): codeLevel 3 gives clarity "2", any other
        // level gives "1"; recordSeenLevel 0 gives ReplaySave "1". "comment" and "living" are
        // constant.
        Map<String, String> args = new HashMap<String, String>();
        LiveInfoObject info = presenter.getLiveInfo();
        int golive = info.enableLinkMic ? 1 : 0;
        int ReplaySave = info.recordSeenLevel == 0 ? 1 : 0;
        int clarity = info.codeLevel == 3 ? 2 : 1;
        int camera = presenter.isCameraFront() ? 0 : 1;
        int filter = presenter.isBeautyOn() ? 1 : 0;
        int direction = info.isLandscape() ? 2 : 1;
        args.put("comment", "1");
        args.put("living", "0");
        args.put("Golive", String.valueOf(golive));
        args.put("ReplaySave", String.valueOf(ReplaySave));
        args.put("clarity", String.valueOf(clarity));
        args.put("camera", String.valueOf(camera));
        args.put("filter", String.valueOf(filter));
        args.put("direction", String.valueOf(direction));
        return args;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter pauses before the view's own onStop runs.
        presenter.pause();
        createView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created before the intent check, so it exists here even when onCreate
        // finished early.
        presenter.destroy();
        createView.onDestroy();
    }

    @Override
    public void setPresenter(CreateLiveContract.Presenter presenter) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tracked after super, so the click is logged even though the activity is finishing.
        TrackerManager.getInstance().uploadClickPropsWithSpmD("Back");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            TrackerManager.getInstance().uploadClickPropsWithSpmD("Back");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are only logged; only an OK result with request code 291 is applied.
        if (RESULT_OK != resultCode) {
            LogHelper.log("CreateLiveV2Activity-onActivityResult: requestCode = ", requestCode, "; resultCode = ", resultCode);
        } else if (requestCode == 291) {
            if (RESULT_OK != resultCode) {
                LogHelper.log("[CreateLiveV2Activity onActResult resultCode = ", resultCode);
                return;
            }
            // Both extras are optional and each is applied only when present, but updateView
            // always runs.
            SettingObject settingObject = (SettingObject) IntentExtras.getSerializableExtra(data, "SettingObject");
            if (settingObject != null) {
                presenter.applySettings(settingObject);
            }
            LiveInfoObject liveInfo = (LiveInfoObject) IntentExtras.getSerializableExtra(data,
                    "intent_extra_live_info");
            if (liveInfo != null) {
                presenter.updateCreateSetting(liveInfo);
            }
            createView.updateView();
        }
    }

    @Override
    public boolean enableUniformLive() {
        // True only for the one-live layout.
        return isOneLive;
    }

    @Override
    public void disableHD() {
        createView.disableHD();
    }

    @Override
    public void refreshClarity(int clarity) {
        createView.refreshClarity(clarity);
    }

    @Override
    public void refreshBeauty(boolean beautyOn, boolean HDBeauty) {
        createView.refreshBeauty(beautyOn, HDBeauty);
    }

    @Override
    public void initSoCompleted() {
        createView.initSoCompleted();
    }

    @Override
    public void initRecommendCompleted(List<RecommendRecordObject> recommendRecords) {
        createView.initRecommendCompleted(recommendRecords);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
        // Keeps the loading dialog from being dismissed by an outside tap.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String errorCode, String errorReason) {
        ActivityUtils2.showError(errorCode, errorReason);
    }

    @Override
    public boolean isActive() {
        return ActivityUtils2.isActivityAlive(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public int getReqCode() {
        return 291;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is re-entered on each focus gain while the gray flag is on.
        if (hasFocus && LiveGrayUtils.isImmersiveModeEnabled()) {
            DeviceUtils.enterImmersiveMode(this);
        }
        createView.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Changes while paused are dropped without updating lastOrientation, so the same
        // orientation is still treated as new once resumed.
        if (isPaused || lastOrientation == newConfig.orientation) return;
        lastOrientation = newConfig.orientation;
        createView.onConfigurationChanged(newConfig);
        final View renderContainer = presenter.getRenderContainer();
        if (renderContainer != null) {
            // on these devices the preview is restarted only after the layout pass
            boolean needReLaunch = Arrays.asList(restrictedBrands).contains(Build.BRAND) && Arrays.asList(restrictedModels).contains(Build.MODEL);
            if (needReLaunch) {
                renderContainer.post(new Runnable() {
                                         @Override
                                         public void run() {
                                             // Guards the posted runnable, which runs after this
                                             // method has returned.
                                             if (presenter != null) {
                                                 presenter.restartPreview();
                                             }
                                         }
                                     }
                );
                // Skips the immediate restart so the preview restarts only once, from the posted
                // runnable.
                return;
            }
        }
        presenter.restartPreview();
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }
}
