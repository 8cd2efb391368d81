/*
 * Singleton hub for the pay-code feature: it runs the three-step authorization chain, keeps the
 * access token, opens and closes codes, and routes saves and queries to the personal or badge data
 * managers. authPayCode fetches auth info (step 1) and hands it to getAlipayCode().auth with an
 * AuthCallback (step 2). That callback requests an access token, and GenerateTokenListener saves
 * and applies it (step 3). Token state lives in tokenStore, and both token getters report an
 * invalid token as none. The constructor listens for a token-invalid broadcast and unauthorizes
 * when the broadcast names the stored token.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alipayinterface.AlipayInterface;
import com.alibaba.android.dingtalk.alipayinterface.paycode.AlipayCode;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.wallet.paycode.datasource.dingbadge.DingBadgeDataManager;
import com.alibaba.android.dingtalk.wallet.paycode.datasource.dingbadge.DingBadgeDataManager$1;
import com.alibaba.android.dingtalk.wallet.paycode.datasource.personal.PersonalBadgeDataManager;
import com.alibaba.android.dingtalk.wallet.paycode.manager.codepreload.ICodePreLoader;
import com.alibaba.android.dingtalk.wallet.paycode.manager.controller.ICodeController;
import com.alibaba.android.dingtalk.wallet.paycode.monitor.PayCodeAlarm;
import com.alibaba.android.dingtalk.wallet.paycode.object.AccessToken;
import com.alibaba.android.dingtalk.wallet.paycode.object.AnonymousToken;
import com.alibaba.android.dingtalk.wallet.paycode.object.BizTypeEnum;
import com.alibaba.android.dingtalk.wallet.paycode.object.CodeCategoryEnum;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 付款码模块管理器
 *
 */
public class PayCodeManager {

    public int refCount;
    /**
     * Every token read and write in this class goes through this store; UnAuthCallback also writes
     * to it directly.
     */
    public AccessTokenStore tokenStore = new AccessTokenStore();

    /**
     * openCode delegates here, and closing a code is also an openCode call, made with preloadCode
     * false.
     */
    public ICodeController codeController = new CodeControllerImpl();
    public ICodePreLoader preLoader = new CodePreLoaderImpl();

    /**
     * Created lazily by getCodeStore(true); volatile so the double-checked creation publishes a
     * fully built object.
     */
    private volatile InsideController codeCache;
    /**
     * Filled on the first getAlipayCode call and reused afterwards.
     */
    private volatile AlipayCode alipayCode;
    /**
     * Set while closeStandardCode is in progress and cleared on each of its completion paths, so
     * an overlapping call fails at once with "ongoing".
     */
    private volatile boolean closing;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, so the constructor and its
     * receiver registration run once.
     */
    static final class SingletonHolder {
        static final PayCodeManager INSTANCE = new PayCodeManager();
    }

