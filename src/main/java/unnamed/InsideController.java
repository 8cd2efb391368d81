/*
 * Connects screens that want a pay code or identity code to one shared alipayCode object. Each
 * start or refresh first waits for PayCodeManager to finish initializing, then gives alipayCode
 * the stored access token or, for identity codes, an anonymous token, and only then asks it to
 * generate or refresh. The constructor registers the controller as alipayCode's callback, so every
 * generation and payment result comes back through the three result methods. Those methods switch
 * to the UI thread and pass the result to payCodeCallback if it is set. Otherwise they pass it to
 * the weak callback stored in callbackRefs under the hash code of the activity last given to a
 * start method. identityRefreshing is set and cleared by RefreshIdentityCodeCallback.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.alipayinterface.AlipayInterface;
import com.alibaba.android.dingtalk.alipayinterface.paycode.AlipayCode;
import com.alibaba.android.dingtalk.alipayinterface.paycode.PayCodeCallback;
import com.alibaba.android.dingtalk.wallet.paycode.object.AccessToken;
import com.alibaba.android.dingtalk.wallet.paycode.object.AnonymousToken;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.CallbackUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class InsideController implements PayCodeCallback {

    /**
     * When non-null it receives every result, and the activity and callbackRefs lookup is skipped
     * entirely.
     */
    public PayCodeCallback payCodeCallback; //结果通知回调，设置后优先使用

    /**
     * Looked up with the hash code of the activity held in activityRef, so only the entry for that
     * activity is ever used; if its weak value has been collected, the result is dropped with a
     * log line.
     */
    public HashMap<Integer, WeakReference<PayCodeCallback>> callbackRefs = new HashMap<>(); //按Activity的hashCode保存的回调

    /**
     * Obtained once in the constructor and read directly by RefreshIdentityCodeCallback.
     */
    public AlipayCode alipayCode;
    /**
     * Held weakly so the controller does not keep a closed screen alive; it is used only to pick
     * the callbackRefs entry when a result arrives.
     */
    private WeakReference<Activity> activityRef;

    /**
     * volatile so that a write made in one callback thread is seen by the check in
     * RefreshIdentityCodeCallback on another thread.
     */
    public volatile boolean identityRefreshing; //重刷限制

    /**
     * Registering this instance here means alipayCode's results reach the UI only through the
     * onGenCodeResult and onPayResult methods below.
     */
    public InsideController() {
        alipayCode = AlipayInterface.getInstance().getAlipayCode();
        alipayCode.setCallback(this);
    }

    public void setActivity(Activity activity) {
        // A new reference is made only when the activity differs or the old one was collected,
        // because get() then returns null, which is unequal to a non-null activity.
        if (activityRef == null || activityRef.get() != activity) {
            activityRef = new WeakReference<Activity>(activity);
        }
    }

    public void clearActivity() {
        // Clearing and nulling the reference sends any later routed result into the "activity
        // reference is invalid" log branch.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Stores the activity before anything else so results can be routed, then waits for
     * PayCodeManager initialization before doing any work. Unlike the identity path, this path
     * does not fall back to the anonymous token.
     */
    public void startGenCode(final Activity activity, final AbstractCallback<Boolean> callback) {
        PayCodeLogger.log("InsideController", "startGenCode");

        setActivity(activity);
        PayCodeManager.getInstance().ensureInitialized(new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                PayCodeLogger.log("InsideController", "innerStartGenCode");
                boolean success = false;
                if (!initAccessToken()) {
                    PayCodeLogger.log("InsideController", "init token failed");
                } else {
                    alipayCode.startGenCode(activity);
                    success = true;
                }
                // Failure is also reported through onSuccess with false, so callers must check the
                // Boolean rather than wait for onException.
                CallbackUtils.onSuccess(callback, success);
            }
        });
    }

    /**
     * Follows the same flow as startGenCode, but authorization accepts an anonymous token when no
     * valid access token exists.
     */
    public void startGenIdentityCode(final Activity activity, final CommonCodeObject codeObject, final AbstractCallback<Boolean> callback) {
        PayCodeLogger.log("InsideController", "startGenIdentityCode");

        setActivity(activity);
        PayCodeManager.getInstance().ensureInitialized(new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                PayCodeLogger.log("InsideController", "innerStartGenIdentityCode");
                boolean success = false;
                if (!authorizeAnonymously()) {
                    PayCodeLogger.log("InsideController", "init token failed");
                } else {
                    // The conversion is told whether a real access token exists; a null result
                    // reports false without starting generation.
                    IdentityCode identityCode = CommonCodeObject.toIdentityCode(codeObject, PayCodeManager.getInstance().hasAccessToken());
                    if (identityCode == null) {
                        PayCodeLogger.log("InsideController", "param is null");
                    } else {
                        PayCodeLogger.log("InsideController", "codeId:", codeObject.id, ", codeType:", identityCode.codeType);
                        alipayCode.startGenIdentityCode(activity, identityCode);
                        success = true;
                    }
                }
                CallbackUtils.onSuccess(callback, success);
            }
        });
    }

    //accessToken无效时改用匿名token，返回是否已授权
    boolean authorizeAnonymously() {
        // Tries the access token first. Only when that fails does it set the stored anonymous
        // token, or clear the login info when none is stored, so an earlier anonymous login is not
        // left in place. The return value comes from alipayCode.isAuthorized(), not from which
        // token was set. RefreshIdentityCodeCallback calls this method too.
        if (!initAccessToken()) {
            AnonymousToken token = PayCodeManager.getInstance().tokenStore.getAnonymousToken();
            if (token != null) {
                alipayCode.setLoginInfo(token.alipayAnonymousId, token.anonymousAccessToken);
                // The anonymous id is written to the log only in debug builds.
                if (DebugFlags.isDebug()) {
                    PayCodeLogger.log("InsideController", "set anonymousToken, alipayAnonymousId:", token.alipayAnonymousId);
                } else {
                    PayCodeLogger.log("InsideController", "set anonymousToken");
                }
            } else {
                alipayCode.setLoginInfo(null, null);
                PayCodeLogger.log("InsideController", "clear anonymousToken");
            }
        }

        boolean authorized = alipayCode.isAuthorized();
        // In debug builds a toast also makes the authorization failure visible on screen.
        if (!authorized) {
            if (DebugFlags.isDebug()) {
                ActivityUtils.showToast("token invalid");
            }
        }
        return authorized;
    }

    private boolean initAccessToken() {
        //accessToken有效时设置支付宝信息，否则清除
        AccessToken token = PayCodeManager.getInstance().getAccessToken();
        // Only a non-null token whose isValid() is true is applied; in that case the method
        // returns true.
        if (token != null && token.isValid()) {
            alipayCode.setAlipayInfo(token.alipayUserId, token.accessToken);
            if (DebugFlags.isDebug()) {
                PayCodeLogger.log("InsideController", "set accessToken, alipayUserId:", token.alipayUserId);
            } else {
                PayCodeLogger.log("InsideController", "set accessToken");
            }
            return true;
        }

        // Setting nulls clears any token applied earlier, so alipayCode does not keep using an
        // expired one.
        alipayCode.setAlipayInfo(null, null);
        PayCodeLogger.log("InsideController", "clear accessToken");
        return false;
    }

    public void refreshCode(final boolean isPaused) {
        PayCodeLogger.log("InsideController", "refreshCode, isPaused:", isPaused);

        // Does nothing unless generation has already been started. When it has, authorization is
        // redone even while isPaused is true, and only the code refresh itself is skipped in the
        // paused case.
        if (alipayCode.isStart()) {
            PayCodeManager.getInstance().ensureInitialized(new AbstractCallback() {
                @Override
                public void onSuccess(Object result) {
                    PayCodeLogger.log("InsideController", "innerRefreshCode, isPaused:", isPaused);

                    if (!authorizeAnonymously()) {
                        PayCodeLogger.log("InsideController", "init token failed");
                    } else {
                        if (!isPaused) {
                            alipayCode.refreshCode();
                        }
                    }
                }
            });
        } else {
            PayCodeLogger.log("InsideController", "not start gen code");
        }
    }

    public void stopGenCode() {
        PayCodeLogger.log("InsideController", "stopGenCode");

        // The activity is dropped before stopping, so when payCodeCallback is unset, results that
        // arrive later are only logged and not delivered.
        clearActivity();
        alipayCode.stopGenCode();
    }


    @Override
    public void onGenCodeResult(final GenCodeResult result) {
        // Results may arrive on any thread and are always delivered on the UI thread. Delivery
        // order is payCodeCallback first, then the weak callback keyed by the live activity's hash
        // code; each miss is logged and the result dropped.
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payCodeCallback != null) {
                    payCodeCallback.onGenCodeResult(result);
                } else {
                    if (activityRef != null) {
                        Activity activity = activityRef.get();
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            // The key is the activity's hashCode(), so only an entry stored under
                            // that same value is found.
                            WeakReference<PayCodeCallback> callbackRef = callbackRefs.get(activity.hashCode());
                            if (callbackRef == null) {
                                PayCodeLogger.log("InsideController", "onGenCodeResult(28) callback reference is null");
                                return;
                            }

                            PayCodeCallback payCodeCallback = callbackRef.get();
                            if (payCodeCallback == null) {
                                PayCodeLogger.log("InsideController", "onGenCodeResult(28) callback is null");
                                return;
                            }
                            payCodeCallback.onGenCodeResult(result);
                            return;
                        }
                    }
                    // Reached when no activity reference is held, it was collected, or
                    // ActivityUtils2 reports the activity not alive.
                    PayCodeLogger.log("InsideController", "onGenCodeResult(28) activity reference is invalid");
                }
            }
        });
    }

    @Override
    public void onGenCodeResult(final IdentityCodeResult result) {
        // Uses the same routing as the GenCodeResult overload, applied to identity-code results.
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payCodeCallback != null) {
                    payCodeCallback.onGenCodeResult(result);
                } else {
                    if (activityRef != null) {
                        Activity activity = activityRef.get();
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            WeakReference<PayCodeCallback> callbackRef = callbackRefs.get(activity.hashCode());
                            if (callbackRef == null) {
                                PayCodeLogger.log("InsideController", "onGenCodeResult(25) callback reference is null");
                                return;
                            }

                            PayCodeCallback payCodeCallback = callbackRef.get();
                            if (payCodeCallback == null) {
                                PayCodeLogger.log("InsideController", "onGenCodeResult(25) callback is null");
                                return;
                            }
                            payCodeCallback.onGenCodeResult(result);
                            return;
                        }
                    }
                    PayCodeLogger.log("InsideController", "onGenCodeResult(25) activity reference is invalid");
                }
            }
        });
    }

    @Override
    public void onPayResult(final PayResult result) {
        // Uses the same routing as the result overloads above, applied to payment results.
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payCodeCallback != null) {
                    payCodeCallback.onPayResult(result);
                } else {
                    if (activityRef != null) {
                        Activity activity = activityRef.get();
                        if (ActivityUtils2.isActivityAlive(activity)) {
                            WeakReference<PayCodeCallback> callbackRef = callbackRefs.get(activity.hashCode());
                            if (callbackRef == null) {
                                PayCodeLogger.log("InsideController", "onPayResult callback reference is null");
                                return;
                            }

                            PayCodeCallback payCodeCallback = callbackRef.get();
                            if (payCodeCallback == null) {
                                PayCodeLogger.log("InsideController", "onPayResult callback is null");
                                return;
                            }
                            payCodeCallback.onPayResult(result);
                            return;
                        }
                    }
                    PayCodeLogger.log("InsideController", "onPayResult activity reference is invalid");
                }
            }
        });
    }
}
