/*
 * Settings screen with one switch for the attendance home-page entry, backed by the user's stored
 * USER_ATC_SETTINGS group. onCreate records the "from" extra and then requests that group. The
 * reply sets the switch from showOnIMBanner and sets settingsLoaded. finish shows a toast when the
 * screen came from the dingKitBar source and the switch is off. onDestroy writes the switch state
 * back to the same group, but only if the load callback reached onDataReceived; settingsLoaded is
 * the state shared between the load and the save.
 */
package com.alibaba.android.dingtalk.smartwork.entrance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.smartwork.idl.ATUserIService;
import com.alibaba.android.dingtalk.smartwork.idl.GetUserSettingParam;
import com.alibaba.android.dingtalk.smartwork.idl.GetUserSettingResult;
import com.alibaba.android.dingtalk.smartwork.idl.SaveUserSettingParam;
import com.alibaba.android.dingtalk.smartwork.idl.UserAtcSettingModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.doraemon.utils.CommonUtils;

import unnamed.AppLogger;
import unnamed.AppResources3;
import unnamed.GetUserSettingsCallback;
import unnamed.NumberUtils;
import unnamed.ResourceUtils4;
import unnamed.SaveUserSettingsCallback;
import unnamed.ServiceLocator3;
import unnamed.TrackerManager;

public class AttendSettingsActivity extends DingtalkBaseActivity {
    /** 考勤首页入口开关 */
    DtSwitchView switchView;
    /** 来源 */
    private String fromSource;
    /** 是否已加载到服务端设置 */
    private boolean settingsLoaded;

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources3.layout.activity_attend_settings);
        setTitle(AppResources3.string.dt_settings_page_title_attendance);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra or the intent is missing. TextUtils.equals of null and
            // "dingKitBar" is false, so finish then shows no toast.
            fromSource = intent.getStringExtra("from");
        }
        
        // The switch belongs to the list item's layout and shows the layout's state until the load
        // reply arrives.
        switchView = ((DtCommonListItemView) findViewById(AppResources3.id.setting_attendance_home_entrance)).getSwitch();

        final GetUserSettingParam getUserSettingParam = new GetUserSettingParam();
        getUserSettingParam.settingGroupKey = "USER_ATC_SETTINGS";
        ApiEventListener<GetUserSettingResult> apiListener = TrackerManager.getInstance().newCallback(new ApiEventListener<GetUserSettingResult>() {
            @Override
            public void onDataReceived(GetUserSettingResult result) {
                // The server has answered; without a stored model there is nothing to overwrite.
                settingsLoaded = true;
                if (result != null && result.userAtcSettingModel != null) {
                    // The stored flag goes through NumberUtils.toBoolean with false passed as the
                    // fallback argument.
                    switchView.setChecked(NumberUtils.toBoolean((Object) result.userAtcSettingModel.showOnIMBanner, false));
                } else {
                    // Logged as a success because the call itself answered; the switch keeps its
                    // current state.
                    AppLogger.log("swork", "AttendSettingsActivity", "getUserSettings success");
            
                }
            }

            @Override
            public void onException(String error, String reason) {
                // On failure settingsLoaded stays false, so onDestroy skips the save and the
                // stored value is left as it was.
                AppLogger.log("swork", "AttendSettingsActivity", CommonUtils.getAppendString("getUserSettings error=", error, ", reason=", reason));
            }

            @Override
            public void onProgress(GetUserSettingResult object, int progress) { }
        }, ApiEventListener.class, this);
        GetUserSettingsCallback getUserSettingsCallback = new GetUserSettingsCallback(apiListener);
        ServiceLocator3.getService(ATUserIService.class).getUserSettings(getUserSettingParam, getUserSettingsCallback);
    }

    @Override
    public void finish() {
        super.finish();
        // The switch's checked field is read directly at close, so the toast reflects the final
        // state. Example: opened from dingKitBar and switched off gives a toast, while switched on
        // gives none.
        if (TextUtils.equals(fromSource, "dingKitBar") && !switchView.checked) {
            DtToastTool.showNormal(ResourceUtils4.getString(AppResources3.string.dt_settings_toast_attendance_home_entrance),0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The save runs only after the load has answered, so the switch's layout default is never
        // written in place of a stored value that has not arrived.
        if (!settingsLoaded) {
            return;
        }
        // This listener only logs; a failed save is neither shown to the user nor retried.
        ApiEventListener<Object> tApiEventListener = new ApiEventListener<Object>() {
            @Override
            public void onDataReceived(Object result) {
                AppLogger.log("swork", "AttendSettingsActivity", "saveUserSettings success");
            }

            @Override
            public void onException(String error, String reason) {
                AppLogger.log("swork", "AttendSettingsActivity", CommonUtils.getAppendString("saveUserSettings error=", error, ", reason=", reason));
            }

            @Override
            public void onProgress(Object object, int progress) { }
        };

        SaveUserSettingParam saveUserSettingParam = new SaveUserSettingParam();
        saveUserSettingParam.settingGroupKey = "USER_ATC_SETTINGS";
        saveUserSettingParam.userAtcSettingModel = new UserAtcSettingModel();
        // The model is built fresh, not copied from the loaded one, so only showOnIMBanner is set
        // and any other fields keep their Java defaults.
        saveUserSettingParam.userAtcSettingModel.showOnIMBanner = switchView.checked;
        SaveUserSettingsCallback saveUserSettingsCallback = new SaveUserSettingsCallback(tApiEventListener);
        // Issued from onDestroy, so the switch is saved once when the screen is destroyed rather
        // than on every toggle.
        ServiceLocator3.getService(ATUserIService.class).saveUserSettings(saveUserSettingParam, saveUserSettingsCallback);
    }
}