    public static PayCodeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PayCodeManager() {
        // The filter holds only the token-invalid action; onReceive checks the action again before
        // acting.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alipay.android.phone.inside.LOGIN_TOKEN_INVALID");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                if (intent == null) return;

                String action = intent.getAction();
                if (TextUtils.equals(action, "com.alipay.android.phone.inside.LOGIN_TOKEN_INVALID")) {
                    PayCodeLogger.log("PayCodeManager", "broadcast access token invalid");
                    String alipayUserId = intent.getStringExtra("openAuthUserId");
                    String aliAccessToken = intent.getStringExtra("openAuthToken");
                    // Without a valid local token there is nothing to revoke, so the broadcast is
                    // ignored.
                    AccessToken accessToken = getAccessToken();
                    if (accessToken == null || !accessToken.isValid()) {
                        PayCodeLogger.log("PayCodeManager", "access token invalid");
                        return;
                    }

                    // 比对userid和token，只有两个都匹配，才能认为本地token是异常的
                    boolean tokenValid = TextUtils.equals(alipayUserId, accessToken.alipayUserId)
                            && TextUtils.equals(aliAccessToken, accessToken.accessToken);

                    // Unauthorization runs only when both the broadcast's user id and token equal
                    // the stored ones. Both of its callbacks send the local accessTokenInvalid
                    // broadcast, so listeners hear of it even when the unauth fails.
                    if (tokenValid) {
                        unAuthPayCode(new ApiCallbackAdapter() {
                            @Override
                            public final void onException(String errCode, String reason) {
                                PayCodeLogger.log("PayCodeManager", "broadcast access token invalid, unAuth exception, code:", errCode, ", reason:", reason);
                                Intent localIntent = new Intent("intent.action.accessTokenInvalid");
                                LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(localIntent);
                            }

                            @Override
                            public final void onSuccess(Object result) {
                                PayCodeLogger.log("PayCodeManager", "broadcast access token invalid, unAuth success");
                                Intent localIntent = new Intent("intent.action.accessTokenInvalid");
                                LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(localIntent);
                            }
                        });
                    } else {
                        PayCodeLogger.log("PayCodeManager", "params not match");
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).registerReceiver(receiver, intentFilter);
    }

    /**
     * With singleton false, each call returns a fresh InsideController. With true, it returns the
     * shared one, built once under the class lock; the second null check makes concurrent first
     * callers get the same object.
     */
    public final InsideController getCodeStore(boolean singleton) {
        if (!singleton) {
            return new InsideController();
        }
        if (codeCache == null) {
            synchronized (PayCodeManager.class) {
                if (codeCache == null) {
                    codeCache = new InsideController();
                }
            }
        }
        return codeCache;
    }

    public final AlipayCode getAlipayCode() {
        if (alipayCode == null) {
            alipayCode = AlipayInterface.getInstance().getAlipayCode();
        }
        return alipayCode;
    }

    public final boolean isPreloading() {
        return preLoader.isPreloading();
    }

    /**
     * Preloading is skipped while the LIFECYCLE artifact reports the app in the background.
     */
    public final void startPreload() {
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifecycleMonitor.isBackground()) {
            PayCodeLogger.log("PayCodeManager", "app background");
            return;
        }
        preLoader.preload();
    }

    public final void stopPreload() {
        preLoader.stopPreload();
    }

    /**
     * Passes straight to codeController; closeCode calls this with preloadCode false to close the
     * standard code.
     */
    public final void openCode(Activity activity, CommonCodeObject codeObject, boolean preloadCode, Callback<Boolean> callback) {
        codeController.openCode(activity, codeObject, preloadCode, callback);
    }

    public final void closeStandardCode(final Activity activity, final Callback<Void> callback) {
        if (closing) {
            PayCodeLogger.log("PayCodeManager", "is closing standard code");
            CallbackUtils.onException(callback, "", "ongoing");
            return;
        }

        // The flag is set before any async work, so a second call made during the list request or
        // the close is rejected.
        closing = true;
        final CommonCodeObject standardCodeObject = PersonalBadgeDataManager.SingletonHolder.INSTANCE.standardCode;
        // With no cached standard code the list is reloaded first. If it still has none, the close
        // ends in an exception and the flag is reset.
        if (standardCodeObject == null) {
            PersonalBadgeDataManager.SingletonHolder.INSTANCE.requestCodeList(true, true, new ApiCallbackAdapter() {
                @Override
                public final void onException(String errCode, String reason) {
                    PayCodeLogger.log("PayCodeManager", "requestCodeList exception, code:", errCode, ", reason:", reason);
                    CallbackUtils.onException(callback, errCode, reason);
                    closing = false;
                }

                @Override
                public final void onSuccess(Object result) {
                    CommonCodeObject codeObject = PersonalBadgeDataManager.SingletonHolder.INSTANCE.standardCode;
                    if (codeObject == null) {
                        CallbackUtils.onException(callback, "", "error occurred, no standard code");
                        closing = false;
                        return;
                    }
                    closeCode(activity, codeObject, callback);
                }
            });
        } else {
            closeCode(activity, standardCodeObject, callback);
        }
    }

