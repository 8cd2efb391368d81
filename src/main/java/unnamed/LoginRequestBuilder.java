package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.user.idl.services.UserMixIService;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;

/**
 * The client side of a sign-in the login service has let through: the messaging SDK signs in as the
 * person with the token the login handed out (AuthManager: its tokens, then their registration on the
 * connection), whose profile with its extension (their orgs) is then loaded and kept as the current user's.
 */
public class LoginRequestBuilder {

    public class LoginRequest {
        public void submit(final String statisticId, LoginResultModel result, String qToken,
                           final ApiEventListener listener) {
            if (result == null || result.uid == null || result.uid <= 0) {
                listener.onException("err_parameter", "no one signed in");
                return;
            }
            final long uid = result.uid;
            LoginParam param = new LoginParam();
            param.domain = "dingding";
            param.openId = uid;
            param.secretToken = result.accessToken;
            AuthService.getInstance().login(param, new Callback<AuthInfo>() {
                @Override
                public void onSuccess(AuthInfo info) {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadProfile(statisticId, uid, listener);
                        }
                    });
                }

                @Override
                public void onException(final String code, final String reason) {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLogger.log("user_lg", "LoginRequest", statisticId + " sdk sign-in failed " + code);
                            listener.onException(code, reason);
                        }
                    });
                }

                @Override
                public void onProgress(AuthInfo data, int progress) {
                }
            });
        }

        private void loadProfile(final String statisticId, final long uid, final ApiEventListener listener) {
            ServiceLocator3.get(UserMixIService.class).getUserProfileExtensionByUid(uid, null, null, new RequestCallback<UserProfileExtensionModel>() {
                @Override
                public void onLoadSuccess(UserProfileExtensionModel model) {
                    UserProfileExtensionObject profile = UserProfileExtensionObject.fromIDLModel(model);
                    if (profile == null) {
                        profile = new UserProfileExtensionObject();
                    }
                    profile.uid = uid;
                    profile.isDataComplete = profile.nick != null && !profile.nick.isEmpty();
                    AccountManager2.getInstance().saveUser(profile);
                    AppLogger.log("user_lg", "LoginRequest", statisticId + " signed in " + uid);
                    listener.onDataReceived(profile);
                }

                @Override
                public void onException(String code, String reason, Throwable error) {
                    AuthService.getInstance().autoLogin(0L);
                    listener.onException(code, reason);
                }
            });
        }
    }
}
