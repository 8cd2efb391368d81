/*
 * Builds an authorization URL from an auth-login Intent sent by another app, and later passes the
 * result back to that app. buildAuthLoginUrl reads the request extras and checks the caller's
 * signature, unless a narrow debug exception applies. It then enforces a minimum SDK version and
 * rebuilds the base URL with the request parameters appended. The caller's package name is stored
 * statically once the URL extra is non-empty, and the redirect URI only after every check passes.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.rimet.utils.UrlUtils;
import com.android.dingtalk.share.ddsharemodule.plugin.SignatureCheck;

public final class AuthLoginUtils {
    /**
     * Static state written by buildAuthLoginUrl and shared by all callers. A rejected request does
     * not clear it, so either field may still hold a value from an earlier request.
     */
    static String packageName;
    static String redirectUri;

    /**
     * Each rejection returns the empty string rather than null: a null intent, an empty URL extra,
     * a signature mismatch or a version below the minimum. Callers must test for empty.
     */
    public static String buildAuthLoginUrl(Intent intent, Activity callbackActivity) {
        if (intent == null) {
            return "";
        }
        String bizParamUrl = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_AUTH_LOGIN_URL");
        if (TextUtils.isEmpty(bizParamUrl)) {
            AppLogger.log("user", "AuthLoginUtils", "auth login url is empty");
            return "";
        }
        packageName = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME");
        String thirdAppMd5Signature = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_SIGNATURE");
        // The signature check is skipped only when all three hold: the debug extra is true, the
        // claimed package is the one hard-coded name, and that installed package is debuggable.
        // Short-circuiting means isDebuggable runs only for that package.
        boolean pass = intent.getBooleanExtra("android.intent.ding.EXTRA_MESSAGE_DEBUG", false) && "com.alibaba.android.dtconference".equals(packageName) && isDebuggable(callbackActivity, packageName);
        if (!pass) {
            String queryMd5Signature = SignatureCheck.getMD5Signature(callbackActivity, packageName);
            boolean checkSumConsistent = TextUtils.equals(queryMd5Signature, thirdAppMd5Signature);
            if (!checkSumConsistent) {
                AppLogger.log("user", "AuthLoginUtils", StringUtils2.concat("checkSumConsistent fail, queryMd5Signature : ", queryMd5Signature, ", thirdAppMd5Signature : ", thirdAppMd5Signature));
            }
            if (!checkSumConsistent) {
                AppLogger.log("user", "AuthLoginUtils", StringUtils2.concat("signature check mismatch, packageName = ", packageName));
                return "";
            }
        }
        int curVersion = intent.getIntExtra("android.intent.ding.EXTRA_MESSAGE_SDK_VERSION", 0);
        int targetVersion = 20210101;
        // A missing version extra reads as 0, so a request without it fails here just like an
        // older version.
        if (curVersion < 20210101) {
            AppLogger.log("user", "AuthLoginUtils", StringUtils2.concat("Auth login SDK version mismatch, curVersion : ", Integer.valueOf(curVersion), ", targetVersion : ", Integer.valueOf(targetVersion)));
            return "";
        }
        String appId = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_ID");
        String state = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_STATE");
        String nonce = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_NONCE");
        String scope = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_SCOPE");
        String responseType = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_RESPONSE_TYPE");
        String prompt = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_PROMPT");
        redirectUri = intent.getStringExtra("android.intent.ding.EXTRA_MESSAGE_REDIRECT_URI");
        Uri bizParamUri = Uri.parse(bizParamUrl);
        Uri.Builder authUriBuilder = new Uri.Builder();
        authUriBuilder.scheme(bizParamUri.getScheme());
        authUriBuilder.authority(bizParamUri.getAuthority());
        authUriBuilder.path(bizParamUri.getPath());
        authUriBuilder.query(bizParamUri.getQuery());
        authUriBuilder.fragment(bizParamUri.getFragment());
        appendParam(authUriBuilder, "redirect_uri", redirectUri);
        appendParam(authUriBuilder, "response_type", responseType);
        appendParam(authUriBuilder, "client_id", appId);
        appendParam(authUriBuilder, "scope", scope);
        appendParam(authUriBuilder, "nonce", nonce);
        appendParam(authUriBuilder, "state", state);
        appendParam(authUriBuilder, "prompt", prompt);
        appendParam(authUriBuilder, "sdk_version", String.valueOf(curVersion));
        appendParam(authUriBuilder, "identifier", packageName);
        appendParam(authUriBuilder, "signature", thirdAppMd5Signature);
        appendParam(authUriBuilder, "client_type", "android");
        return authUriBuilder.toString();
    }

    /**
     * Null and empty values are dropped, so an absent extra leaves out its key instead of adding
     * an empty one. appendQueryParameter percent-encodes both key and value.
     */
    private static void appendParam(Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.appendQueryParameter(key, value);
        }
    }

    /**
     * Always targets <package>.ddauth.DDAuthActivity inside the given package, so that app must
     * declare an activity of exactly that name. Absent query values are sent as empty strings.
     * Returns true only when startActivity does not throw.
     */
    public static boolean callbackThirdApp(Context context, String thirdAppPackageName, Uri callbackUri) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(thirdAppPackageName, thirdAppPackageName + ".ddauth.DDAuthActivity"));
        // NEW_TASK is required when the context is not an Activity. CLEAR_TOP removes activities
        // above an already running instance of the target in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String authCode = UrlUtils.getQueryParamIgnoreCase(callbackUri, "authCode");
        intent.putExtra("authCode", authCode != null ? authCode : "");
        String rfcState = UrlUtils.getQueryParamIgnoreCase(callbackUri, "state");
        intent.putExtra("state", rfcState != null ? rfcState : "");
        String errorCode = UrlUtils.getQueryParamIgnoreCase(callbackUri, "error");
        intent.putExtra("error", errorCode != null ? errorCode : "");
        // The query carries the auth code, so it is left out of the log.
        AppLogger.log("user", StringUtils2.concat("callback to 3rd app, redirectUri = ", callbackUri == null ? null : callbackUri.buildUpon().clearQuery().build()));
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            AppLogger.log("user", "callback to 3rd app failed, 3rd app callbackActivity not found");
            return false;
        } catch (Exception e) {
            AppLogger.log("user", StringUtils2.concat("callback to 3rd app failed, exception : ", e.getLocalizedMessage()));
            return false;
        }
    }

    /**
     * Bit value 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE. Returns false for a null context, a
     * null or empty package name, or a package that is not installed.
     */
    private static boolean isDebuggable(Context context, String targetPackageName) {
        if (targetPackageName == null || targetPackageName.length() == 0 || context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(targetPackageName, 0);
            return (ai.flags & 2) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.log("user", "AuthLoginUtils", StringUtils2.concat("package not found, e = ", e.getLocalizedMessage()));
            return false;
        }
    }
}
