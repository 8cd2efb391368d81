package com.alibaba.android.user.login;

import com.alibaba.wukong.auth.AuthService;

import unnamed.MainHandler6;

/**
 * Sign-in helpers: the person last signed in on this device.
 */
public class LoginUtils {

    public interface LoginUserInfoLoadCallback {
        void onUserInfoLoaded(UserLoginInfoModel model);
    }

    /** Gives the last signed-in person (null if none) to the callback on the main thread. */
    public static void loadLoginUserInfo(final LoginUserInfoLoadCallback callback) {
        final long uid = AuthService.getInstance().getOpenId();
        MainHandler6.get().post(new Runnable() {
            @Override
            public void run() {
                UserLoginInfoModel model = null;
                if (uid > 0) {
                    model = new UserLoginInfoModel();
                    model.uid = uid;
                }
                callback.onUserInfoLoaded(model);
            }
        });
    }
}
