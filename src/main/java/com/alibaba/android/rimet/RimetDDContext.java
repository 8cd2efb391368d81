package com.alibaba.android.rimet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.multidexsupport.DDContext;
import com.alibaba.android.dingtalkbase.service.DDProcessRebootReceiver;
import com.alibaba.wukong.auth.AuthService;

import java.util.Locale;

import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.CurrentProcessUtil;

/**
 * The program's DDContext: what every process of the program sets up at start (reboot receiver,
 * account and network receivers, version history, language), and the app-wide state kept on
 * it (in background, signed-in user).
 */
public class RimetDDContext extends DDContext {
    private static final String TAG = "RimetDDContext";
    private static final String SP_NAME_FOR_LAUNCH = "PreferenceForAppStart";
    private static final String KEY_HISTORY_VERSIONS = "history_versions";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    private BroadcastReceiver mRebootReceiver;
    private BroadcastReceiver mAccountReceiver;
    private BroadcastReceiver mConnectivityReceiver;
    private Locale mSystemLocale;
    private volatile boolean mAppBack;
    private volatile long mUid;

    /** "MAIN" for the main process, else the part of the process name after ':'. */
    public String getCurProcessName(Context context) {
        String processName = CurrentProcessUtil.getCurrentProcessName(context);
        if (TextUtils.isEmpty(processName) || context == null || processName.equals(context.getPackageName())) {
            return "MAIN";
        }
        int index = processName.indexOf(':');
        return index >= 0 ? processName.substring(index + 1) : processName;
    }

    /** Lets the program restart or end this process by broadcast. */
    public void registerRebootReceiver(String processName) {
        if (mRebootReceiver != null || getApplication() == null) {
            return;
        }
        DDProcessRebootReceiver.RebootInterceptor interceptor = "MAIN".equals(processName)
                ? new DDProcessRebootReceiver.MainRebootDefaultInterrupter(getApplication()) : null;
        mRebootReceiver = new DDProcessRebootReceiver(processName, interceptor);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.android.rimet.reboot.PROCESS_REBOOT");
        filter.addAction("com.alibaba.android.rimet.reboot.PROCESS_EXIT");
        try {
            getApplication().registerReceiver(mRebootReceiver, filter);
        } catch (Throwable t) {
            AppLogger.log("startup", TAG, "register reboot receiver failed: " + t.getMessage());
        }
    }

    /** Counts the starts of the main process. */
    public void statisticReboot() {
        SharedPreferences sp = getSharedPreferences(SP_NAME_FOR_LAUNCH, Context.MODE_PRIVATE);
        int count = sp.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        sp.edit().putInt(KEY_LAUNCH_COUNT, count).apply();
        AppLogger.log("startup", TAG, "launch count " + count);
    }

    /** Adds this version to the versions this install has run (read to tell a new user). */
    public void saveCurrentVersion() {
        String version = getVersionName();
        if (TextUtils.isEmpty(version)) {
            return;
        }
        SharedPreferences sp = getSharedPreferences(SP_NAME_FOR_LAUNCH, Context.MODE_PRIVATE);
        String history = sp.getString(KEY_HISTORY_VERSIONS, "");
        for (String item : history.split(",")) {
            if (version.equals(item)) {
                return;
            }
        }
        sp.edit().putString(KEY_HISTORY_VERSIONS, TextUtils.isEmpty(history) ? version : history + "," + version).apply();
    }

    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info == null ? null : info.versionName;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Follows sign-in and sign-out from the auth service's local broadcasts. */
    public void registerAccountReceiver() {
        if (mAccountReceiver != null) {
            return;
        }
        mAccountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.alibaba.wukong.auth.LOGIN".equals(intent.getAction())) {
                    updateUserAccount();
                } else {
                    clearLocalCache();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.wukong.auth.LOGIN");
        filter.addAction("com.alibaba.wukong.auth.LOGOUT");
        filter.addAction("com.alibaba.wukong.auth.KICKOUT");
        LocalBroadcastManager.getInstance(getApplication()).registerReceiver(mAccountReceiver, filter);
    }

    /** Logs network changes. */
    public void registerConnectivityReceiver() {
        if (mConnectivityReceiver != null) {
            return;
        }
        mConnectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppLogger.log("startup", TAG, "connectivity changed, noConnectivity="
                        + intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
            }
        };
        try {
            getApplication().registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Throwable t) {
            AppLogger.log("startup", TAG, "register connectivity receiver failed: " + t.getMessage());
        }
    }

    /** The language understanding module is started by its own launch task; nothing to do here. */
    public void initMindNlu() {
        AppLogger.log("startup", TAG, "mind nlu initialised by its launch task");
    }

    /** Applies the language chosen in the app, or the system's, to the application's resources. */
    public void setLocale() {
        if (mSystemLocale == null) {
            mSystemLocale = Locale.getDefault();
        }
        Locale chosen = AppContextHolder3.getInstance().localeManager.getLocale();
        Locale locale = chosen != null ? chosen : mSystemLocale;
        AppContextHolder3.getInstance().localeManager.setLocale();
        if (getApplication() == null) {
            return;
        }
        Configuration configuration = getApplication().getResources().getConfiguration();
        if (!locale.equals(configuration.locale)) {
            configuration.setLocale(locale);
            getApplication().getResources().updateConfiguration(configuration, getApplication().getResources().getDisplayMetrics());
        }
    }

    /** Forgets the system language read before, so the next setLocale reads it again. */
    public void clearSystemLocaleCache() {
        mSystemLocale = null;
    }

    /** At terminate: stops following account and network events. */
    public void unRegisterMessageNotification() {
        if (mAccountReceiver != null) {
            LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(mAccountReceiver);
            mAccountReceiver = null;
        }
        if (mConnectivityReceiver != null) {
            try {
                getApplication().unregisterReceiver(mConnectivityReceiver);
            } catch (Throwable ignored) {
            }
            mConnectivityReceiver = null;
        }
    }

    /** At terminate: the search engine keeps no files open between queries, so only logs. */
    public void closeSearchEngine() {
        AppLogger.log("startup", TAG, "search engine closed");
    }

    /** The home screen went to the background. */
    public void setAppBack() {
        mAppBack = true;
    }

    public boolean isAppBack() {
        return mAppBack;
    }

    /** Takes the signed-in user from the auth service. */
    public void updateUserAccount() {
        mAppBack = false;
        mUid = AuthService.getInstance().getOpenId();
    }

    public long getUid() {
        return mUid;
    }

    /** Forgets the signed-in user. */
    public void clearLocalCache() {
        mUid = 0L;
    }
}
