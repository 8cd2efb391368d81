/*
 * Runs one activity's dynamic payment code from request to payment. startGenCode checks the
 * request, loads the stored code, keeps a clone in currentCode and asks a code loader to start
 * generating. Generated strings and generation errors go to genCodeCallback through the
 * onGenCodeResult overloads. For identity codes, a poll task is then started with each generated
 * string, and pay results from the loader, the poll task or the sync manager open the result page.
 * Any callback cancels a timeout runnable that startGenCode posts on the main handler. pause,
 * resume and destroy change the paused flag, the poll task and the registrations.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alipayinterface.paycode.PayCodeCallback;
import com.alibaba.android.dingtalk.wallet.base.model.CodeGenParam;
import com.alibaba.android.dingtalk.wallet.base.paycode.IPayCodeGenerator;
import com.alibaba.android.dingtalk.wallet.paycode.codeview.presenter.PayResultPollTask;
import com.alibaba.android.dingtalk.wallet.paycode.datasource.dingbadge.DingBadgeDataManager;
import com.alibaba.android.dingtalk.wallet.paycode.datasource.personal.PersonalBadgeDataManager;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.CodePayResult;
import com.alibaba.android.dingtalk.wallet.paycode.manager.PayCodePayResultManager;
import com.alibaba.android.dingtalk.wallet.paycode.monitor.PayCodeAlarm;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PayCodeGenerator implements PayCodeCallback, IPayCodeGenerator, PayResultPollTask.PayResultCallback, PayCodePayResultManager.OnPayResultSyncListener {
    /**
     * Clone of the code being generated, or null when nothing is running; result handlers drop
     * results that do not match its type.
     */
    private CommonCodeObject currentCode;

    private final InsideController codeLoader;
    private final PayResultPollTask pollTask;
    final Activity activity;
    /**
     * Read once in the constructor; destroy uses it to detach in the same way the constructor
     * attached.
     */
    private boolean usePerActivityManager;
    /**
     * Set by pause and cleared by resume; a startGenCode made while it is set fails with
     * dingbadge_start_gen_1004 unless the foreground check clears it.
     */
    private boolean paused;

    /**
     * Pay codes that have already led to the result page. Entries are only added, so a repeated
     * pay code navigates once for the life of this instance.
     */
    private final Map<String, Boolean> paidCodes = new HashMap<>();

    /**
     * Registered on the first successful start and released by unregisterAccessTokenReceiver.
     */
    BroadcastReceiver accessTokenReceiver;

    public PayCodeGenerator(Activity activity) {
        this.activity = activity;

        this.usePerActivityManager = PayConfig.isUsePerActivityManager();
        this.codeLoader = PayCodeManager.getInstance().getCodeStore(usePerActivityManager);
        if (usePerActivityManager) {
            codeLoader.setActivity(activity);
            // The key is activity.hashCode(), which destroy removes again; the WeakReference does
            // not by itself keep this generator reachable.
            codeLoader.callbackRefs.put(activity.hashCode(), new WeakReference<>(this));
        } else {
            // Shared mode has a single callback slot, so the newest generator replaces the
            // previous one.
            codeLoader.payCodeCallback = this;
        }
        this.pollTask = new PayResultPollTask();
        pollTask.resultCallback = this;
        // Both the listener registration and the reference count are undone in destroy.
        PayCodePayResultManager.InstanceHolder.INSTANCE.registerPayResultSyncListener(this);
        PayCodeManager.getInstance().incrementRefCount();
    }

    /**
     * Setting the field to null makes repeat calls harmless and lets a later start register a
     * fresh receiver.
     */
    private void unregisterAccessTokenReceiver() {
        if (accessTokenReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(accessTokenReceiver);
            accessTokenReceiver = null;
        }
    }

    /**
     * Gets generated code strings and generation errors, unlike the Void callback of startGenCode,
     * which only learns whether generation started.
     */
    Callback<String> genCodeCallback;

    /**
     * Every success and exception path cancels the timeout, so the timeout task runs only if no
     * result arrives within the configured delay.
     */
    private <T> void onCallbackSuccess(Callback<T> callback, T t) {
        PayCodeLogger.log(TAG, "callback success");
        CallbackUtils.onSuccess(callback, t);
        cancelGenCodeTimeout();
    }

    <T> void onCallbackException(Callback<T> callback, String code, String reason) {
        PayCodeLogger.log(TAG, "callback exception occurred, code:", code, ", reason:", reason);
        CallbackUtils.onException(callback, code, reason);
        cancelGenCodeTimeout();
    }

    /**
     * 标准化上报生码失败
     */
    <T> void reportGenCodeFailure(Callback<T> callback, String code, String reason) {
        // The caller is notified first. The event is reported only when a current code exists, and
        // the alarm always fires. In the early validation branches, currentCode is whatever an
        // earlier start left, or null.
        onCallbackException(callback, code, reason);
        CommonCodeObject currentCode = this.currentCode;
        if (currentCode != null) {
            Map<String, String> logMap = CodeLogHelper.toLogMap(currentCode);
            try {
                // JSON or reporting errors are swallowed so that the alarm below still fires.
                StatisticsReporter.reportEvent("start_gen_code", new JSONObject(logMap).toString(), code, reason);
            } catch (Exception e) {
            }
        }
        PayCodeAlarm.alarmStartGenCodeFailed(this.currentCode, code, reason);
    }

    final static String TAG = "PayCodeGenerator";

    @Override
    public final void setGenCodeCallback(Callback<String> callback) {
        genCodeCallback = callback;
    }

    @Override
    public final void startGenCode(CodeGenParam codeParam, final Callback<Void> callback) {
        PayCodeLogger.log(TAG, "startGenCode:", codeParam);
        // Checks run in this order and share one error code. A null param fails, a badge needs
        // orgId above 0 (isBadge with orgId 0 gives "orgId invalid"), and a personal code needs a
        // non-empty codeId.
        if (codeParam == null) {
            reportGenCodeFailure(callback, "dingbadge_start_gen_1000", "param is null");
            return;
        }
        if (codeParam.isBadge && codeParam.orgId <= 0) {
            reportGenCodeFailure(callback, "dingbadge_start_gen_1000", "orgId invalid");
            return;
        }
        if (!codeParam.isBadge && TextUtils.isEmpty(codeParam.codeId)) {
            reportGenCodeFailure(callback, "dingbadge_start_gen_1000", "codeId invalid");
            return;
        }

        // Receives the locally stored code and decides whether generation may start. Every
        // rejection goes through reportGenCodeFailure with its own error code.
        Callback globalCallback = TrackerManager.<Callback>wrapCallback(new ApiCallbackAdapter<Object>() {
            @Override
            public final void onSuccess(Object result) {
                // 取出code对象了
                CommonCodeObject code = (CommonCodeObject) result;
                PayCodeLogger.log(TAG, "get code from local success");
                if (code == null) {
                    reportGenCodeFailure(callback, "dingbadge_start_gen_1001", "code not exist");
                    return;
                }
                if (!code.isOpen()) {
                    reportGenCodeFailure(callback, "dingbadge_start_gen_1002", "code not open");
                    return;
                }
                PayCodeLogger.log(TAG, "getCode success, codeId:", code.id);
                // Stops generation for any previous code before the clone becomes current; the
                // next line re-reads the field so the null check covers a null clone.
                stopGenCode();
                PayCodeGenerator.this.currentCode = CommonCodeObject.cloneCode(code);
                code = PayCodeGenerator.this.currentCode;

                // start gen code
                PayCodeLogger.log(TAG, "innerStartGenCode");
                if (code == null) {
                    reportGenCodeFailure(callback, "dingbadge_start_gen_unknown", "code is null");
                    return;
                }
                PayCodeLogger.log(TAG, "codeId:", code.id, ", category:", code.codeCategory, ", codeType:", code.codeType);
                // Static codes have nothing to generate, so they are rejected with 1003.
                if (code.isStaticCode()) {
                    reportGenCodeFailure(callback, "dingbadge_start_gen_1003", "static code, no need gen code");
                    return;
                }
                // code can startGenCode
                // 检查code整体的暂停寄存器
                if (paused && PayConfig.isPauseCheckEnabled()) { // 遇到pause了，实际上pause的时候已经做了stopGenCode操作了
                    PayCodeLogger.log(TAG, "try to correct pause status");
                    LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                    // 如果当前顶部Activity是当前acivity则解除暂停状态
                    if (lifecycleMonitor.getForegroundTopActivity() == activity) {
                        PayCodeLogger.log(TAG, "pause status corrected");
                        paused = false;
                    }
                }
                if (paused) { // 遇到pause了，实际上pause的时候已经做了stopGenCode操作了
                    reportGenCodeFailure(callback, "dingbadge_start_gen_1004", "cannot start gen code, because paused");
                    return;
                }

                final CommonCodeObject finalCode = code;
                // Handles the loader's start result; only an explicit true counts, and a false or
                // null result fails with 1005.
                AbstractCallback<Boolean> startCallback = new AbstractCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean startOk) {
                        if (BooleanUtils.booleanOrDefault(startOk, false)) {
                            // Cancelling first leaves at most one timeout pending when starts
                            // repeat.
                            cancelGenCodeTimeout();
                            MainHandler4.getMainHandler().postDelayed(genCodeTimeoutTask, PayConfig.getGenCodeTimeout());
                            // The receiver is created once per registration; it reports
                            // dingbadge_gen_1003 to genCodeCallback when the token-invalid
                            // broadcast arrives.
                            if (accessTokenReceiver == null) {
                                accessTokenReceiver = new BroadcastReceiver() {
                                    @Override
                                    public void onReceive(Context context, Intent intent) {
                                        if (intent == null) {
                                            return;
                                        }

                                        PayCodeLogger.log(TAG, "broadcast action:", intent.getAction());
                                        if (TextUtils.equals(intent.getAction(), "intent.action.accessTokenInvalid")) {
                                            onCallbackException(genCodeCallback, "dingbadge_gen_1003", "access token invalid");
                                        }
                                    }
                                };

                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction("intent.action.accessTokenInvalid");
                                LocalBroadcastManager.getInstance(activity).registerReceiver(accessTokenReceiver, intentFilter);
                            }
                            // The start callback hears of success only after the timeout and
                            // receiver are in place.
                            CallbackUtils.onSuccess(callback, (Void) null);
                            if (finalCode != null) {
                                Map<String, String> logMap = CodeLogHelper.toLogMap(finalCode);
                                try {
                                    StatisticsReporter.reportEvent("start_gen_code", new JSONObject(logMap).toString());
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            reportGenCodeFailure(callback, "dingbadge_start_gen_1005", "start failed");
                        }
                    }
                };

                // 28 codes go through startGenCode. Other codes go through the identity path,
                // which first stops any code preloading and raises an alarm for the interruption.
                if (finalCode.is28Code()) {
                    codeLoader.startGenCode(activity, startCallback);
                } else {
                    if (PayCodeManager.getInstance().isPreloading()) {
                        PayCodeLogger.log(TAG, "is preloading codes, stopPreloadCodes first");
                        PayCodeAlarm.alarmPreloadInterrupted(finalCode);
                        PayCodeManager.getInstance().stopPreload();
                    }

                    codeLoader.startGenIdentityCode(activity, finalCode, startCallback);
                }
            }

            @Override
            public final void onException(String code, String reason) {
                PayCodeLogger.log(TAG, "get code from local exception");
                reportGenCodeFailure(callback, code, reason);
            }
        }, Callback.class, activity);

        // isBadge chooses the data source, keyed by orgId or codeId to match the validation above.
        if (codeParam.isBadge) {
            DingBadgeDataManager.InstanceHolder.INSTANCE.getCodeFromLocal(codeParam.orgId, false, globalCallback);
        } else {
            PersonalBadgeDataManager.InstanceHolder.INSTANCE.getCodeFromLocal(codeParam.codeId, false, globalCallback);
        }
    }

    /**
     * removeCallbacks does nothing when no timeout is pending, so this can be called freely.
     */
    final void cancelGenCodeTimeout() {
        MainHandler4.getMainHandler().removeCallbacks(genCodeTimeoutTask);
    }

    @Override
    public final void refreshCode() {
        PayCodeLogger.log(TAG, "refreshCode");
        // Runs on the UI thread and does nothing once the activity is gone, when there is no
        // current code, or for a static code; the paused flag is passed to the loader.
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils2.isActivityAlive(activity)) {
                    return;
                }
                PayCodeLogger.log(TAG, "innerRefreshCode");

                CommonCodeObject code = currentCode;
                if (code != null) {
                    if (code.isStaticCode()) {
                        PayCodeLogger.log(TAG, "static cannot refresh code");
                        return;
                    }
                    codeLoader.refreshCode(paused);
                }
            }
        });
    }

    @Override
    public final void stopGenCode() {
        PayCodeLogger.log(TAG, "stopGenCode");
        // Only a non-static code tells the loader to stop. The poll task and currentCode are reset
        // only when a code exists, while the receiver and the timeout are always released.
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils2.isActivityAlive(activity)) {
                    return;
                }
                PayCodeLogger.log(TAG, "innerStopGenCode");
                CommonCodeObject code = currentCode;
                if (code != null) {
                    if (!code.isStaticCode()) {
                        codeLoader.stopGenCode();
                    }
                    pollTask.stop();
                    currentCode = null;
                }

                unregisterAccessTokenReceiver();
                cancelGenCodeTimeout();
            }
        });
    }

    @Override
    public final void resume() {
        PayCodeLogger.log(TAG, "resume");
        // Generation does not restart here: pause cleared currentCode, so the caller must call
        // startGenCode again.
        paused = false;
        pollTask.resume();
    }

    @Override
    public final void pause() {
        PayCodeLogger.log(TAG, "pause");
        // The flag is set before stopping, so a code load still in flight fails with 1004.
        paused = true;
        pollTask.pause();
        stopGenCode(); // stopGenCode 会自动做cancelGenCodeTimeout的动作
    }

    @Override
    public final void destroy() {
        PayCodeLogger.log(TAG, "destroy");
        // Undoes the constructor: unregisters, decrements the reference count, stops, then
        // detaches from the loader.
        unregisterAccessTokenReceiver();
        PayCodePayResultManager.InstanceHolder.INSTANCE.unregisterPayResultSyncListener(this);
        PayCodeManager.getInstance().decrementRefCount();
        stopGenCode();
        if (usePerActivityManager) {
            if (activity != null) {
                codeLoader.clearActivity();
                // Integer.valueOf gives the same boxed key the constructor used with put, so the
                // right entry is removed.
                codeLoader.callbackRefs.remove(Integer.valueOf(activity.hashCode()));
            }
        } else if (codeLoader.payCodeCallback == this) {
            codeLoader.payCodeCallback = null;
        }
    }

    @Override
    public final void onGenCodeResult(final GenCodeResult result) {
        PayCodeLogger.log(TAG, "onGenCodeResult(28)");
        if (result == null) {
            PayCodeLogger.log(TAG, "result is null");
            return;
        }

        final CommonCodeObject code28 = currentCode;
        if (code28 == null || !code28.is28Code()) {
            PayCodeLogger.log(TAG, "target code invalid");
            return;
        }
        // code invalid check ok
        if(result.isSuccess()) {
            PayCodeLogger.log(TAG, "gen success");
            StatisticsReporter.reportGenResult(true);
            onCallbackSuccess(genCodeCallback, result.genCode);
        } else {
            PayCodeLogger.log(TAG, "gen fail, code:", result.errorCode, ", reason:", result.errorMessage);
            StatisticsReporter.reportGenResult(true, result.errorCode, result.errorMessage);
            PayCodeAlarm.alarmGenCodeFailed(result.errorCode, result.errorMessage, code28, null);
            if (result.isTokenInvalid()) { // token无效
                PayCodeLogger.log(TAG, "access token is invalid, need auth again");
                stopGenCode();
                // Either unAuthPayCode outcome reports the same error, because the user must
                // authorize again in both cases.
                ApiCallbackAdapter<Object> callbackAdapter = new ApiCallbackAdapter<Object>() {
                    @Override
                    public void onException(String code, String reason) {
                        PayCodeLogger.log(TAG, "unAuthPayCode exception, code:", code, ", reason:", reason);
                        onCallbackException(genCodeCallback, "dingbadge_gen_1000", "access token is invalid, need auth again");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        PayCodeLogger.log(TAG, "unAuthPayCode success");
                        onCallbackException(genCodeCallback, "dingbadge_gen_1000", "access token is invalid, need auth again");
                    }
                };
                PayCodeManager.getInstance().unAuthPayCode((Callback) TrackerManager.wrapCallback(callbackAdapter, Callback.class, activity));
            } else { // token有效，但是生码失败
                // With the flag on, a toast shows the error, for example errorCode "E1" and
                // message "busy" joined with "#".
                if (FlagChecker.isEnabled()) {
                    ActivityUtils2.showToast(StringUtils2.join(new String[]{result.errorCode, "#", result.errorMessage}));
                }
                onCallbackException(genCodeCallback, result.errorCode, result.errorMessage);
            }
        }
    }

    @Override
    public final void onGenCodeResult(final IdentityCodeResult result) {
        PayCodeLogger.log(TAG, "onGenCodeResult(25)");
        if (result == null) {
            PayCodeLogger.log(TAG, "result is null");
            return;
        }

        final CommonCodeObject code25 = currentCode;
        if (code25 == null || !code25.is25IdentityCode()) {
            PayCodeLogger.log(TAG, "target code invalid");
            return;
        }

        boolean isPreloading = PayCodeManager.getInstance().isPreloading();

        // code invalid check ok
        if(result.isSuccess()) {
            StatisticsReporter.reportIdentityGenResult(true, isPreloading);
            // The code shown is built from the raw result by the current code, and the poll task
            // is started with that same string so sync results can be matched to it later.
            String identityCode = code25.getIdentityCode(result.identityRaw);
            onCallbackSuccess(genCodeCallback, identityCode);
            pollTask.start(identityCode);
        } else { // gen fail
            PayCodeLogger.log(TAG, "gen fail, code:", result.errorCode, ", reason:", result.errorMessage);
            StatisticsReporter.reportIdentityGenResult(true, isPreloading, result.errorCode, result.errorMessage);
            Map<String, String> extras = new HashMap<>(2);
            extras.put("isPreloading", String.valueOf(isPreloading));
            PayCodeAlarm.alarmGenCodeFailed(result.errorCode, result.errorMessage, code25, extras);
            // Over the limit, generation stops for good with 1002. When expired, it de-authorizes
            // and reports 1001 whatever the outcome. Other failures pass the result's own code and
            // message through.
            if (result.isOverLimit()) { // 可用次数用完了
                PayCodeLogger.log(TAG, "identityCode over limit");
                stopGenCode();
                onCallbackException(genCodeCallback, "dingbadge_gen_1002", "identityCode over limit");
                return;
            }
            if (result.isExpired()) { // TTL到了
                PayCodeLogger.log(TAG, "identityCode expired");
                stopGenCode();
                ApiCallbackAdapter<Object> authCallback = new ApiCallbackAdapter<Object>() {
                    @Override
                    public void onException(String code, String reason) {
                        PayCodeLogger.log(TAG, "unAuthPayCode exception, code:", code, ", reason:", reason);
                        onCallbackException(genCodeCallback, "dingbadge_gen_1001", "access token is invalid, need refresh again");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        PayCodeLogger.log(TAG, "unAuthPayCode success");
                        onCallbackException(genCodeCallback, "dingbadge_gen_1001", "access token is invalid, need refresh again");
                    }
                };
                PayCodeManager.getInstance().unAuthPayCode((Callback) TrackerManager.wrapCallback(authCallback, Callback.class, activity));
            } else {
                if (FlagChecker.isEnabled()) {
                    ActivityUtils2.showToast(StringUtils2.join(new String[]{result.errorCode, "#", result.errorMessage}));
                }
                onCallbackException(genCodeCallback, result.errorCode, result.errorMessage);
            }
        }
    }

    @Override
    public final void onPayResult(PayResult result) {
        PayCodeLogger.log(TAG, "inside pay result return");
        if (result == null) {
            PayCodeLogger.log(TAG, "result is null");
            return;
        }
        CommonCodeObject codeObj = currentCode;
        if (codeObj == null) {
            PayCodeLogger.log(TAG, "target code is null");
            return;
        }

        if (codeObj.is28Code()) {
            PayCodeLogger.log(TAG, "target code is 28 code");
            PayCodePayResultManager.InstanceHolder.INSTANCE.navToPayResult(activity, null, result.payResult);
            StatisticsReporter.reportPayResult(true, false);
            StatisticsReporter.reportPayNavigation(true, false, true);
        }

        PayCodeRpc.sendPayResult(result.payCode, result.payResult);
    }

    @Override
    public final void onPayResult(CodePayResult result) {
        PayCodeLogger.log(TAG, "dingtalk pay result return");
        if (result == null) {
            PayCodeLogger.log(TAG, "result is null");
            return;
        }

        // Goes through the de-duplicating path marked as not coming from sync.
        navigateToPayResult(result, false);
    }

    @Override
    public final void onPayResultSync(CodePayResult result) {
        PayCodeLogger.log(TAG, "dingtalk pay result sync return");
        if (result == null) {
            PayCodeLogger.log(TAG, "result is null");
            return;
        }
        // A sync result is used only when its pay code belongs to this page's poll task; this
        // keeps other pages' payments from opening here.
        boolean isCodeMatch = pollTask.containsPayCode(result.payCode);
        if (!isCodeMatch) {
            PayCodeLogger.log(TAG, "sync result code not belong to current page");
            return;
        }
        navigateToPayResult(result, true);
    }

    /**
     * The first result for a pay code navigates and is recorded. A result with a null or empty
     * payCode is never recorded, so it navigates every time.
     */
    private void navigateToPayResult(CodePayResult result, boolean isSyncResult) {
        if (isPaidCode(result)) {
            PayCodeLogger.log(TAG, "code already paid");
            return;
        }
        if (!TextUtils.isEmpty(result.payCode)) {
            paidCodes.put(result.payCode, true);
        }
        PayCodeLogger.log(TAG, "nav2PayResult");
        PayCodePayResultManager.InstanceHolder.INSTANCE.navToPayResult(activity, result.resultUrl, result.payResult);
        StatisticsReporter.reportPayResult(false, isSyncResult);
        StatisticsReporter.reportPayNavigation(false, isSyncResult, true);
    }

    private boolean isPaidCode(CodePayResult result) {
        // A missing key gives null, which is treated as not paid.
        return BooleanUtils.booleanOrDefault(paidCodes.get(result.payCode), false);
    }

    /**
     * Reports a timeout count event with isMiniApp set to true when a code is current, then raises
     * the timeout alarm even if currentCode is null.
     */
    final Runnable genCodeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            PayCodeLogger.log(TAG, "gen code timeout");
            CommonCodeObject curCode = PayCodeGenerator.this.currentCode;
            if (curCode != null) {
                Map<String, String> logMap = CodeLogHelper.toLogMap(curCode);
                try {
                    JSONObject jsonObject = new JSONObject(logMap);
                    jsonObject.put("isMiniApp", true);
                    TrackerManager.getInstance().commitCountEvent("pay_code", "gen_code_timeout_count", jsonObject.toString(), 1.0D);
                } catch (Exception e) {
                }
            }
            PayCodeAlarm.alarmGenCodeTimeout(currentCode, true);
        }
    };
}
