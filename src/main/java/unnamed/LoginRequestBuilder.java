package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.user.idl.services.UserMixIService;
import com.alibaba.wukong.auth.AuthService;

/**
 * The client side of a sign-in the login service has let through: the messaging SDK signs in as the
 * person, whose profile is then loaded and kept as the current user's.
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
            AuthService.getInstance().autoLogin(uid);
            ServiceLocator3.get(UserMixIService.class).getUserProfileByUid(uid, new RequestCallback<UserProfileModel>() {
                @Override
                public void onLoadSuccess(UserProfileModel model) {
                    UserProfileExtensionObject profile = new UserProfileExtensionObject();
                    UserProfileObject object = UserProfileObject.fromIDLModel(model);
                    profile.uid = uid;
                    if (object != null) {
                        profile.nick = object.nick;
                        profile.avatarMediaId = object.avatarMediaId;
                        profile.mobile = object.mobile;
                        profile.stateCode = object.stateCode;
                        profile.email = object.email;
                        profile.ver = object.ver;
                    }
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
