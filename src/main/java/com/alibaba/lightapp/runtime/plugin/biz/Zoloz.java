/*
 * Runs face identity verification for a page through the Zoloz SDK, which onCreate initializes and
 * onDestroy releases. zimIdentity requires an Activity context, returns a deferred response and
 * does the real work on the main thread. A "getBioInfo" action replies at once with meta info,
 * while other requests read their parameters, pick a gateway setup from the bundle's pubkey and
 * start verification. ZolozObject.ZolozResultListener carries the request's callback id, so each
 * result, success or failure, is routed back through the plugin.
 */
package com.alibaba.lightapp.runtime.plugin.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.alipayinterface.AlipayInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.fastjson.JSON;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.mobile.security.zim.api.DTZIMFacadeBuilder;
import com.alipay.mobile.security.zim.api.ZIMMetaInfo;
import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;
import com.mybank.android.api.IDependents;
import com.mybank.android.api.ResultListener;
import com.mybank.android.api.ZolozTask;
import com.mybank.android.api.ZolozZhubTask;
import com.mybank.android.api.ZolozZhubTask$1;
import com.mybank.android.api.ZolozZhubTask$2;
import com.mybank.android.phone.common.utils.VerifyIdentityUtils;

import org.json.JSONObject;

import unnamed.AccountManager2;
import unnamed.ZolozConfig;
import unnamed.VerifyResultCallback;
import unnamed.ZolozSdk;

/**
 * Every entry point first checks AlipayInterface.getInstance().isFaceVerifyEnabled(). When it is false, the SDK is neither
 * initialized nor released, and zimIdentity fails with code 2.
 */
public class Zoloz extends Plugin {
    /**
     * Binds result listeners to one plugin instance, so callbacks can be answered through that
     * plugin's success and fail.
     */
    static class ZolozObject {
        private final Zoloz mPlugin;

        ZolozObject(Zoloz plugin) {
            this.mPlugin = plugin;
        }

        public ZolozResultListener newListener(final ActionRequest actionRequest) {
            return new ZolozResultListener(actionRequest);
        }

        public class ZolozResultListener implements ResultListener {

            private ActionRequest mReq;

            public ZolozResultListener(final ActionRequest actionRequest) {
                this.mReq = actionRequest;
            }

            @Override
            public void onResult(boolean success, JSONObject result) {
                // The boolean chooses the channel: true sends result through success, false sends
                // the same JSON through fail, both on the request's callback id.
                if (success) {
                    mPlugin.success(result, mReq.callbackId);
                } else {
                    mPlugin.fail(result, mReq.callbackId);
                }
            }
        }
    }

    private static final String TAG = "Zoloz";

