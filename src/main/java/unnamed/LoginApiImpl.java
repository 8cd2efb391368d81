/*
 * Adapts the LoginAPI calls onto one LoginIService held by a lazily created singleton. Each call
 * turns its arguments into service request models and wraps the caller's ApiEventListener in a
 * service callback. Most methods first reject empty or null required arguments with an
 * err_parameter error or a localized invalid-parameter error, and then return without reaching the
 * service. Login calls attach a SecureModel with the wireless user action, and usually device data
 * built by DeviceInfo3 from the build model, the OS release and a security token. Many calls
 * bracket the request with RpcStatistics: a per-call id, begin before the service call, and
 * success or failure committed in the callback before the listener hears of it. Results reach
 * callers either through the listener directly or through LoginCallbacks.dispatchSuccess and
 * dispatchError, sometimes after conversion to a client object.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.QrcodeLoginRequest;
import com.alibaba.android.dingtalk.userbase.idl.AccountLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.AlipayLoginConfirmModel;
import com.alibaba.android.dingtalk.userbase.idl.AlipayLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.AliyunTokenLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.CommonLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.FaceIdInitModel;
import com.alibaba.android.dingtalk.userbase.idl.FaceIdInitRequest;
import com.alibaba.android.dingtalk.userbase.idl.FaceIdLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.FaceIdModel;
import com.alibaba.android.dingtalk.userbase.idl.FactorModel;
import com.alibaba.android.dingtalk.userbase.idl.FactorResultModel;
import com.alibaba.android.dingtalk.userbase.idl.GetSmsUpTokenRequest;
import com.alibaba.android.dingtalk.userbase.idl.GetSmsUpTokenResponse;
import com.alibaba.android.dingtalk.userbase.idl.IdentifyModel;
import com.alibaba.android.dingtalk.userbase.idl.InitProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.LicenseResultModel;
import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.idl.MailLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCOrgDomainModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCOrgDomainResultModel;
import com.alibaba.android.dingtalk.userbase.idl.OauthLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.PersonalDeviceModel;
import com.alibaba.android.dingtalk.userbase.idl.PhoneModel;
import com.alibaba.android.dingtalk.userbase.idl.SSODtLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.SecureModel;
import com.alibaba.android.dingtalk.userbase.idl.SimVerifyInitModel;
import com.alibaba.android.dingtalk.userbase.idl.SmsLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.SmsUpLoginRequest;
import com.alibaba.android.dingtalk.userbase.idl.UpstreamTokenModel;
import com.alibaba.android.dingtalk.userbase.idl.UserLogoutModel;
import com.alibaba.android.dingtalk.userbase.model.FaceIdInitObject;
import com.alibaba.android.dingtalk.userbase.model.FaceIdObject;
import com.alibaba.android.dingtalk.userbase.model.SimVerifyInitObject;
import com.alibaba.android.dingtalk.userbase.model.UpstreamTokenObject;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.user.api.rpc.LoginAPI;
import com.alibaba.android.user.login.LoginErrorHandler;
import com.alibaba.android.user.login.LoginUtils;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.selrovel.idl.client.RequestHandler;
import com.taobao.dp.DeviceSecuritySDK;

import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

public class LoginApiImpl implements LoginAPI {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to threads that read the field without taking the lock.
     */
    private static volatile LoginApiImpl instance;
    /**
     * Resolved once, when the singleton is constructed. Every request method below sends its call
     * through this one service reference.
     */
    private LoginIService loginService = ServiceLocator3.get(LoginIService.class);

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private LoginApiImpl() {}

    /**
     * Creates the singleton on first use with double-checked locking. The outer unsynchronized
     * check skips the lock once the instance exists. The inner check, made under the class lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static LoginApiImpl getInstance() {
        if (instance == null) {
            synchronized (LoginApiImpl.class) {
                if (instance == null) {
                    instance = new LoginApiImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Requests an auth sign for url with the given authType. An empty or null url is reported to a
     * non-null listener synchronously as err_parameter, and nothing is sent. A null listener does
     * not stop the request: the statistics still begin and commit, and only the notification is
     * skipped.
     */
    @Override
    public void getAuthSign(String url, int authType, final ApiEventListener<String> listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onException("err_parameter", "Bad request param.");
            }
            return;
        }
        // A new statistic id is generated on each call, keyed by the user_import_rpc group and the
        // endpoint path. It is captured as final so both callback methods can commit against it.
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/getAuthSign");
        RequestCallback<String> callback = new RequestCallback<String>() {
            @Override
            public void onLoadSuccess(String result) {
                // The success is committed whether or not a listener is present, so the statistic
                // started below always gets a matching commit when the service reports back.
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                // The failure code from the service is recorded with the statistic before the
                // listener receives code and msg. The Throwable is not passed on to the listener.
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        // begin is recorded before the service call, so the start is in place before any commit
        // the callback makes.
        RpcStatistics.getInstance().begin(statisticId);
        this.loginService.getAuthSign(url, authType, callback);
    }

    /**
     * Same flow and empty-url check as getAuthSign, but it calls getAuthSignV2 on the service. Its
     * statistic id uses the same /logini/getAuthSign path, so both variants are counted under one
     * path.
     */
    @Override
    public void getAuthSignV2(String url, int authType, final ApiEventListener<String> listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onException("err_parameter", "Bad request param.");
            }
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/getAuthSign");
        RequestCallback<String> callback = new RequestCallback<String>() {
            @Override
            public void onLoadSuccess(String result) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        this.loginService.getAuthSignV2(url, authType, callback);
    }

    /**
     * Logs in with an external token from a third party. All four string arguments must be
     * non-empty; any empty one gives a synchronous err_parameter and no request. The callback is a
     * LoginErrorHandler.ResultCallback, so a result arrives through onResult rather than
     * onLoadSuccess.
     */
    @Override
    public void tokenLoginByThirdParty(String type, String externalToken, String detailJson, String subType, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(externalToken) || TextUtils.isEmpty(detailJson) || TextUtils.isEmpty(subType)) {
            if (listener != null) {
                listener.onException("err_parameter", "Bad request param.");
            }
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/tokenLoginByThirdParty");
        final LoginErrorHandler.ResultCallback<LoginResultModel> callback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        // Statistics begin before the task is started, so the measured span also covers the device
        // and token lookups done inside the task.
        RpcStatistics.getInstance().begin(statisticId);
        // The application context is read once here and captured by the Runnable for the SIM state
        // and device name lookups.
        final Context context = AppContextHolder.getInstance().getContext();
        // The SIM state, the device name, DeviceInfo3 and the security tokens are gathered inside
        // a Runnable handed to a task from ActivityUtils.createTask, and the service call is made
        // from there. This method returns once the task is started.
        ActivityUtils.createTask("LoginApiImpl").start(new Runnable() {
            @Override
            @SneakyThrows
            public void run() {
                // @SneakyThrows on run lets checked exceptions from these lookups leave run, which
                // as a Runnable method cannot declare them.
                boolean simState = LoginUtils.getSimState(context);
                // The device name is derived from the SIM state just read, so these two calls must
                // stay in this order.
                String deviceName = LoginUtils.getDeviceName(context, simState);
                // The third DeviceInfo3 argument here is the umid token from SecurityTokens.
                // toDeviceInfo below turns the object into the PersonalDeviceModel sent with the
                // request.
                DeviceInfo3 info = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
                SecureModel secureModel = new SecureModel();
                secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
                LoginApiImpl.this.loginService.tokenLoginByThirdParty(type, externalToken, detailJson, subType, deviceName, info.toDeviceInfo(), secureModel, callback);
            }
        });
    }

    /**
     * Checks a phone number with the service. With a null listener nothing happens at all: no
     * validation, no statistics and no request. The reply goes to PhoneCheckCallback, which sends
     * a non-null CheckResultModel through LoginErrorHandler before it is turned into a
     * CheckPhoneResult.
     */
    @Override
    public void checkPhoneNumber(String countryCode, String phoneNumber, final ApiEventListener<CheckPhoneResult> listener) {
        if (listener != null) {
            // the country code is sent without its leading "+"
            String trimmedCode = null;
            if (countryCode != null) {
                // replaceAll removes every plus sign, not only a leading one. For example "+86"
                // becomes "86", while a bare "+" becomes an empty string that the check below
                // rejects.
                trimmedCode = countryCode.replaceAll("\\+", "");
            }
            if (TextUtils.isEmpty(trimmedCode) || TextUtils.isEmpty(phoneNumber)) {
                // The parameter error is posted as a Runnable through MainHandler6 rather than
                // being invoked on the listener inline.
                MainHandler6.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onException("err_parameter", "Bad request param.");
                    }
                });
                return;
            }
            String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/checkPhoneNumber");
            // A TimeoutFilter with timeoutMillis of 2000 is added as a before-filter on this
            // request's callback.
            TimeoutFilter filter = new TimeoutFilter();
            filter.timeoutMillis = 2000;
            // PhoneCheckCallback keeps the statistic id and the listener, so it can commit the
            // statistic and notify the listener when the reply arrives.
            RequestHandler callback = new PhoneCheckCallback(this, statisticId, listener);
            RpcStatistics.getInstance().begin(statisticId);
            callback.addBeforeFiler(filter);
            // The trimmed code and the number pass through a PhoneNumberHolder and are then copied
            // field by field into the PhoneModel the service receives.
            PhoneNumberHolder holder = new PhoneNumberHolder();
            holder.countryCode = trimmedCode;
            holder.phoneNumber = phoneNumber;
            PhoneModel phoneModel = new PhoneModel();
            phoneModel.countryCode = holder.countryCode;
            phoneModel.phoneNumber = holder.phoneNumber;
            this.loginService.checkPhoneNumber(phoneModel, callback);
        }
    }

    /**
     * Sends s and i to the service's faceIdCheckPwd and forwards the Boolean reply unchanged. An
     * empty s is posted as err_parameter through MainHandler6, but only when a listener exists;
     * either way the method returns without a request.
     */
    @Override
    public void faceIdCheckPwd(String s, int i, final ApiEventListener<Boolean> apiEventListener) {
        if (TextUtils.isEmpty(s)) {
            if (apiEventListener != null) {
                MainHandler6.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        apiEventListener.onException("err_parameter", "Bad request param.");
                    }
                });
            }
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/faceIdCheckPwd");
        RequestCallback<Boolean> callback = new RequestCallback<Boolean>() {
            @Override
            public void onLoadSuccess(Boolean aBoolean) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (apiEventListener != null) {
                    apiEventListener.onDataReceived(aBoolean);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (apiEventListener != null) {
                    apiEventListener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        this.loginService.faceIdCheckPwd(s, i, callback);
    }

    /**
     * Takes no input, so there is no parameter check. The FaceIdModel from the service is
     * converted with FaceIdObject.fromIdl before delivery.
     */
    @Override
    public void getFaceId(final ApiEventListener<FaceIdObject> listener) {
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/getFaceId");
        RequestCallback<FaceIdModel> callback = new RequestCallback<FaceIdModel>() {
            @Override
            public void onLoadSuccess(FaceIdModel faceIdModel) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    // The conversion runs only when there is a listener to receive its result.
                    listener.onDataReceived(FaceIdObject.fromIdl(faceIdModel));
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        this.loginService.getFaceId(callback);
    }

    /**
     * No argument is validated here. The service's FaceIdInitModel is converted with
     * FaceIdInitObject.fromIdl. faceIdInitV2 and faceIdInitV3 follow the same flow and share the
     * /logini/faceIdInit statistic path with this method.
     */
    @Override
    public void faceIdInit(String zimId, String certName, int certType, int faceIdVersion, final ApiEventListener<FaceIdInitObject> listener) {
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/faceIdInit");
        RequestCallback<FaceIdInitModel> callback = new RequestCallback<FaceIdInitModel>() {
            @Override
            public void onLoadSuccess(FaceIdInitModel faceIdInitModel) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(FaceIdInitObject.fromIdl(faceIdInitModel));
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        this.loginService.faceIdInit(zimId, certName, certType, faceIdVersion, callback);
    }

    /**
     * Differs from faceIdInit only in also passing phoneNumber as a long and in calling
     * faceIdInitV2 on the service.
     */
    @Override
    public void faceIdInitV2(String zimId, long phoneNumber, String certName, int certType, int faceIdVersion, final ApiEventListener<FaceIdInitObject> listener) {
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/faceIdInit");
        RequestCallback<FaceIdInitModel> callback = new RequestCallback<FaceIdInitModel>() {
            @Override
            public void onLoadSuccess(FaceIdInitModel faceIdInitModel) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(FaceIdInitObject.fromIdl(faceIdInitModel));
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        this.loginService.faceIdInitV2(zimId, phoneNumber, certName, certType, faceIdVersion, callback);
    }

    /**
     * Forwards a prebuilt FaceIdInitRequest as it is. The request is not checked for null here.
     */
    @Override
    public void faceIdInitV3(FaceIdInitRequest request, final ApiEventListener<FaceIdInitObject> listener) {
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/faceIdInit");
        RequestCallback<FaceIdInitModel> callback = new RequestCallback<FaceIdInitModel>() {
            @Override
            public void onLoadSuccess(FaceIdInitModel faceIdInitModel) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(FaceIdInitObject.fromIdl(faceIdInitModel));
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        this.loginService.faceIdInitV3(request, callback);
    }

    @Override
    @SneakyThrows
    public void faceIdLogin(String faceIdZimId, String md5, String password, String userIdentify, String orgIdentify, final ApiEventListener<LoginResultModel> listener) {
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/faceIdLogin");
        RequestCallback<LoginResultModel> callback = new RequestCallback<LoginResultModel>() {
            @Override
            public void onLoadSuccess(LoginResultModel loginResultModel) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(loginResultModel);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.entrance = "login";
        // The device info is built inline and converted with toDeviceInfo. orgIdentify goes after
        // the SecureModel, following the service method's own argument order.
        this.loginService.faceIdLogin(faceIdZimId, md5, password, userIdentify, new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), DeviceSecuritySDK.getInstance(AppContextHolder.getInstance().getContext()).getSecurityToken()).toDeviceInfo(), secureModel, orgIdentify, callback);
    }

    /**
     * Sends the zim id, version and strategy to the service's checkFaceId. The Void reply is
     * passed on as received, with statistics under /logini/checkFaceId.
     */
    @Override
    public void checkFaceId(String faceIdZimId, int faceIdVersion, int faceIdStrategy, final ApiEventListener<Void> listener) {
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/checkFaceId");
        RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onLoadSuccess(Void aVoid) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(aVoid);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        this.loginService.checkFaceId(faceIdZimId, faceIdVersion, faceIdStrategy, callback);
    }

    /**
     * Requests an upstream token for the joined country code and number. An empty country code or
     * number is posted as err_parameter through MainHandler6 when a listener is present.
     */
    @Override
    public void getUpstreamToken(String countryCode, String phoneNumber, final ApiEventListener<UpstreamTokenObject> listener) {
        if ((TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phoneNumber)) && listener != null) {
            MainHandler6.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onException("err_parameter", "Bad request param.");
                }
            });
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/getUpstreamToken");
        // The mobile is built by joining the country code, "-" and the number, so "86" and "12345"
        // become "86-12345". The same string is later copied into the result's yourPhoneNumber.
        final String join = StringUtils4.join(countryCode, "-", phoneNumber);
        RequestCallback<UpstreamTokenModel> callback = new RequestCallback<UpstreamTokenModel>() {
            @Override
            public void onLoadSuccess(UpstreamTokenModel upstreamTokenModel) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    UpstreamTokenObject object = UpstreamTokenObject.fromIdl(upstreamTokenModel);
                    // The null check only guards the field write. The listener is called with the
                    // converted object either way, even when it is null.
                    if (object != null) {
                        object.yourPhoneNumber = join;
                    }
                    listener.onDataReceived(object);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        // The service receives only the joined string, not the separate country code and number.
        this.loginService.getUpstreamToken(join, callback);
    }

    /**
     * Like getUpstreamToken, but it sends a GetSmsUpTokenRequest carrying the joined mobile and
     * the scene. It records under /logini/getUpstreamTokenV2 and converts the reply with
     * UpstreamTokenObject.fromSmsUpIdl.
     */
    @Override
    public void getSmsUpToken(String countryCode, String phoneNumber, String scene, final ApiEventListener<UpstreamTokenObject> listener) {
        if ((TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phoneNumber)) && listener != null) {
            MainHandler6.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    listener.onException("err_parameter", "Bad request param.");
                }
            });
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/getUpstreamTokenV2");
        final String join = StringUtils4.join(countryCode, "-", phoneNumber);
        RequestCallback<GetSmsUpTokenResponse> callback = new RequestCallback<GetSmsUpTokenResponse>() {
            @Override
            public void onLoadSuccess(GetSmsUpTokenResponse response) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    UpstreamTokenObject object = UpstreamTokenObject.fromSmsUpIdl(response);
                    if (object != null) {
                        object.yourPhoneNumber = join;
                    }
                    listener.onDataReceived(object);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        GetSmsUpTokenRequest smsUpTokenRequest = new GetSmsUpTokenRequest();
        smsUpTokenRequest.mobile = join;
        smsUpTokenRequest.scene = scene;
        this.loginService.getSmsUpToken(smsUpTokenRequest, callback);
    }

    /**
     * Logs in with a phone token and a phone number, both of which must be non-empty. isSimData,
     * simChangeId and autoApplyAuthKey are forwarded unchecked. The device info uses the umid
     * token, and statistics go under /logini/upstreamLogin.
     */
    @Override
    @SneakyThrows
    public void upstreamTokenLogin(String phoneToken, String yourPhoneNumber, String isSimData, String simChangeId, String autoApplyAuthKey, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(phoneToken) || TextUtils.isEmpty(yourPhoneNumber)) {
            if (listener != null) {
                MainHandler6.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onException("err_parameter", "Bad request param.");
                    }
                });
            }
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/upstreamLogin");
        RequestCallback<LoginResultModel> callback = new RequestCallback<LoginResultModel>() {
            @Override
            public void onLoadSuccess(LoginResultModel result) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        DeviceInfo3 deviceInfo3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        this.loginService.upstreamTokenLogin(deviceInfo3.toDeviceInfo(), phoneToken, yourPhoneNumber, isSimData, simChangeId, secureModel, autoApplyAuthKey, callback);
    }

    /**
     * Builds an SmsUpLoginRequest with an IdentifyModel made from mobile and tmpCode, plus
     * smsToken and takeBack. mobile and smsToken are required; tmpCode may be empty or null.
     * Statistics go under /logini/upstreamLoginV2.
     */
    @Override
    @SneakyThrows
    public void loginBySmsUpV2(String mobile, String smsToken, String tmpCode, String entrance, long historyId, boolean takeBack, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(smsToken)) {
            if (listener != null) {
                MainHandler6.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onException("err_parameter", "Bad request param.");
                    }
                });
            }
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/upstreamLoginV2");
        RequestCallback<LoginResultModel> callback = new RequestCallback<LoginResultModel>() {
            @Override
            public void onLoadSuccess(LoginResultModel result) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        // mobile and tmpCode identify the user inside the request object rather than being passed
        // as separate service arguments.
        IdentifyModel identifyModel = new IdentifyModel();
        identifyModel.mobile = mobile;
        identifyModel.tmpCode = tmpCode;
        SmsUpLoginRequest loginRequest = new SmsUpLoginRequest();
        loginRequest.identify = identifyModel;
        loginRequest.smsToken = smsToken;
        loginRequest.takeBack = takeBack;
        // historyId is attached only when LoginUtils.isValidHistoryId accepts it. Otherwise the
        // request field keeps its default.
        if (LoginUtils.isValidHistoryId(historyId)) {
            loginRequest.historyId = historyId;
        }
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        // Here the umid token goes into pdmUmidToken, and DeviceInfo3 supplies only pdmTitle and
        // pdmModel. No PersonalDeviceModel is passed to this service method.
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        secureModel.entrance = entrance;
        DeviceInfo3 info = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        secureModel.pdmTitle = info.title;
        secureModel.pdmModel = info.model;
        this.loginService.loginBySmsUpV2(loginRequest, secureModel, callback);
    }

    /**
     * Tells the service that upstream token login is starting for the number, which must be
     * non-empty. No statistics are kept, and the Void reply is forwarded as it is.
     */
    @Override
    public void startUpstreamTokenLogin(String yourPhoneNumber, final ApiEventListener<Void> listener) {
        if (TextUtils.isEmpty(yourPhoneNumber)) {
            if (listener != null) {
                MainHandler6.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onException("err_parameter", "Bad request param.");
                    }
                });
            }
            return;
        }
        RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onLoadSuccess(Void aVoid) {
                if (listener != null) {
                    listener.onDataReceived(aVoid);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        this.loginService.startUpstreamTokenLogin(yourPhoneNumber, callback);
    }

    /**
     * Checks a license key under a policy; an empty key posts err_parameter through MainHandler6.
     * ApiEventCallback is given the listener and only supplies convert, so delivery to the
     * listener is handled by that class, after this conversion.
     */
    @Override
    public void checkLicense(String key, int policy, final ApiEventListener<LicenseCheckResult> listener) {
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                MainHandler6.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onException("err_parameter", "Bad request param.");
                    }
                });
            }
            return;
        }
        ApiEventCallback apiEventCallback = new ApiEventCallback<LicenseCheckResult, LicenseResultModel>(listener) {
            @Override
            public LicenseCheckResult convert(LicenseResultModel resultModel) {
                // A null model converts to a null result rather than to an empty
                // LicenseCheckResult.
                if (resultModel == null) {
                    return null;
                }
                LicenseCheckResult result = new LicenseCheckResult();
                result.key = resultModel.key;
                // The boxed visible value is reduced to a primitive through NumberUtils.unbox,
                // with false passed as the default argument.
                result.visible = NumberUtils.unbox(resultModel.visible, false);
                result.allianceCode = resultModel.allianceCode;
                return result;
            }
        };
        this.loginService.checkLicense(key, policy, apiEventCallback);
    }

    /**
     * Fetches a temporary code. convert is the identity, so the string from the service reaches
     * the listener unchanged. There is no input to validate.
     */
    @Override
    public void getTmpCode(final ApiEventListener<String> listener) {
        ApiEventCallback apiEventCallback = new ApiEventCallback<String, String>(listener) {
            @Override
            public String convert(String str) {
                return str;
            }
        };
        this.loginService.getTmpCode(apiEventCallback);
    }

    /**
     * Accepts the key under the policy, with the same empty-key check as checkLicense. Here a
     * plain RequestCallback forwards the Void reply, and no statistics are kept.
     */
    @Override
    public void acceptLicense(String key, int policy, final ApiEventListener<Void> listener) {
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                MainHandler6.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onException("err_parameter", "Bad request param.");
                    }
                });
            }
            return;
        }
        RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onLoadSuccess(Void aVoid) {
                if (listener != null) {
                    listener.onDataReceived(aVoid);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        this.loginService.acceptLicense(key, policy, callback);
    }

    /**
     * sms, password and loginEntrance must be non-empty, while tmpCode may be empty. The reply
     * goes through a LoginErrorHandler.ResultCallback, with statistics under /logini/loginByUic
     * and device info built from the umid token.
     */
    @Override
    @SneakyThrows
    public void loginByUic(String sms, String password, String tmpCode, String loginEntrance, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(sms) || TextUtils.isEmpty(password) || TextUtils.isEmpty(loginEntrance)) {
            if (listener != null) {
                MainHandler6.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onException("err_parameter", "Bad request param.");
                    }
                });
            }
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/loginByUic");
        LoginErrorHandler.ResultCallback<LoginResultModel> callback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                if (listener != null) {
                    listener.onDataReceived(result);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        DeviceInfo3 deviceInfo3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        this.loginService.loginByUic(deviceInfo3.toDeviceInfo(), sms, password, tmpCode, loginEntrance, secureModel, callback);
    }

    /**
     * Starts SIM verification for phoneNumber, with no local checks and no statistics. The list of
     * SimVerifyInitModel is converted by SimVerifyInitObject.fromIDLModelList before it reaches
     * the listener.
     */
    @Override
    public void simVerifyInit(String phoneNumber, String tmpCode, ApiEventListener<List<SimVerifyInitObject>> apiEventListener) {
        ApiEventCallback<List<SimVerifyInitObject>, List<SimVerifyInitModel>> apiEventCallback = new ApiEventCallback<List<SimVerifyInitObject>, List<SimVerifyInitModel>>(apiEventListener) {
            @Override
            public List<SimVerifyInitObject> convert(List<SimVerifyInitModel> models) {
                return SimVerifyInitObject.fromIDLModelList(models);
            }
        };
        // A TimeoutFilter with timeoutMillis of 5000 is added before the request, compared with
        // the 2000 used by checkPhoneNumber.
        TimeoutFilter timeoutFilter = new TimeoutFilter();
        timeoutFilter.timeoutMillis = 5000;
        apiEventCallback.addBeforeFiler(timeoutFilter);
        this.loginService.simVerifyInit(phoneNumber, tmpCode, apiEventCallback);
    }

    /**
     * Completes a SIM verification login. Arguments are not checked and no statistics are kept.
     * Inside onException the callback's own code parameter hides the method's code argument, so
     * the listener gets the service's code.
     */
    @Override
    @SneakyThrows
    public void simVerifyLogin(String config, String data, String phoneNumber, String code, String entrance, final ApiEventListener<LoginResultModel> listener) {
        RequestCallback<LoginResultModel> callback = new RequestCallback<LoginResultModel>() {
            @Override
            public void onLoadSuccess(LoginResultModel loginResultModel) {
                if (listener != null) {
                    listener.onDataReceived(loginResultModel);
                }
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                if (listener != null) {
                    listener.onException(code, msg);
                }
            }
        };
        // Device info here uses DeviceSecuritySDK's security token, as in faceIdLogin, rather than
        // the umid token.
        DeviceInfo3 deviceInfo3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), DeviceSecuritySDK.getInstance(AppContextHolder.getInstance().getContext()).getSecurityToken());
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        this.loginService.simVerifyLogin(config, data, phoneNumber, code, deviceInfo3.toDeviceInfo(), secureModel, entrance, callback);
    }

    /**
     * Logs in with a temporary token. An empty token is reported through
     * LoginCallbacks.dispatchError with an empty code and the localized invalid-parameter message,
     * not with err_parameter. No statistics are kept for this call.
     */
    @Override
    @SneakyThrows
    public void loginByTempToken(String tempToken, String regSourceDls, long savingPlan, String reportLastLoginSuccess, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(tempToken)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        DeviceInfo3 deviceInfo = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        this.loginService.loginByTempToken(deviceInfo.toDeviceInfo(), tempToken, regSourceDls, savingPlan, reportLastLoginSuccess, secureModel, loginCallback);
    }

    /**
     * Account and password login; both must be non-empty. The SecureModel entrance is fixed to
     * "login", while the caller's loginEntrance and loginSecUmid are passed as separate service
     * arguments. Statistics go under /logini/loginByPwd.
     */
    @Override
    @SneakyThrows
    public void login(String loginAccount, String loginPassword, String loginEntrance, String loginSecUmid, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(loginAccount) || TextUtils.isEmpty(loginPassword)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/loginByPwd");
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.entrance = "login";
        this.loginService.login(info3.toDeviceInfo(), loginAccount, loginPassword, loginEntrance, loginSecUmid, secureModel, loginCallback);
    }

    /**
     * Email and password login through the service's loginByAccountPwd. Both values must be
     * non-empty. It records under the same /logini/loginByPwd path as login, so the two calls
     * share statistics.
     */
    @Override
    @SneakyThrows
    public void loginByEmailPwd(String emailAddress, String password, String loginEntrance, String loginSecUmid, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(emailAddress) || TextUtils.isEmpty(password)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/loginByPwd");
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.entrance = "login";
        // The EMAIL channel value is passed next to the address to the shared account-password
        // endpoint.
        this.loginService.loginByAccountPwd(info3.toDeviceInfo(), emailAddress, AccountLoginModel.AccountChannel.EMAIL.value(), password, loginEntrance, loginSecUmid, secureModel, loginCallback);
    }

    /**
     * Logs in by fromToken, which must be non-empty. tokenExtra, regSourceDls, orgCodes and
     * phoneToken are forwarded unchecked, with statistics under /logini/bySelectUser.
     */
    @Override
    @SneakyThrows
    public void loginBySelectUser(String fromToken, String tokenExtra, String regSourceDls, String entrance, List<String> orgCodes, String phoneToken, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(fromToken)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/bySelectUser");
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        DeviceInfo3 deviceInfo3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        // An empty or null entrance leaves SecureModel.entrance unset instead of sending an empty
        // string.
        if (!TextUtils.isEmpty(entrance)) {
            secureModel.entrance = entrance;
        }
        this.loginService.loginBySelectUser(deviceInfo3.toDeviceInfo(), fromToken, tokenExtra, regSourceDls, orgCodes, phoneToken, secureModel, loginCallback);
    }

    /**
     * Forwards by position to the eight-argument tokenLogin, with null as the final entrance, so
     * the SecureModel entrance ends up null. The parameter names differ between the two methods:
     * this method's entrance and source become the other method's source and loginEntrance.
     */
    @Override
    public void tokenLogin(String code, String licenseKey, String smsToken, String entrance, String source, String isGetToken, ApiEventListener<LoginResultModel> listener) {
        tokenLogin(code, licenseKey, smsToken, entrance, source, isGetToken, null, listener);
    }

    /**
     * Token login that needs a non-empty accessToken and accessSecret. Before sending, it sets the
     * device model's country code from the system locale when one is configured. Statistics go
     * under /logini/tokenLogin.
     */
    @Override
    @SneakyThrows
    public void tokenLogin(String accessToken, String accessSecret, String tmpCode, String source, String loginEntrance, String isGetToken, String entrance, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(accessSecret)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        final String statisticId = RpcStatistics.getInstance().genStatisticId("user_import_rpc", "/logini/tokenLogin");
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                RpcStatistics.getInstance().commitSuccess(statisticId);
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                RpcStatistics.getInstance().commitFailed(statisticId, code);
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        RpcStatistics.getInstance().begin(statisticId);
        // The PersonalDeviceModel is kept in a variable so its countryCode can be set next. For
        // example, a locale with country "CN" sends "CN".
        PersonalDeviceModel deviceModel = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext())).toDeviceInfo();
        Locale appLocale = AppContextHolder.getInstance().config.getSystemLocale();
        if (appLocale != null) {
            deviceModel.countryCode = appLocale.getCountry();
        }
        SecureModel secureModel = new SecureModel();
        // An entrance of "register" is sent as "reg". Any other value, including null, is sent
        // unchanged.
        secureModel.entrance = "register".equals(entrance) ? "reg" : entrance;
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        this.loginService.tokenLogin(deviceModel, accessToken, accessSecret, tmpCode, source, loginEntrance, secureModel, isGetToken, loginCallback);
    }

    /**
     * Reports deviceToken and deviceModel, both of which are required. The caller's SecureModel is
     * sent as given, and the local device info is added.
     */
    @Override
    @SneakyThrows
    public void reportForLost(String deviceToken, String deviceModel, SecureModel secureModel, final ApiEventListener<String> listener) {
        if (TextUtils.isEmpty(deviceToken) || TextUtils.isEmpty(deviceModel)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        RequestCallback<String> callback = new RequestCallback<String>() {
            @Override
            public void onLoadSuccess(String s) {
                LoginCallbacks.dispatchSuccess(listener, s);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        this.loginService.reportForLost(deviceToken, deviceModel, secureModel, info3.toDeviceInfo(), callback);
    }

    /**
     * Mail-token login; mailToken and isGetToken are both required. The request also carries
     * MailTokenSource.getToken() and a device name, and it uses a plain RequestCallback rather
     * than a LoginErrorHandler.ResultCallback.
     */
    @Override
    @SneakyThrows
    public void mailTokenLogin(String mailToken, String isGetToken, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(mailToken) || TextUtils.isEmpty(isGetToken)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        RequestCallback<LoginResultModel> callback = new RequestCallback<LoginResultModel>() {
            @Override
            public void onLoadSuccess(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        DeviceInfo3 deviceInfo3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        // The SIM state is read first because getDeviceName takes it as input.
        boolean simState = LoginUtils.getSimState(AppContextHolder.getInstance().getContext());
        String deviceName = LoginUtils.getDeviceName(AppContextHolder.getInstance().getContext(), simState);
        this.loginService.loginByMailToken(deviceInfo3.toDeviceInfo(), mailToken, isGetToken, MailTokenSource.getToken(), deviceName, secureModel, callback);
    }

    /**
     * Face-id login in which only faceIdZimId is required. identifyMobile and identifyCode go into
     * the IdentifyModel as mobile and tmpCode and may be empty. historyId is applied only when it
     * is valid.
     */
    @Override
    @SneakyThrows
    public void loginByFaceIdV2(String identifyMobile, String identifyCode, String faceIdZimId, int faceIdVersion, long historyId, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(faceIdZimId)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        IdentifyModel identifyModel = new IdentifyModel();
        identifyModel.mobile = identifyMobile;
        identifyModel.tmpCode = identifyCode;
        FaceIdLoginModel faceIdLoginModel = new FaceIdLoginModel();
        faceIdLoginModel.identify = identifyModel;
        faceIdLoginModel.faceIdZimId = faceIdZimId;
        faceIdLoginModel.faceIdVersion = faceIdVersion;
        if (LoginUtils.isValidHistoryId(historyId)) {
            faceIdLoginModel.historyId = historyId;
        }
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        secureModel.pdmTitle = info3.title;
        secureModel.pdmModel = info3.model;
        this.loginService.loginByFaceIdV2(faceIdLoginModel, secureModel, loginCallback);
    }

    /**
     * Only authCode is required. It uses the same IdentifyModel and historyId handling as
     * loginByFaceIdV2, and also puts the caller's entrance in the SecureModel.
     */
    @Override
    @SneakyThrows
    public void loginByAlipayV2(String identifyMobile, String identifyCode, String authCode, String entrance, long historyId, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(authCode)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        IdentifyModel identifyModel = new IdentifyModel();
        identifyModel.mobile = identifyMobile;
        identifyModel.tmpCode = identifyCode;
        AlipayLoginModel alipayLoginModel = new AlipayLoginModel();
        alipayLoginModel.identify = identifyModel;
        alipayLoginModel.alipayAuthCode = authCode;
        if (LoginUtils.isValidHistoryId(historyId)) {
            alipayLoginModel.historyId = historyId;
        }
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        secureModel.entrance = entrance;
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        secureModel.pdmTitle = info3.title;
        secureModel.pdmModel = info3.model;
        this.loginService.loginByAlipayV2(alipayLoginModel, secureModel, loginCallback);
    }

    /**
     * Only mailToken is required. It builds the same kind of IdentifyModel and SecureModel as the
     * other V2 logins, but sets no entrance.
     */
    @Override
    @SneakyThrows
    public void loginByMailV2(String mobile, String tmpCode, String mailToken, long historyId, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(mailToken)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        IdentifyModel identifyModel = new IdentifyModel();
        identifyModel.mobile = mobile;
        identifyModel.tmpCode = tmpCode;
        MailLoginModel mailLoginModel = new MailLoginModel();
        mailLoginModel.identify = identifyModel;
        mailLoginModel.mailToken = mailToken;
        if (LoginUtils.isValidHistoryId(historyId)) {
            mailLoginModel.historyId = historyId;
        }
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        secureModel.pdmTitle = info3.title;
        secureModel.pdmModel = info3.model;
        this.loginService.loginByMailV2(mailLoginModel, secureModel, loginCallback);
    }

    /**
     * Signs in with an email code through the service's signInByTmpCode. token and accountId are
     * required. The account channel is fixed to EMAIL, and the locale's country is added when a
     * locale is available.
     */
    @Override
    public void signInByEmailCode(String accountId, String tmpCode, String token, int bizType, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(accountId)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        AccountLoginModel accountLoginModel = new AccountLoginModel();
        accountLoginModel.accountId = accountId;
        accountLoginModel.channel = AccountLoginModel.AccountChannel.EMAIL.value();
        CommonLoginModel loginModel = new CommonLoginModel();
        loginModel.accountLoginModel = accountLoginModel;
        loginModel.token = token;
        loginModel.tmpCode = tmpCode;
        loginModel.bizType = bizType;
        // getCountry gives the locale's region code, such as "DE" for a German locale. A null
        // locale leaves countryCode unset.
        Locale appLocale = AppContextHolder.getInstance().config.getSystemLocale();
        if (appLocale != null) {
            loginModel.countryCode = appLocale.getCountry();
        }
        // buildSecureModel supplies the shared fields. A bizType of 14 gives the entrance "reg";
        // any other value gives an empty entrance string.
        this.loginService.signInByTmpCode(loginModel, buildSecureModel(bizType == 14 ? "reg" : ""), loginCallback);
    }

    /**
     * Only emailAddress is checked. countryCode and bizType are passed through, and the service's
     * string reply goes to callback through LoginCallbacks.
     */
    @Override
    public void sendEmailVerifyCode(String emailAddress, String countryCode, int bizType, final ApiEventListener<String> callback) {
        if (TextUtils.isEmpty(emailAddress)) {
            LoginCallbacks.dispatchError(callback, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        RequestCallback<String> loginCallback = new RequestCallback<String>() {
            @Override
            public void onLoadSuccess(String result) {
                LoginCallbacks.dispatchSuccess(callback, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(callback, code, msg);
            }
        };
        this.loginService.sendEmailVerifyCode(emailAddress, countryCode, bizType, loginCallback);
    }

    /**
     * SMS login that accepts either tmpCode or smsToken. It rejects the call only when both are
     * empty, so a tmpCode of "x" with an empty smsToken still goes ahead. handleHistorySms becomes
     * the model's takeBack flag.
     */
    @Override
    @SneakyThrows
    public void loginBySmsV2(String mobile, String tmpCode, String smsToken, String entrance, long historyId, boolean handleHistorySms, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(tmpCode) && TextUtils.isEmpty(smsToken)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        IdentifyModel identifyModel = new IdentifyModel();
        identifyModel.mobile = mobile;
        identifyModel.tmpCode = tmpCode;
        SmsLoginModel smsLoginModel = new SmsLoginModel();
        smsLoginModel.identify = identifyModel;
        smsLoginModel.smsToken = smsToken;
        smsLoginModel.takeBack = handleHistorySms;
        if (LoginUtils.isValidHistoryId(historyId)) {
            smsLoginModel.historyId = historyId;
        }
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        secureModel.entrance = entrance;
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        secureModel.pdmTitle = info3.title;
        secureModel.pdmModel = info3.model;
        this.loginService.loginBySmsV2(smsLoginModel, secureModel, loginCallback);
    }

    /**
     * Variant that takes a prebuilt SmsLoginModel, which must be non-null and is sent as it is.
     * Only the SecureModel is filled in here.
     */
    @Override
    @SneakyThrows
    public void loginBySmsV2(SmsLoginModel smsLoginModel, String entrance, final ApiEventListener<LoginResultModel> listener) {
        if (smsLoginModel == null) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        secureModel.entrance = entrance;
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        secureModel.pdmTitle = info3.title;
        secureModel.pdmModel = info3.model;
        this.loginService.loginBySmsV2(smsLoginModel, secureModel, loginCallback);
    }

    /**
     * QR code login; only qrCode is required. bizScene, entrance, tmpCode and mobile are
     * forwarded, and historyId is applied only when LoginUtils accepts it.
     */
    @Override
    @SneakyThrows
    public void loginByQrCodeV2(String bizScene, String qrCode, String entrance, String tmpCode, String mobile, long historyId, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(qrCode)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        IdentifyModel identifyModel = new IdentifyModel();
        identifyModel.mobile = mobile;
        identifyModel.tmpCode = tmpCode;
        QrcodeLoginRequest qrcodeLoginRequest = new QrcodeLoginRequest();
        qrcodeLoginRequest.identify = identifyModel;
        qrcodeLoginRequest.bizScene = bizScene;
        qrcodeLoginRequest.code = qrCode;
        if (LoginUtils.isValidHistoryId(historyId)) {
            qrcodeLoginRequest.historyId = historyId;
        }
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        secureModel.entrance = entrance;
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        secureModel.pdmTitle = info3.title;
        secureModel.pdmModel = info3.model;
        this.loginService.loginByQrCodeV2(qrcodeLoginRequest, secureModel, loginCallback);
    }

    /**
     * An empty deviceToken is reported as success with a null result, and no request is sent.
     * Otherwise the token is wrapped in a UserLogoutModel.
     */
    @Override
    public void logout(String deviceToken, final ApiEventListener<Void> listener) {
        if (TextUtils.isEmpty(deviceToken)) {
            LoginCallbacks.dispatchSuccess(listener, null);
            return;
        }
        UserLogoutModel userLogoutModel = new UserLogoutModel();
        userLogoutModel.deviceToken = deviceToken;
        RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onLoadSuccess(Void aVoid) {
                LoginCallbacks.dispatchSuccess(listener, aVoid);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        this.loginService.logout(userLogoutModel, callback);
    }

    /**
     * Confirms an Alipay login. alipayToken is required, while mobile and pwd are sent as given.
     * The entrance is fixed to "login".
     */
    @Override
    @SneakyThrows
    public void loginByAlipayV2Confirm(String alipayToken, String mobile, String pwd, final ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(alipayToken)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        secureModel.pdmTitle = info3.title;
        secureModel.pdmModel = info3.model;
        secureModel.entrance = "login";
        AlipayLoginConfirmModel alipayLoginConfirmModel = new AlipayLoginConfirmModel();
        alipayLoginConfirmModel.alipayToken = alipayToken;
        alipayLoginConfirmModel.mobile = mobile;
        alipayLoginConfirmModel.pwd = pwd;
        this.loginService.loginByAlipayV2Confirm(alipayLoginConfirmModel, secureModel, loginCallback);
    }

    /**
     * An empty mobile gives success with null instead of an error. Otherwise the Integer status
     * from the service is passed through.
     */
    @Override
    public void queryMobileStatus(String mobile, final ApiEventListener<Integer> listener) {
        if (TextUtils.isEmpty(mobile)) {
            LoginCallbacks.dispatchSuccess(listener, null);
            return;
        }
        RequestCallback<Integer> callback = new RequestCallback<Integer>() {
            @Override
            public void onLoadSuccess(Integer result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        this.loginService.queryMobileStatus(mobile, callback);
    }

    /**
     * Both models are required and are sent exactly as the caller built them. This method adds no
     * device or token data.
     */
    @Override
    public void queryLoginFactor(FactorModel factorModel, SecureModel secureModel, final ApiEventListener<FactorResultModel> listener) {
        if (factorModel == null || secureModel == null) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        RequestCallback<FactorResultModel> callback = new RequestCallback<FactorResultModel>() {
            @Override
            public void onLoadSuccess(FactorResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        this.loginService.queryLoginFactor(factorModel, secureModel, callback);
    }

    /**
     * Only null is rejected here, so an empty email or checkSecurity string still reaches the
     * service.
     */
    @Override
    public void sendMailToken(String email, String checkSecurity, final ApiEventListener<String> callback) {
        if (email == null || checkSecurity == null) {
            LoginCallbacks.dispatchError(callback, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        RequestCallback<String> loginCallback = new RequestCallback<String>() {
            @Override
            public void onLoadSuccess(String result) {
                LoginCallbacks.dispatchSuccess(callback, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(callback, code, msg);
            }
        };
        this.loginService.sendMailToken(email, checkSecurity, loginCallback);
    }

    /**
     * Only a null accountModel or null pwd is rejected, so an empty pwd is still sent.
     */
    @Override
    public void getMobileOfAccount(AccountLoginModel accountModel, String pwd, final ApiEventListener<String> callback) {
        if (accountModel == null || pwd == null) {
            LoginCallbacks.dispatchError(callback, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        RequestCallback<String> loginCallback = new RequestCallback<String>() {
            @Override
            public void onLoadSuccess(String result) {
                LoginCallbacks.dispatchSuccess(callback, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(callback, code, msg);
            }
        };
        this.loginService.getMobileOfAccount(accountModel, pwd, loginCallback);
    }

    /**
     * Builds the SecureModel used by signInByEmailCode, loginByOIDC, loginByDt and
     * loginByOauthCodeV2. It holds the wireless user action, the umid token, the DeviceInfo3 title
     * and model, and the given entrance.
     */
    @SneakyThrows
    private static SecureModel buildSecureModel(String entrance) {
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        DeviceInfo3 info3 = new DeviceInfo3(Build.getMODEL(), Build.VERSION.getRELEASE(), SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext()));
        secureModel.pdmTitle = info3.title;
        secureModel.pdmModel = info3.model;
        secureModel.entrance = entrance;
        return secureModel;
    }

    /**
     * Aliyun token login; only accessToken is required. Its SecureModel carries the user action,
     * the umid token and the entrance, but no device title or model, unlike buildSecureModel.
     */
    @Override
    public void loginByAliyunToken(String accessToken, String entrance, String stateCode, String mobile, ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(accessToken)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        secureModel.entrance = entrance;
        AliyunTokenLoginModel aliyunTokenLoginModel = new AliyunTokenLoginModel();
        aliyunTokenLoginModel.accessToken = accessToken;
        aliyunTokenLoginModel.stateCode = stateCode;
        aliyunTokenLoginModel.mobile = mobile;
        this.loginService.loginByAliyunToken(aliyunTokenLoginModel, secureModel, loginCallback);
    }

    /**
     * Variant that takes a prebuilt AliyunTokenLoginModel, which must be non-null. The SecureModel
     * is filled in the same way as in the other overload.
     */
    @Override
    public void loginByAliyunToken(AliyunTokenLoginModel loginModel, String entrance, ApiEventListener<LoginResultModel> listener) {
        if (loginModel == null) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        SecureModel secureModel = new SecureModel();
        secureModel.wirelessUserAction = SecurityTokens.getWirelessUserAction();
        secureModel.pdmUmidToken = SecurityTokens.getUmidToken(AppContextHolder.getInstance().getContext());
        secureModel.entrance = entrance;
        this.loginService.loginByAliyunToken(loginModel, secureModel, loginCallback);
    }

    /**
     * OIDC login with the token sent as idToken; an empty token is rejected.
     */
    @Override
    public void loginByOIDC(String token, String entrance, ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(token)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        OIDCLoginModel oidcLoginModel = new OIDCLoginModel();
        oidcLoginModel.idToken = token;
        // Unlike loginByAliyunToken, this uses buildSecureModel and so also sends the device title
        // and model.
        this.loginService.loginByOIDC(oidcLoginModel, buildSecureModel(entrance), loginCallback);
    }

    /**
     * Looks up SSO configuration for an organization domain. With a null listener nothing happens.
     * A null model or empty orgDomain calls listener.onException directly with err_parameter and
     * "Invalid params", while service replies go through LoginCallbacks.
     */
    @Override
    public void getSSOConfig(OIDCOrgDomainModel domainModel, ApiEventListener<OIDCOrgDomainResultModel> listener) {
        if (listener != null) {
            if (domainModel == null || TextUtils.isEmpty(domainModel.orgDomain)) {
                listener.onException("err_parameter", "Invalid params");
                return;
            }
            RequestCallback<OIDCOrgDomainResultModel> callback = new RequestCallback<OIDCOrgDomainResultModel>() {
                @Override
                public void onLoadSuccess(OIDCOrgDomainResultModel result) {
                    LoginCallbacks.dispatchSuccess(listener, result);
                }

                @Override
                public void onException(String code, String msg, Throwable pe) {
                    LoginCallbacks.dispatchError(listener, code, msg);
                }
            };
            this.loginService.getSSOConfig(domainModel, callback);
        }
    }

    /**
     * Logs in with corpId, account and password, all required. They are sent as an SSODtLoginModel
     * with loginId taken from dtAccount.
     */
    @Override
    public void loginByDt(String corpId, String dtAccount, String dtPassword, String entrance, ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(corpId) || TextUtils.isEmpty(dtAccount) || TextUtils.isEmpty(dtPassword)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        SSODtLoginModel ssoDtLoginModel = new SSODtLoginModel();
        ssoDtLoginModel.corpId = corpId;
        ssoDtLoginModel.loginId = dtAccount;
        ssoDtLoginModel.password = dtPassword;
        this.loginService.loginByDt(ssoDtLoginModel, buildSecureModel(entrance), loginCallback);
    }

    /**
     * OAuth code login; authCode is required and clientId is sent as given.
     */
    @Override
    public void loginByOauthCodeV2(String clientId, String authCode, String entrance, ApiEventListener<LoginResultModel> listener) {
        if (TextUtils.isEmpty(authCode)) {
            LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
            return;
        }
        LoginErrorHandler.ResultCallback<LoginResultModel> loginCallback = new LoginErrorHandler.ResultCallback<LoginResultModel>() {
            @Override
            public void onResult(LoginResultModel result) {
                LoginCallbacks.dispatchSuccess(listener, result);
            }

            @Override
            public void onException(String code, String msg, Throwable pe) {
                LoginCallbacks.dispatchError(listener, code, msg);
            }
        };
        OauthLoginModel oauthLoginModel = new OauthLoginModel();
        oauthLoginModel.clientId = clientId;
        oauthLoginModel.authCode = authCode;
        this.loginService.loginByOauthCodeV2(oauthLoginModel, buildSecureModel(entrance), loginCallback);
    }

    /**
     * With a null listener no request is made. A null model is rejected through dispatchError.
     */
    @Override
    public void verifyInitProfile(InitProfileModel model, ApiEventListener<Void> listener) {
        if (listener != null) {
            if (model == null) {
                LoginCallbacks.dispatchError(listener, "", AppContextHolder.getInstance().getContext().getString(ResourceIds4.string.dt_user_common_error_param_invalid));
                return;
            }
            RequestCallback<Void> callback = new RequestCallback<Void>() {
                @Override
                public void onLoadSuccess(Void aVoid) {
                    LoginCallbacks.dispatchSuccess(listener, aVoid);
                }

                @Override
                public void onException(String code, String msg, Throwable pe) {
                    LoginCallbacks.dispatchError(listener, code, msg);
                }
            };
            this.loginService.verifyInitProfile(model, callback);
        }
    }
}