    /**
     * A Boolean true result counts as success; any other result, or an exception, is reported as
     * failure. closing is cleared in both callbacks so later closes can run.
     */
    private void closeCode(Activity activity, CommonCodeObject codeObject, final Callback<Void> callback) {
        openCode(activity, codeObject, false, new ApiCallbackAdapter() {
            @Override
            public final void onSuccess(Object result) {
                Boolean succ = (Boolean) result;
                PayCodeLogger.log("PayCodeManager", "close standard code result:", succ);
                if (NumberUtils.orDefault(succ, false)) {
                    CallbackUtils.onSuccess(callback, null);
                } else {
                    CallbackUtils.onException(callback, "", "close standard code failed");
                }
                closing = false;
            }

            @Override
            public final void onException(String errCode, String reason) {
                PayCodeLogger.log("PayCodeManager", "close standard code exception, code:", errCode, ", reason:", reason);
                CallbackUtils.onException(callback, errCode, reason);
                closing = false;
            }
        });
    }

    /**
     * Authorizes first; on success, AuthPayCodeCallback opens the standard code with preload on.
     */
    public final void authAndOpenCode(Activity activity, Callback<Void> callback) {
        authPayCode(activity, new AuthPayCodeCallback(this, callback, activity));
    }

    public final void authPayCode(Context context, final Callback<Void> callback) {
        PayCodeLogger.log("PayCodeManager", "authPayCode");

        // getAccessToken returns null for an invalid token, so a non-null one means authorization
        // is done. The caller succeeds at once and no tracker steps run.
        if (getAccessToken() != null) {
            CallbackUtils.onSuccess(callback, null);
            return;
        }

        // Reset before step 1 so the tracker holds only this attempt's steps.
        AuthTracker.SingletonHolder.INSTANCE.reset();

        // STEP1
        AuthTracker.SingletonHolder.INSTANCE.start("1");
        PayCodeRpc.getAuthInfo(BizTypeEnum.PAY_QR_CODE, new ApiEventListener<AuthInfo>() {
            @Override
            public final void onDataReceived(AuthInfo authInfo) {
                if (authInfo == null) {
                    PayCodeLogger.log("PayCodeManager", "getAuthInfo result is null");
                    AuthTracker.SingletonHolder.INSTANCE.fail("1", "1001", "");
                    PayCodeAlarm.alarmAuthStepFailed("", "getAuthInfo result is null", "1");
                    CallbackUtils.onException(callback, "", "getAuthInfo result is null");
                    return;
                }

                AuthTracker.SingletonHolder.INSTANCE.succeed("1");

                // STEP2
                PayCodeLogger.log("PayCodeManager", "start auth");
                AuthTracker.SingletonHolder.INSTANCE.start("2");

                Map<String, String> payInfo = new HashMap<String, String>();
                // The login id from authInfo is sent as aluTargetLoginId only when the current
                // login type is non-zero; for type 0, payInfo stays empty.
                if (ContactInterface.getInstance().getCurrentLoginType() != 0) {
                    payInfo.put("aluTargetLoginId", authInfo.loginId);
                }

                String userId = new UserInfoProvider().getUserId();
                // The session is begun only when context is an Activity, but AuthCallback clears
                // it for userId on every outcome.
                if (context instanceof Activity) {
                    AuthSessionHelper.SingletonHolder.INSTANCE.begin(userId, (Activity)context);
                }
                // AuthCallback takes step 2's result and, on success, runs step 3.
                getAlipayCode().auth(authInfo.authCode, payInfo, new AuthCallback(PayCodeManager.this, userId, callback));
            }

            @Override
            public final void onProgress(AuthInfo t, int p) {
            }

            @Override
            public final void onException(String errCode, String reason) {
                PayCodeLogger.log("PayCodeManager", "getAuthInfo exception, code:", errCode, ", reason:", reason);
                // A step-1 RPC failure is recorded with the RPC's own errCode; the null-result
                // case above records an empty one.
                AuthTracker.SingletonHolder.INSTANCE.fail("1", "1000", errCode);
                PayCodeAlarm.alarmAuthStepFailed(errCode, reason, "1");
                CallbackUtils.onException(callback, errCode, reason);
            }
        });
    }

