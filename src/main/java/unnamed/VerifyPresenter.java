/*
 * Drives a verification and login screen: most public methods build an ApiEventListener, often
 * wrap it with TrackerManager.wrapCallback, send one request through LoginApiImpl, LoginService or
 * UserProfileApiImpl, and turn the reply into calls on the VerifyContract.View, an
 * IdentifyCallback or local broadcasts. Several success paths end in wukongLogin, which submits a
 * LoginRequestBuilder.LoginRequest and hands the returned profile to view.showNext. The two
 * upstream SMS methods share one PendingError runnable. Each attempt cancels it when it starts,
 * and a failure may post it again. The constructor registers this presenter with the view, so it
 * must run before the view calls back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.AliUserInterface;
import com.alibaba.android.dingtalk.userbase.idl.AccountLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.ContactInfoUpdateModel;
import com.alibaba.android.dingtalk.userbase.idl.IdentifyModel;
import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.idl.SmsLoginModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.dynamic.DynamicManager;
import com.alibaba.android.user.identify.IdentifyCallback;
import com.alibaba.android.user.login.LoginUtils;
import com.alibaba.android.user.login.verify.VerifyContract;
import com.alibaba.android.user.login.verify.VerifyContract.Presenter;
import com.alibaba.android.user.login.verify.VerifyContract.VerifyContext;
import com.alibaba.android.user.login.verify.VerifyContract.View;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;

import java.util.Map;

public final class VerifyPresenter implements Presenter {
    /**
     * Map key that verifyByUic reads from the oauth success map; a map without this key yields a
     * null authCode, which is still passed to loginByUic.
     */
    private final String AUTH_CODE = "authCode";

    /**
     * Oauth failure code for which verifyByUic only dismisses the loading indicator instead of
     * showing an error; any other code goes to view.showError.
     */
    private final int CANCEL_OAUTH_ERROR_CODE = 10003;

    /**
     * Host activity, used as the Context for device id lookup, callback wrapping, local broadcasts
     * and dialogs; it is finished after a profile cancel or email change succeeds.
     */
    private Activity activity;

    /**
     * Screen this presenter drives; it is public and non-final, which is why PendingError.run
     * checks it for null before use.
     */
    public VerifyContract.View view;

    /**
     * 5 * 1000 = 5000, the delay passed to postDelayed when a failed verifyByUpstreamSms defers
     * its error; the V2 flow posts with no delay.
     */
    private final int TIMEOUT_TIME = 5 * 1000;

    /**
     * Calls view.setPresenter(this) right away, so the view can call back into this presenter as
     * soon as construction returns.
     */
    public VerifyPresenter(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * The lifecycle hooks pause, resume and destroy hold no logic here; requests in flight are not
     * tied to them.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Logs in with an SMS token via loginBySmsV2 and reports the outcome only through
     * identifyCallback; the view only gets showLoading. A null context goes straight to
     * notifyError, which does nothing if identifyCallback is also null.
     */
    @Override
    public void verifyBySmsCode(String mSmsToken, long historyId, VerifyContext context, final IdentifyCallback identifyCallback) {
        if (context == null) {
            notifyError("", "param error", context, identifyCallback);
            return;
        }

        view.showLoading();

        // On success, a non-empty tmpCode means another identification step is needed, so
        // onNeedAgain receives that code; otherwise onSuccess runs, even with a null result.
        ApiEventListener apiEventListener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                LoginResultModel loginResultModel = (LoginResultModel) data;
                if ("register".equals(context.target)) {
                    FlowMonitor.commitSuccess("Login", "Register", "ServerLoginBySms");
                }

                if (loginResultModel != null && NumberUtils.booleanOrDefault(loginResultModel.inActiveToActive, false)) {
                    MainModuleInterface.onInactiveToActive();
                }

                if (identifyCallback != null) {
                    if (loginResultModel != null && !TextUtils.isEmpty(loginResultModel.tmpCode)) {
                        identifyCallback.onNeedAgain(activity, VerifyPresenter.this, loginResultModel.tmpCode, loginResultModel, context);
                    } else {
                        identifyCallback.onSuccess(activity, VerifyPresenter.this, loginResultModel, context);
                    }
                }
            }

            @Override
            public void onException(String errorCode, String errorReason) {
                // Register flows are reported to FlowMonitor as failures with the server error
                // before the callback's onError runs.
                if ("register".equals(context.target)) {
                    FlowMonitor.commitFail("Login", "Register", "ServerLoginBySms", errorCode, errorReason);
                }
                notifyError(errorCode, errorReason, context, identifyCallback);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

        };
        TrackerManager.wrapCallback(apiEventListener, ApiEventListener.class,
                activity);

        // Maps context.target to the request's target name: register to reg, forgetPwd to
        // findpassword, login to login; any other value, including null, leaves the empty string.
        String target = "";
        if ("register".equals(context.target)) {
            target = "reg";
        } else if ("forgetPwd".equals(context.target)) {
            target = "findpassword";
        } else if ("login".equals(context.target)) {
            target = "login";
        }
        // The identity carries the full mobile number and the temp code from an earlier step;
        // takeBack is fixed at false here.
        IdentifyModel identify = new IdentifyModel();
        identify.mobile = context.fullMobile;
        identify.tmpCode = context.tempCode;
        SmsLoginModel model = new SmsLoginModel();
        model.identify = identify;
        model.smsToken = mSmsToken;
        model.takeBack = false;
        // historyId is copied only when LoginUtils.isValidHistoryId accepts it; otherwise the
        // model keeps its default field value.
        if (LoginUtils.isValidHistoryId(historyId)) {
            model.historyId = historyId;
        }
        model.initProfileModel = context.initProfileModel;
        LoginApiImpl.getInstance().loginBySmsV2(model, target, apiEventListener);
    }

    /**
     * Older SMS code path: LoginService.login gets the code, a mail token, a device id and fields
     * from context, and a success hands the returned profile straight to view.showNext instead of
     * going through wukongLogin. A null context returns silently, before showLoading.
     */
    @Override
    public void verifyBySmsCodeOld(final String code, final VerifyContext context) {
        if (context == null) {
            return;
        }
        view.showLoading();

        ApiEventListener apiEventListener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                UserProfileExtensionObject userProfileObject = (UserProfileExtensionObject) data;
                view.showNext(userProfileObject, context);
            }

            @Override
            public void onException(String error, String errorDetail) {
                view.showError(error, errorDetail, context);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        apiEventListener = TrackerManager.wrapCallback(apiEventListener, ApiEventListener.class,
                activity);

        Context _context = activity;
        // The flag from LoginUtils.isDeviceSecurity only feeds getDeviceId; the request separately
        // sends context.isDeviceSecurity.
        boolean isDeviceSecurity = LoginUtils.isDeviceSecurity(_context);
        String deviceId = LoginUtils.getDeviceId(activity, isDeviceSecurity);
        String authCode = MailTokenSource.getToken();
        LoginService.getInstance().login(context.statisticId, context.phone, code, authCode, context.smsCodeToken,
                deviceId, context.tempCode, context.isDeviceSecurity, context.target, apiEventListener);
    }

    /**
     * Deferred error display for the upstream SMS flows. Its three fields are overwritten on every
     * failure, so when it runs it shows the latest error, and only if the view is non-null and
     * active.
     */
    private class PendingError implements Runnable {
        VerifyContext errorContext;
        String errorCode;
        String errorMessage;

        @Override
        public void run() {
            if (view != null && view.isActive()) {
                view.showError(errorCode, errorMessage, errorContext);
            }
        }
    }

    /**
     * A single reused instance. Because the same object is posted each time,
     * removeCallbacks(_pendingError) can drop any queued error from an earlier attempt.
     */
    PendingError _pendingError = new PendingError();

    /**
     * Uplink SMS login, version 2. loginBySmsUpV2 checks the qToken, then a success is submitted
     * as a LoginRequest keyed by qToken, whose outcome goes to view.showNext or showError. The
     * caller's apiEventListener hears of the first result right after that submit, without waiting
     * for the follow-up login. Statistics sub-step "1" covers the first request.
     */
    @Override
    public void verifyByUpstreamSmsV2(final String qToken, String ccbUserInfo, String iotToken, String tenantId, final long historyId,
                                      final VerifyContext context, final boolean needDelay, final ApiEventListener<LoginResultModel> apiEventListener) {
        // 开始统计统计打点
        RpcStatistics.getInstance().begin(context.statisticId);
        // context must be non-null: its statisticId is read before anything else.
        RpcStatistics.getInstance().beginSub(context.statisticId, "1");

        // Cancels an error queued by a previous failed attempt so it cannot appear during this new
        // one; since both upstream flows share _pendingError, either flow cancels the other's
        // queued error.
        MainHandler6.getInstance().removeCallbacks(_pendingError);

        ApiEventListener _apiEventListener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                final LoginResultModel loginResultModel = (LoginResultModel) data;

                // 结束子流程1
                RpcStatistics.getInstance().endSub(context.statisticId, "1");
                Logger8.event("bh_register_uplink_sms_v2_to_check_succeed");
                // A null result ends the flow after logging; neither the view nor the caller's
                // listener is called.
                if (loginResultModel == null) {
                    Logger8.error("verifyByUpstreamSmsV2 upstreamTokenLogin and onDataReceived loginResultModel == null");
                    return;
                }
                if (NumberUtils.booleanOrDefault(loginResultModel.inActiveToActive, false)) {
                    MainModuleInterface.onInactiveToActive();
                }

                // LoginRequest is an inner class, so it is created through a builder instance.
                LoginRequestBuilder loginRequestBuilder = new LoginRequestBuilder();
                LoginRequestBuilder.LoginRequest loginRequest = loginRequestBuilder.new LoginRequest();
                ApiEventListener _apiLogin = new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object data) {
                        UserProfileExtensionObject userProfileObject = (UserProfileExtensionObject) data;
                        view.showNext(userProfileObject, context);
                    }

                    @Override
                    public void onException(String errorCode, String errorReason) {
                        view.showError(errorCode, errorReason, context);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                };
                _apiLogin = TrackerManager.wrapCallback(_apiLogin, ApiEventListener.class, activity);
                loginRequest.submit(context.statisticId, loginResultModel, qToken, _apiLogin);

                // The caller learns of success here, after the follow-up login was submitted but
                // possibly before it completes.
                if (apiEventListener != null) {
                    apiEventListener.onDataReceived(loginResultModel);
                }
            }

            @Override
            public void onException(String errorCode, String errorReason) {
                RpcStatistics.getInstance().endSub(context.statisticId, "1", errorCode);
                Logger8.event("bh_register_uplink_sms_v2_to_check_failed");
                // With needDelay, the caller's listener hears the failure first and the view's
                // error is posted to run afterwards. Without it, the view shows the error at once
                // and the caller's listener is not told.
                if (needDelay) {
                    // 登录失败的情况下，需要两个回调
                    _pendingError.errorCode = errorCode;
                    _pendingError.errorMessage = errorReason;
                    _pendingError.errorContext = context;

                    if (apiEventListener != null) {
                        apiEventListener.onException(errorCode, errorReason);
                    }

                    // Posted with no delay, so it runs after the current callback returns rather
                    // than after TIMEOUT_TIME as in verifyByUpstreamSms.
                    MainHandler6.getInstance().post(_pendingError);

                } else {
                    view.showError(errorCode, errorReason, context);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        _apiEventListener = TrackerManager.wrapCallback(_apiEventListener, ApiEventListener.class, activity);
        LoginApiImpl.getInstance().loginBySmsUpV2(qToken, ccbUserInfo, iotToken, tenantId, historyId, false, _apiEventListener);
    }

    /**
     * 走上行短信逻辑
     */
    @Override
    public void verifyByUpstreamSms(final String ccbUserInfo, final String iotToken, final VerifyContext context, final boolean needDelay) {
        // 开始统计统计打点
        RpcStatistics.getInstance().begin(context.statisticId);

        // Older uplink SMS flow. upstreamTokenLogin checks ccbUserInfo and iotToken along with a
        // mail token and a device id. A success is then submitted as a LoginRequest keyed by
        // ccbUserInfo. There is no caller listener, so the view is the only receiver. Sub-step "1"
        // covers the first request.
        RpcStatistics.getInstance().beginSub(context.statisticId, "1");

        MainHandler6.getInstance().removeCallbacks(_pendingError);

        ApiEventListener _apiEventListener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                final LoginResultModel loginResultModel = (LoginResultModel) data;

                // 结束子流程1
                RpcStatistics.getInstance().endSub(context.statisticId, "1");
                Logger8.event("bh_register_uplink_sms_to_check_succeed");

                // A null result ends the flow after logging, with no view call.
                if (loginResultModel == null) {
                    Logger8.error("verifyByUpstreamSms upstreamTokenLogin and onDataReceived loginResultModel == null");
                    return;
                }
                if (NumberUtils.booleanOrDefault(loginResultModel.inActiveToActive, false)) {
                    MainModuleInterface.onInactiveToActive();
                }

                LoginRequestBuilder loginRequestBuilder = new LoginRequestBuilder();
                LoginRequestBuilder.LoginRequest loginRequest = loginRequestBuilder.new LoginRequest();
                ApiEventListener _apiLogin = new ApiEventListener() {
                    @Override
                    public void onDataReceived(Object data) {
                        UserProfileExtensionObject userProfileObject = (UserProfileExtensionObject) data;
                        view.showNext(userProfileObject, context);
                    }

                    @Override
                    public void onException(String errorCode, String errorReason) {
                        view.showError(errorCode, errorReason, context);
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                };
                _apiLogin = TrackerManager.wrapCallback(_apiLogin, ApiEventListener.class, activity);
                // The follow-up login is keyed with ccbUserInfo here, where the V2 flow passes
                // qToken.
                loginRequest.submit(context.statisticId, loginResultModel, ccbUserInfo, _apiLogin);
            }

            @Override
            public void onException(String errorCode, String errorReason) {
                RpcStatistics.getInstance().endSub(context.statisticId, "1", errorCode);
                Logger8.event("bh_register_uplink_sms_to_check_failed");
                // With needDelay the error waits TIMEOUT_TIME (5000) before the view shows it. A
                // new attempt inside that window cancels it through removeCallbacks at its start.
                if (needDelay) {
                    _pendingError.errorCode = errorCode;
                    _pendingError.errorMessage = errorReason;
                    _pendingError.errorContext = context;

                    MainHandler6.getInstance().postDelayed(_pendingError, TIMEOUT_TIME);
                } else {
                    view.showError(errorCode, errorReason, context);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

        };
        _apiEventListener = TrackerManager.wrapCallback(_apiEventListener, ApiEventListener.class, activity);



        boolean isDeviceSecurity = LoginUtils.isDeviceSecurity((Context) activity);
        String deviceId = LoginUtils.getDeviceId(activity, isDeviceSecurity);
        String authCode = MailTokenSource.getToken();

        LoginApiImpl.getInstance().upstreamTokenLogin(ccbUserInfo, iotToken, authCode, deviceId, "", _apiEventListener);
    }

    /**
     * Fetches device information and stores a non-null reply through DeviceInfoManager. Failures
     * are ignored and the view is never touched. The listener passes through the EVENTBUTLER
     * artifact's newCallback before reaching requestDeviceInfo.
     */
    @Override
    public void getDeviceInfo() {
        DeviceInfoApi.getInstance().requestDeviceInfo(((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                DeviceInfoModel model = (DeviceInfoModel) data;
                if (model != null) {
                    DeviceInfoManager.getInstance().saveDeviceInfo(model);
                }
            }

            @Override
            public void onException(String errorCode, String errorReason) {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        }, ApiEventListener.class, activity));
    }

    /**
     * Three chained steps, each timed as a statistics sub-step: "1" is the AliUserInterface init,
     * "2" is the oauth, and "3" is loginByUic with the returned token and auth code, whose result
     * goes to wukongLogin. Every failure ends its own sub-step with the error code. Each also
     * shows the error, apart from the oauth cancel code.
     */
    @Override
    public void verifyByUic(final VerifyContext context) {
        RpcStatistics.getInstance().begin(context.statisticId);
        view.showLoading();
        RpcStatistics.getInstance().beginSub(context.statisticId, "1");
        AliUserInterface.getInstance().init(activity, new Callback() {
            @Override
            public void onSuccess(Object member) {
                RpcStatistics.getInstance().endSub(context.statisticId, "1");

                RpcStatistics.getInstance().beginSub(context.statisticId, "2");
                AliUserInterface.getInstance().oauth(activity, new AliUserInterface.AuthCallback() {
                    @Override
                    public void onSuccess(String token, Map map) {
                        RpcStatistics.getInstance().endSub(context.statisticId, "2");
                        RpcStatistics.getInstance().beginSub(context.statisticId, "3");
                        // 认证信息为空则提示错误
                        if (map == null || map.isEmpty()) {
                            // A null or empty map returns before any request and shows a generic
                            // data fetch error with an empty code.
                            Logger8.warn("VerifyPresenter loginByUic but param got is empty");
                            view.showError("", AppContextHolder3.getInstance().getContext().getString(R.string.dt_user_common_error_data_fetch_failed), context);
                            return;
                        }
                        ApiEventListener apiEventListener = new ApiEventListener() {
                            @Override
                            public void onDataReceived(Object data) {
                                final LoginResultModel loginResultModel = (LoginResultModel) data;
                                RpcStatistics.getInstance().endSub(context.statisticId, "3");

                                if (loginResultModel != null && NumberUtils.booleanOrDefault(loginResultModel.inActiveToActive, false)) {
                                    MainModuleInterface.onInactiveToActive();
                                }

                                wukongLogin(loginResultModel, context);
                            }

                            @Override
                            public void onException(String errorCode, String errorReason) {
                                RpcStatistics.getInstance().endSub(context.statisticId, "3", errorCode);
                                view.showError(errorCode, errorReason, context);
                            }

                            @Override
                            public void onProgress(Object data, int progress) {
                            }


                        };
                        apiEventListener = TrackerManager.wrapCallback(apiEventListener, ApiEventListener.class, activity);
                        String authCode = (String) map.get(AUTH_CODE);
                        LoginApiImpl loginApi = LoginApiImpl.getInstance();
                        AppContextHolder3.getInstance().getContext();
                        // The third argument is always empty and the channel comes from
                        // ChannelUtils.getChannel.
                        loginApi.loginByUic(token, authCode, "", ChannelUtils.getChannel(), apiEventListener);
                    }

                    @Override
                    public void onFail(String token, int errorCode, String errorMsg) {
                        RpcStatistics.getInstance().endSub(context.statisticId, "2", String.valueOf(errorCode));
                        Logger8.warn(StringUtils2.join(new String[]{"VerifyPresenter loginService oauth failed and errorCode = ", String.valueOf(errorCode), " errorMsg = ", errorMsg}));
                        // Example: errorCode 10003 only dismisses loading and leaves the screen as
                        // it was, while errorCode 500 would call showError("500", errorMsg,
                        // context).
                        if (CANCEL_OAUTH_ERROR_CODE == errorCode) {
                            view.dismissLoading();
                        } else {
                            view.showError(String.valueOf(errorCode), errorMsg, context);
                        }
                    }
                });
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                // Init failure ends sub-step 1 with the code and shows the error; oauth never
                // starts.
                RpcStatistics.getInstance().endSub(context.statisticId, "1", String.valueOf(errorCode));
                Logger8.warn(StringUtils2.join(new String[]{"VerifyPresenter aliMember init failed and errorCode = ", String.valueOf(errorCode), " errorMsg = ", errorMsg}));
                view.showError(String.valueOf(errorCode), errorMsg, context);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * Logs in with a mail code for the account areaCode-phone. A tmpCode in the result means
     * identification continues elsewhere, so only a temp-code broadcast is sent. Otherwise the
     * realm flag is recorded, an IdP step runs when needed, and the flow ends in wukongLogin.
     * Outcomes are broadcast with context.seed so receivers can match them. The listener is not
     * wrapped by TrackerManager.
     */
    @Override
    public void verifyByEmailCodeV2(String mailCode, final String token, long historyId, final VerifyContext context) {
        view.showLoading();
        ApiEventListener apiEventListener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                final LoginResultModel loginResultModel = (LoginResultModel) data;
                if ("register".equals(context.target)) {
                    FlowMonitor.commitSuccess("Login", "Register", "ServerLoginByMail");
                }

                // On this path the view gets no call; the broadcast receivers take over.
                if (loginResultModel != null && !TextUtils.isEmpty(loginResultModel.tmpCode)) {
                    broadcastTempCodeFinish(loginResultModel.tmpCode, context.seed);
                } else {
                    // Continuation listener whose data is ignored: wukongLogin always uses the
                    // outer loginResultModel, so calling onDataReceived(null) directly skips the
                    // IdP step.
                    ApiEventListener _apiEventListener = new ApiEventListener() {
                        @Override
                        public void onDataReceived(Object data) {
                            wukongLogin(loginResultModel, context);
                        }

                        @Override
                        public void onException(String error, String errorDetail) {
                            broadcastErrorFinish(error, errorDetail, context.seed);
                            view.showError(error, errorDetail, context);
                        }

                        @Override
                        public void onProgress(Object data, int progress) {
                        }

                    };
                    if (loginResultModel != null && NumberUtils.booleanOrDefault(loginResultModel.inActiveToActive, false)) {
                        MainModuleInterface.onInactiveToActive();
                    }
                    // Realm is set to false when the result is null or lacks the flag, so an
                    // earlier true value does not carry over.
                    RealmInterface.getInstance().setRealm(loginResultModel != null && NumberUtils.booleanOrDefault(loginResultModel.realm, false));
                    // IdP identification runs only for realm results and only when no IdpSession
                    // is already in progress; otherwise login goes straight on.
                    if (loginResultModel != null && NumberUtils.booleanOrDefault(loginResultModel.realm, false) && !IdpHelper.IdpSession.instance.inProgress) {
                        Logger8.info("realm", "verifyPresenter::identifyIDPBeforeAuth", new Object[0]);
                        IdpHelper.IdpSession.instance.identifyIdp(context.statisticId, context.phone, loginResultModel, context.isDeviceSecurity, context.target, _apiEventListener);
                    } else {
                        _apiEventListener.onDataReceived(null);
                    }
                    // The success broadcast goes out right after the IdP step or wukongLogin is
                    // started, not after they finish.
                    broadcastIdentifyFinish(context.seed);

                }
            }

            @Override
            public void onException(String error, String errorDetail) {
                if ("register".equals(context.target)) {
                    FlowMonitor.commitFail("Login", "Register", "ServerLoginByMail", error, errorDetail);
                }
                broadcastErrorFinish(error, errorDetail, context.seed);
                view.showError(error, errorDetail, context);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

        };

        // Example: areaCode 86 and phone 13800000000 give account 86-13800000000; a null part
        // turns into the text null in the concatenation.
        String account = context.areaCode + "-" + context.phone;
        LoginApiImpl.getInstance().loginByMailV2(account, token, mailCode, historyId, apiEventListener);
    }

    /**
     * Signs in with email and mail code through LoginApiImpl.signInByEmailCode. A success calls
     * wukongLogin before the activation hook and the success broadcast. Errors go both to a
     * broadcast and to the view. As in verifyByEmailCodeV2, the listener is passed without
     * TrackerManager wrapping.
     */
    @Override
    public void signInByEmailCode(String email, String mailCode, final String iotToken, int type, final VerifyContext context) {
        view.showLoading();
        ApiEventListener apiEventListener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                final LoginResultModel loginResultModel = (LoginResultModel) data;
                if ("register".equals(context.target)) {
                    FlowMonitor.commitSuccess("Login", "Register", "ServerLoginByMail");
                }

                // A null result makes wukongLogin show a parameter error.
                wukongLogin(loginResultModel, context);
                if (loginResultModel != null && NumberUtils.booleanOrDefault(loginResultModel.inActiveToActive, false)) {
                    MainModuleInterface.onInactiveToActive();
                }
                broadcastIdentifyFinish(context.seed);
            }

            @Override
            public void onException(String error, String errorDetail) {
                if ("register".equals(context.target)) {
                    FlowMonitor.commitFail("Login", "Register", "ServerLoginByMail", error, errorDetail);
                }
                broadcastErrorFinish(error, errorDetail, context.seed);
                view.showError(error, errorDetail, context);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

        };

        LoginApiImpl.getInstance().signInByEmailCode(email, iotToken, mailCode, type, apiEventListener);
    }

    /**
     * Cancels the user profile with an email token; a null or empty token returns with no
     * feedback. On success the account is logged out, MailInterface is told, and the activity
     * finishes.
     */
    @Override
    public void cancelUserProfileByEmail(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        view.showLoading();
        ApiEventListener _apiEventListener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                view.dismissLoading();
                Logger8.debug("VerifyPresenter", "cancel UserProfile by email", new Object[0]);
                // log out
                AppContextHolder3.getInstance().account.logout(activity);
                MailInterface.getInstance().onLogout();
                activity.finish();
            }

            @Override
            public void onException(String error, String errorDetail) {
                view.dismissLoading();
                // Once the account is no longer logged in, errors are dropped after the loading
                // indicator is dismissed.
                if (!AppContextHolder3.getInstance().account.isLogin()) {
                    return;
                }
                // Two codes get local messages: "12304" shows R.string.network_error and "12303"
                // shows R.string.server_down; any other code shows the server detail. These calls
                // use the two-argument showError, without a context.
                if ("12304".equals(error)) {
                    view.showError(error, activity.getResources().getString(R.string.network_error));
                    return;
                } else if ("12303".equals(error)) {
                    view.showError(error, activity.getResources().getString(R.string.server_down));
                    return;
                }
                view.showError(error, errorDetail);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

        };

        _apiEventListener = TrackerManager.wrapCallback(_apiEventListener, ApiEventListener.class,
                activity);

        UserProfileApiImpl.getInstance().cancelUserProfileByEmail(token, _apiEventListener);
    }

    /**
     * Changes the login email: a missing email or token only shows a toast. The update is sent as
     * a ContactInfoUpdateModel; on success a dialog appears whose button finishes the activity.
     */
    @Override
    public void changeLoginEmail(final String email, String token) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(email)) {
            ActivityUtils2.showToast(R.string.wrong_arguments);
            return;
        }
        view.showLoading();
        ApiEventListener apiEventListener = new ApiEventListener() {
            @Override
            public void onException(String error, String errorDetail) {
                view.dismissLoading();
                view.showError(error, errorDetail);
            }

            @Override
            public void onDataReceived(Object data) {
                view.dismissLoading();
                DDAppCompatAlertDialog.Builder dialog = new DDAppCompatAlertDialog.Builder(activity);
                dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });
                dialog.setMessage(R.string.dt_setting_change_email_success).show();
                // The cached user gets the new email, is saved, is pushed through
                // updateUserProfile, and a local LOGIN_EMAIL_UPDATE broadcast goes out; with no
                // current user none of this happens, though the dialog is still shown.
                UserProfileExtensionObject user = AccountManager2.getInstance().getCurrentUser();
                if (user != null) {
                    user.accountEmail = email;
                    AccountManager2.getInstance().saveUser(user);
                    AccountManager2.getInstance().updateUserProfile(user, user.uid);
                    Intent intent = new Intent("com.profile.LOGIN_EMAIL_UPDATE");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };

        ContactInfoUpdateModel contactInfoUpdateModel = new ContactInfoUpdateModel();
        contactInfoUpdateModel.accountId = email;
        contactInfoUpdateModel.token = token;
        // loginChannel is the EMAIL value of AccountLoginModel.AccountChannel, naming which login
        // channel the new accountId belongs to.
        contactInfoUpdateModel.loginChannel = AccountLoginModel.AccountChannel.EMAIL.value();
        apiEventListener = TrackerManager.wrapCallback(apiEventListener, ApiEventListener.class, activity);
        UserProfileApiImpl.getInstance().updateContactInfoOfLoginChannel(contactInfoUpdateModel, apiEventListener);
    }

    /**
     * Shared final login step: submits the LoginResultModel as a LoginRequest with an empty third
     * argument. On success it resets IdpSession, refreshes DynamicManager and calls the
     * three-argument showNext. A null model shows a parameter error and sends nothing.
     */
    @Override
    public void wukongLogin(final LoginResultModel loginResultModel, final VerifyContext context) {
        if (loginResultModel == null) {
            view.showError("err_parameter", AppContextHolder3.getInstance().getContext().getString(R.string.dt_user_common_error_param_invalid), context);
            return;
        }
        view.showLoading();
        LoginRequestBuilder loginRequestBuilder = new LoginRequestBuilder();
        LoginRequestBuilder.LoginRequest loginRequest = loginRequestBuilder.new LoginRequest();
        ApiEventListener _apiLogin = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                UserProfileExtensionObject userProfileObject = (UserProfileExtensionObject) data;
                // IdpSession is reset only after a successful login; a failure leaves it as it is.
                IdpHelper.IdpSession.instance.reset();
                DynamicManager.Companion.getInstance().refresh();
                view.showNext(loginResultModel, userProfileObject, context);
            }

            @Override
            public void onException(String errorCode, String errorReason) {
                view.showError(errorCode, errorReason, context);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
        _apiLogin = TrackerManager.wrapCallback(_apiLogin, ApiEventListener.class,
                activity);
        loginRequest.submit(context.statisticId, loginResultModel, "", _apiLogin);
    }

    /**
     * Confirms a login with token, authCode and loginId. If the result has a non-empty verify2nd,
     * that URL opens in a no-login web view for a second check and the flow stops here. Otherwise
     * the result goes to wukongLogin. This method shows no loading indicator.
     */
    @Override
    public void verifyByAlipayConfirm(String token, String authCode, String loginId, final VerifyContext context) {
        ApiEventListener apiEventListener = new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                final LoginResultModel loginResultModel = (LoginResultModel) data;
                if (loginResultModel != null && !TextUtils.isEmpty(loginResultModel.verify2nd)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", loginResultModel.verify2nd);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToNoLoginCommonWebView(activity, bundle);
                } else {
                    if (loginResultModel != null && NumberUtils.booleanOrDefault(loginResultModel.inActiveToActive, false)) {
                        MainModuleInterface.onInactiveToActive();
                    }
                    wukongLogin(loginResultModel, context);
                }
            }

            @Override
            public void onException(String error, String errorDetail) {
                view.showError(error, errorDetail, context);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

        };

        apiEventListener = TrackerManager.wrapCallback(apiEventListener, ApiEventListener.class,
                activity);
        LoginApiImpl.getInstance().loginByAlipayV2Confirm(token, authCode, loginId, apiEventListener);
    }

    /**
     * Status "0" marks success; receivers match the event to their request by seed.
     */
    public void broadcastIdentifyFinish(String seed) {
        Intent intent = new Intent();
        intent.setAction("action_key_identify_finish");
        intent.putExtra("intent_identify_result_status", "0");
        intent.putExtra("intent_identify_seed", seed);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Status "2" carries the temp code, and an empty code sends nothing at all. A second broadcast
     * on action_key_identify_finish_native_page follows with no extras.
     */
    public void broadcastTempCodeFinish(final String tmpCode, String seed) {
        if (!TextUtils.isEmpty(tmpCode)) {
            Intent intent = new Intent();
            intent.setAction("action_key_identify_finish");
            intent.putExtra("intent_identify_result_status", "2");
            intent.putExtra("intent_key_identify_temp_code", tmpCode);
            intent.putExtra("intent_identify_seed", seed);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            Intent cacheIntent = new Intent();
            cacheIntent.setAction("action_key_identify_finish_native_page");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(cacheIntent);
        }
    }


    /**
     * Status "1" carries the error code and message along with the seed.
     */
    public void broadcastErrorFinish(String errorCode, String errorMsg, String seed) {
        Intent intent = new Intent();
        intent.setAction("action_key_identify_finish");
        intent.putExtra("intent_identify_result_status", "1");
        intent.putExtra("intent_key_error_code", errorCode);
        intent.putExtra("intent_key_error_msg", errorMsg);
        intent.putExtra("intent_identify_seed", seed);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }


    /**
     * Forwards errors to identifyCallback.onError together with this presenter; without a callback
     * the error is dropped and the view is not told, so callers of verifyBySmsCode need one to see
     * failures.
     */
    private void notifyError(String error, String errorMsg, VerifyContext context, IdentifyCallback identifyCallback) {
        if (identifyCallback == null) {
            return;
        }
        identifyCallback.onError(activity, this, error, errorMsg, context);
    }

}
