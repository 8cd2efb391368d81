package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.idl.PersonalDeviceModel;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;


/**
 * Sign-in by SMS code: sends the code to a mobile ("areaCode-number"), checks a code, and signs in
 * with it; the sign-in's result goes to one listener, and the signed-in person's profile, once the
 * client has signed in with it, to the other.
 */
public class LoginService {
    private static final LoginService INSTANCE = new LoginService();

    public static LoginService getInstance() {
        return INSTANCE;
    }

    private LoginIService service() {
        return ServiceLocator3.get(LoginIService.class);
    }

    /** Sends a code of the business type by SMS (viaType 1) or voice (2); the listener gets the code's token. */
    public void sendVerifyCode(String mobile, int bizType, int viaType, final ApiEventListener<String> listener) {
        service().sendVerifyCode(mobile, bizType, viaType, new RequestCallback<String>() {
            @Override
            public void onLoadSuccess(String token) {
                listener.onDataReceived(token);
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                listener.onException(code, reason);
            }
        });
    }

    public void checkVerifyCode(String mobile, String code, int bizType, final ApiEventListener<Void> listener) {
        service().checkVerifyCode(mobile, code, bizType, new RequestCallback<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                listener.onDataReceived(null);
            }

            @Override
            public void onException(String errorCode, String reason, Throwable error) {
                listener.onException(errorCode, reason);
            }
        });
    }

    public void login(String statisticId, String mobile, String code, String authCode, String token, String deviceId,
                      String tempCode, boolean isDeviceSecurity, String target, ApiEventListener listener) {
        login(statisticId, mobile, code, deviceId, token, null, tempCode, isDeviceSecurity, target, listener, null);
    }

    public void login(final String statisticId, String mobile, String code, String deviceId, String token,
                      PersonalDeviceModel deviceInfo, String tempCode, boolean isDeviceSecurity, String target,
                      final ApiEventListener callback, final ApiEventListener loginCallback) {
        service().loginBySms(mobile, code, token, deviceId, deviceInfo, tempCode, target, new RequestCallback<LoginResultModel>() {
            @Override
            public void onLoadSuccess(LoginResultModel result) {
                if (loginCallback != null) {
                    loginCallback.onDataReceived(result);
                }
                LoginRequestBuilder builder = new LoginRequestBuilder();
                builder.new LoginRequest().submit(statisticId, result, "", callback);
            }

            @Override
            public void onException(String errorCode, String reason, Throwable error) {
                if (loginCallback != null) {
                    loginCallback.onException(errorCode, reason);
                }
                callback.onException(errorCode, reason);
            }
        });
    }
}