    /**
     * Returns false, leaving the code object untouched, when there is no valid token. Otherwise it
     * sets the token's user id and access token on the code object and returns its isAuthorized
     * answer.
     */
    final boolean authorizeAlipay() {
        AccessToken accessToken = getAccessToken();
        if (accessToken == null) {
            PayCodeLogger.log("PayCodeManager", "accessToken is null");
            return false;
        }

        if (!accessToken.isValid()) {
            PayCodeLogger.log("PayCodeManager", "accessToken abnormal");
            return false;
        }

        getAlipayCode().setAlipayInfo(accessToken.alipayUserId, accessToken.accessToken);
        return getAlipayCode().isAuthorized();
    }

    public final void unAuthPayCode(final Callback<Void> callback) {
        PayCodeLogger.log("PayCodeManager", "unAuthPayCode");
        // The token handed to onSuccess is not used; authorizeAlipay reads it again synchronously.
        getAccessTokenAsync(new AbstractCallback<AccessToken>() {
            @Override
            public final void onSuccess(AccessToken accessToken) {
                // If authorization cannot be applied, there is nothing to revoke, so the caller
                // succeeds; otherwise UnAuthCallback handles the unauth result.
                if (!authorizeAlipay()) {
                    PayCodeLogger.log("PayCodeManager", "AlipayCode is not authorized, no need to unAuth");
                    CallbackUtils.onSuccess(callback, null);
                    return;
                }
                getAlipayCode().unAuth(new UnAuthCallback(PayCodeManager.this, callback));
            }
        });
    }

    /**
     * A null token is passed on to the store; the log records only whether a token was given,
     * never its value.
     */
    public final void saveAccessToken(AccessToken token) {
        PayCodeLogger.log("PayCodeManager", "saveAccessToken:", token != null);
        tokenStore.put(token, true);
    }

    /**
     * Synchronous read used by authPayCode, authorizeAlipay, hasAccessToken and the broadcast
     * receiver.
     */
    public final AccessToken getAccessToken() {
        AccessToken token = tokenStore.get();
        // an invalid stored token counts as no token
        if (token != null && !token.isValid()) {
            return null;
        }
        return token;
    }

    /**
     * Applies the same invalid-as-null rule as getAccessToken, so callers receive null for both a
     * missing and an invalid token and cannot tell them apart.
     */
    public final void getAccessTokenAsync(final AbstractCallback<AccessToken> callback) {
        tokenStore.getAsync(new AbstractCallback<AccessToken>() {
            @Override
            public final void onSuccess(AccessToken accessToken) {
                // an invalid stored token counts as no token
                if (accessToken != null && !accessToken.isValid()) {
                    CallbackUtils.onSuccess(callback, null);
                } else {
                    CallbackUtils.onSuccess(callback, accessToken);
                }
            }
        });
    }

    public final boolean hasAccessToken() {
        AccessToken token = getAccessToken();
        return token != null;
    }

    /**
     * Logs only whether a token was given, not its contents.
     */
    public final void saveAnonymousToken(AnonymousToken token) {
        PayCodeLogger.log("PayCodeManager", "saveAnonymousToken:", token != null);
        tokenStore.putAnonymous(token, true);
    }

    public final void clearAccessToken(final AbstractCallback<Void> callback) {
        // The callback is handed to the store unchanged; this class adds no logging or checks.
        tokenStore.clearAsync(callback);
    }

    public final void incrementRefCount() {
        ++refCount;
    }

    public final void decrementRefCount() {
        --refCount;
    }

