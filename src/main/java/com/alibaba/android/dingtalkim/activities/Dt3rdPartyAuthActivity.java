/*
 * Serves a third-party SNS login request. onCreate reads the caller's package, signature, app id
 * and a SendAuth.Req from the intent, and rejects bad or unsupported requests. It then registers a
 * local broadcast receiver and opens a web view on the auth page. When the result broadcast
 * arrives, the receiver unregisters itself and replies through sendAuthResponse, which wraps the
 * result in a SendAuth.Resp and starts the caller's DDShareActivity. Each early rejection also
 * replies before finishing, and onDestroy unregisters the receiver if it is still held.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.Dt3rdPartyAuthObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

import java.io.Serializable;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.ImGrayUtil;
import unnamed.StringUtils2;

public class Dt3rdPartyAuthActivity extends
        IMBaseActivity {
    private final String tag = this.getClass().getSimpleName();
    private final String logPrefix = "[Dt3rdPartyAuthActivity]";
    /**
     * Used both as the identifier passed to the auth page and as the target package of the reply.
     */
    private String callingPackage;
    /**
     * Kept so the reply can echo the request's transaction and state.
     */
    private SendAuth.Req request;
    /**
     * Non-null only between its registration in onCreate and unregisterAuthReceiver.
     */
    private BroadcastReceiver authResultReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent != null) {
            this.callingPackage = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME");
            String signature = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_SIGNATURE");
            String appId = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_ID");
            int sdkVersion = intent.getIntExtra("android.intent.ding.EXTRA_MESSAGE_SDK_VERSION", 0);
            int commandType = intent.getIntExtra("android.intent.ding.EXTRA_COMMAND_TYPE", 0);
            this.request = new SendAuth.Req();
            this.request.fromBundle(intent.getExtras());
            AppLogger.log("im", null, StringUtils2.concat(this.logPrefix, "version:", String.valueOf(sdkVersion)));
            // Every check must pass: checkArgs, non-empty package, signature and app id, and a
            // command type of 100. A missing command type defaults to 0, so it is rejected with
            // code -5.
            if (!this.request.checkArgs() || TextUtils.isEmpty(this.callingPackage) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(appId) || commandType != 100) {
                AppLogger.log("im", null, StringUtils2.concat(this.logPrefix, "arguments invalid:"));
                this.sendAuthResponse(-5, "arguments invalid", null);
                Log.e(this.tag, "arguments invalid");
                this.finish();
                return;
            }

            // Only the "sns_login" scope is served; any other scope gets code -5 with its own
            // message.
            if (!"sns_login".equals(this.request.scope)) {
                AppLogger.log("im", null, StringUtils2.concat(this.logPrefix, " none sns_login type, not supported"));
                this.sendAuthResponse(-5, "none sns_login type, not supported", null);
                Log.e(this.tag, "none sns_login type, not supported");
                this.finish();
                return;
            }

            // Login is checked only while this gray switch is on; a signed-out user then gets code
            // -1.
            if (ImGrayUtil.isCheckLoginWhen3rdPartyAuthEnabled() && !AppContextHolder3.getInstance().account.isLogin()) {
                AppLogger.log("im", null, StringUtils2.concat(this.logPrefix, " dd not login"));
                this.sendAuthResponse(-1, "dd not login", null);
                this.finish();
                return;
            }

            AppLogger.log("im", null, StringUtils2.concat(this.logPrefix, " open webview"));
            // The receiver is registered before the web view opens so the result broadcast can be
            // caught; the null check avoids a second registration.
            if (null == this.authResultReceiver) {
                this.authResultReceiver = new AuthResultReceiver();
                IntentFilter filter = new IntentFilter("com.alibaba.android.dingtalk.im.action_dd_auth_result");
                LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(this.authResultReceiver, filter);
            }

            // The page URL carries appid, signature and the caller package as the identifier query
            // parameter.
            Bundle bundle = new Bundle();
            bundle.putString(
                    "url",
                    Uri.parse("https://h5.example/appauth/index.html")
                            .buildUpon()
                            .appendQueryParameter("appid", appId)
                            .appendQueryParameter("signature", signature)
                            .appendQueryParameter("identifier", this.callingPackage)
                            .toString());
            bundle.putInt("nav_webview_from_model", 1);
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this, bundle, 0);
        }
    }

    /**
     * Builds the reply for every outcome; authCode is null on all failure paths in this class. The
     * transaction and state are copied from the stored request when it exists.
     */
    private void sendAuthResponse(final int errorCode, final String errorMsg, final String authCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = authCode;
        resp.mErrCode = errorCode;
        resp.mErrStr = errorMsg;
        SendAuth.Req request = this.request;
        if (request != null) {
            resp.mTransaction = request.mTransaction;
            resp.state = this.request.state;
        }

        // The caller-package key goes in first, then the response fields are written into the same
        // bundle, which becomes the launched intent's extras.
        Bundle bundle = new Bundle();
        bundle.putString("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", this.callingPackage);
        resp.toBundle(bundle);

        AppLogger.log("im", null, StringUtils2.concat(this.logPrefix, " callbackMessage2ThirdApp"));
        this.launchThirdPartyApp(this, this.callingPackage, bundle);
    }

    private void launchThirdPartyApp(final Activity activity, final String appPackageName, final Bundle bundle) {
        if (!isPackageInstalled(activity, appPackageName) && !ActivityUtils2.isActivityAlive(activity)) {
            AppLogger.log("im", null, StringUtils2.concat(this.logPrefix, " callbackMessage2ThirdApp failed, 3rd app not found"));
            Log.e(this.tag, "callback to 3rd app failed , 3rd app not found");
            return;
        }
        Intent intent = new Intent();
        // Replies go to the fixed component <package>.ddshare.DDShareActivity, started in a new
        // task with CLEAR_TOP.
        intent.setComponent(new ComponentName(appPackageName, appPackageName + ".ddshare.DDShareActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        // Launch failures are logged and swallowed, so the caller gets no reply and the code paths
        // above still finish.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppLogger.log("im", null, StringUtils2.concat(this.logPrefix, " callbackMessage2ThirdApp exception:", e.toString()));
            Log.e(this.tag, "callback to 3rd app failed , 3rd app callbackActivity not found");
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("im", null, StringUtils2.concat(this.logPrefix, " callbackMessage2ThirdApp exception:", e.toString()));
            Log.e(this.tag, StringUtils2.concat("callback to 3rd app failed,exception", e.toString()));
        }
    }

    /**
     * Nulling the field turns a second call, such as onDestroy after onReceive, into a no-op.
     */
    private void unregisterAuthReceiver() {
        if (null != authResultReceiver) {
            LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.authResultReceiver);
            this.authResultReceiver = null;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for unknown packages, which maps to false.
     */
    private static boolean isPackageInstalled(final Context context, final String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterAuthReceiver();
    }

    final class AuthResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself before it inspects the payload.
            if ("com.alibaba.android.dingtalk.im.action_dd_auth_result".equals(intent.getAction())) {
                unregisterAuthReceiver();

                Serializable authObject = intent.getSerializableExtra("com.alibaba.android.dingtalk.im.action_dd_auth_data");
                // Any other payload type is only logged: the activity neither replies nor
                // finishes, and the receiver is already gone.
                if (authObject instanceof Dt3rdPartyAuthObject) {
                    Dt3rdPartyAuthObject dt3rdPartyAuthObject = (Dt3rdPartyAuthObject) authObject;
                    sendAuthResponse(dt3rdPartyAuthObject.getErrorCode(), dt3rdPartyAuthObject.getErrorMsg(), dt3rdPartyAuthObject.getAuthCode());
                    Dt3rdPartyAuthActivity.this.finish();
                } else {
                    AppLogger.log("im", null, StringUtils2.concat(logPrefix, " onReceive not instanceof Dt3rdPartyAuthObject"));
                }
            }
        }
    }
}