    @Override
    public void onCreate() {
        super.onCreate();

        // When face verification is disabled, this returns before init; super.onCreate has already
        // run.
        if (!AlipayInterface.getInstance().isFaceVerifyEnabled()) {
            return;
        }

        // Registers the callbacks the SDK uses: openUrl opens pages in the web view with no title,
        // and getUserID supplies the current account id.
        ZolozSdk.init(getContext(), "YOUR_APP_KEY", new IDependents() {
            @Override
            public void openUrl(Context context, String url) {
                WebViewInterface.getInstance().openUrlWithTitle(context, url, null);
            }

            @Override
            public String getUserID() {
                long uid = AccountManager2.getInstance().getUserId();
                // Concatenating with an empty string yields the decimal form of the id, for
                // example 12345 becomes "12345".
                return "" + uid;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate: the SDK is released only when it could have been initialized, and
        // super.onDestroy runs on both paths, after release.
        if (!AlipayInterface.getInstance().isFaceVerifyEnabled()) {
            super.onDestroy();
            return;
        }

        getContext();
        ZolozSdk.release();

        super.onDestroy();
    }

    @PluginAction(async = true)
    public ActionResponse zimIdentity(final ActionRequest req) {
        if (!AlipayInterface.getInstance().isFaceVerifyEnabled()) {
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "no zoloz impl"));
        }

        try {
            // Only an Activity context qualifies; any other context returns code 3 and nothing is
            // queued.
            if (getContext() != null && getContext() instanceof  Activity) {
                // Posting to the main looper means run() executes after this method has returned
                // furtherResponse, so exceptions thrown inside run() do not reach the catch below,
                // and every result goes through listener.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ZolozTask alipayVerifyTask =  new ZolozTask(getContext());
                        final JSONObject args = req.args;
                        final ZolozObject.ZolozResultListener listener = new ZolozObject(Zoloz.this).newListener(req);
                        String action = ZolozTask.a(args, "action");
                        // getBioInfo short-circuits: it reports success with the meta data parsed
                        // as ZIMMetaInfo, then returns before any parameter reading or
                        // pre-verification.
                        if (TextUtils.equals(action, "getBioInfo")) {
                            String metaData = ZolozZhubTask.a(alipayVerifyTask.a);

                            JSONObject successResult = new JSONObject();
                            ZolozTask.a(successResult, "actionResult", ZolozTask.a(JSON.parseObject(metaData, ZIMMetaInfo.class)));
                            ZolozTask.a(successResult, "success", true);
                            BioLog.i("ZolozTask getBioInfo:" + successResult);
                            listener.onResult(true, successResult);
                            return;
                        }

                        String zimId = ZolozTask.a(args, "verifyId");
                        String bizConfigToken = ZolozTask.a(args, "token");
                        final String bizName = ZolozTask.a(args, "bizName");
                        String verifyType = ZolozTask.a(args, "verifyType");
                        String logonId = ZolozTask.a(args, "logonId");
                        String sceneId = ZolozTask.a(args, "sceneId");
                        String bizId = ZolozTask.a(args, "bizId");
                        String bizData = ZolozTask.a(args, "bizRequestData");
                        String nextStep = ZolozTask.a(args, "nextStep");
                        String moduleData = ZolozTask.a(args, "moduleData");
                        BioLog.i("ZolozTask param:" + args);
                        Bundle bundle = ZolozTask.a(ZolozTask.a(args));
                        // An empty pubkey or "alipay" selects the Alipay setup and writes "alipay"
                        // back into the bundle. "mybank" adds a gateway URL from ZolozConfig and
                        // runs the MYBank setup. Any other value gets neither.
                        if (TextUtils.isEmpty(bundle.getString("pubkey")) || TextUtils.equals(bundle.getString("pubkey"), "alipay")) {
                            bundle.putString("pubkey", "alipay");
                            VerifyIdentityUtils.preVerifyAlipay(alipayVerifyTask.a);
                        } else if (TextUtils.equals(bundle.getString("pubkey"), "mybank")) {
                            bundle.putString("gwUrl", ZolozConfig.getValue(alipayVerifyTask.a, "gateway_url"));
                            VerifyIdentityUtils.preVerifyMYBank(alipayVerifyTask.a);
                        }

                        // Only an empty or "standard" verifyType, case-insensitive, proceeds. Any
                        // other type is reported to the listener as a failure.
                        if (TextUtils.isEmpty(verifyType) || "standard".equalsIgnoreCase(verifyType)) {
                            VerifyResultCallback verifyResultCallback = new VerifyResultCallback(listener);
                            // A verifyId ending in "_bis", for example "abc_bis", skips the SDK
                            // and hands the callback a VerifyIdentityResult built with "1006". Any
                            // other id starts a ZIM facade verification.
                            if (zimId.endsWith("_bis")) {
                                VerifyIdentityResult  verifyIdentityResult = new VerifyIdentityResult("1006");
                                verifyResultCallback.onVerifyResult(zimId, bizConfigToken, bizName, verifyIdentityResult);
                                BioLog.i("Zoloz start (bis) with zimid: " + zimId);
                            } else {
                                BioLog.i("ZolozZhubTask start (zhub) with zimid: " + zimId);
                                // The zhub task is stored on alipayVerifyTask before its facade is
                                // created. verify gets two handlers, and the first carries
                                // verifyResultCallback together with zimId, bizConfigToken and
                                // bizName.
                                alipayVerifyTask.b = new ZolozZhubTask(alipayVerifyTask.a);
                                ZolozZhubTask zhubTask = alipayVerifyTask.b;
                                zhubTask.a = DTZIMFacadeBuilder.create(zhubTask.b);
                                zhubTask.a.verify(zimId, null,
                                        new ZolozZhubTask$1(zhubTask, verifyResultCallback, zimId, bizConfigToken, bizName),
                                        new ZolozZhubTask$2(zhubTask));
                            }
                        } else {
                            // The failure result holds only success=false, with no message or
                            // code.
                            JSONObject failResult = new JSONObject();
                            ZolozTask.a(failResult, "success", false);
                            listener.onResult(false, failResult);
                        }

                    }
                });
            } else {
                return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(3, "context is not activity"));
            }
            // Reached once the work has been posted; the page's actual result arrives later
            // through listener.
            return ActionResponse.furtherResponse();

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from the context check or from posting are reported as code 2, "invalid
            // args".
            return new ActionResponse(ActionResponse.Status.ERROR, buildErrorResult(2, "invalid args"));
        }

    }
}