    /**
     * Routes a code to its store: badge codes go to DingBadgeDataManager and all others to
     * PersonalBadgeDataManager.saveCode. A null code is ignored.
     */
    public static void saveCode(CommonCodeObject codeObject, boolean defaultOpen) {
        if (codeObject == null) return;
        if (codeObject.isBadgeCode()) {
            DingBadgeDataManager badgeDataManager = DingBadgeDataManager.SingletonHolder.INSTANCE;
            if (codeObject != null) {
                PayCodeLogger.log("DingBadgeDataManager", "saveDingBadgeCode");
                if (!codeObject.isBadgeCode()) {
                    PayCodeLogger.log("DingBadgeDataManager", "not badge code");
                    return;
                }
                // same badge code already cached: update it in place
                boolean sameBadgeCode = badgeDataManager.dingBadgeData != null
                        && badgeDataManager.dingBadgeData.badgeCode != null
                        && TextUtils.equals(badgeDataManager.dingBadgeData.badgeCode.id, codeObject.id);
                if (sameBadgeCode) {
                    badgeDataManager.dingBadgeData.badgeCode = codeObject;
                    // Saved with a null callback, so the save's outcome is not reported; listeners
                    // are notified only when defaultOpen is true.
                    badgeDataManager.dataSource.saveDingBadgeData(badgeDataManager.dingBadgeData, null);
                    if (defaultOpen) {
                        badgeDataManager.notifyDataChanged();
                    }
                    return;
                }
                // Otherwise the org's badge data is loaded asynchronously, and
                // DingBadgeDataManager$1 receives it together with the new code.
                badgeDataManager.dataSource.getDingBadgeData(codeObject.orgId, CodeCategoryEnum.BADGE_CODE,
                        new DingBadgeDataManager$1(badgeDataManager, codeObject));
            }
        } else {
            PersonalBadgeDataManager.SingletonHolder.INSTANCE.saveCode(codeObject, defaultOpen);
        }
    }

    /**
     * A null code fails with "param is null". Badge codes are queried by orgId and personal codes
     * by id, both with true as the second argument.
     */
    public static void queryCode(CommonCodeObject codeObject, Callback<CommonCodeObject> callback) {
        if (codeObject == null) {
            CallbackUtils.onException(callback, "", "param is null");
            return;
        }
        if (codeObject.isBadgeCode()) {
            DingBadgeDataManager.SingletonHolder.INSTANCE.queryDingBadgeCode(codeObject.orgId, true, callback);
        } else {
            PersonalBadgeDataManager.SingletonHolder.INSTANCE.queryCode(codeObject.id, true, callback);
        }
    }

    /**
     * ding卡包上次访问的时间戳
     */
    public static long getDingBadgeLastVisit() {
        // The timestamp is stored as a string by notifyDingBadgeVisited and parsed back here with
        // 0L as the fallback.
        return NumberUtils.toLong(PreferenceUtils.getString("key_ding_badge_last_visit_timestamp", null), 0L);
    }

    public static void notifyDingBadgeVisited() {
        // The time comes from ActivityUtils.now() and is stored as its decimal string, the form
        // getDingBadgeLastVisit parses.
        long timestamp = ActivityUtils.now();
        PayCodeLogger.log("PayCodeManager", "notifyDingBadgeVisited, currentTime:", timestamp);
        PreferenceUtils.put("key_ding_badge_last_visit_timestamp", String.valueOf(timestamp));
    }

    /**
     * Readies the pay code before a code is made: its token store is loaded, then the callback
     * runs.
     */
    public final void ensureInitialized(final AbstractCallback callback) {
        // Only the completion of the async load matters; the loaded token is discarded and the
        // caller receives null.
        tokenStore.getAsync(new AbstractCallback<AccessToken>() {
            @Override
            public final void onSuccess(AccessToken accessToken) {
                CallbackUtils.onSuccess(callback, null);
            }
        });
    }
}
