package com.alibaba.wukong.auth;

import android.content.Context;

import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.idl.auth.models.ALoginModel;
import com.alibaba.wukong.idl.auth.models.LoginModel;
import com.alibaba.wukong.idl.auth.models.RefreshTokenModel;
import com.alibaba.wukong.idl.auth.models.TokenLoginModel;

/** Makes the sign-in service's request models from the SDK's parameters, with this install's id. */
public class AuthModelFactory {

    public static TokenLoginModel createTokenLoginModel(LoginParam param, Context context) {
        TokenLoginModel model = new TokenLoginModel();
        model.domain = param.domain;
        model.openId = param.openId;
        model.secretToken = param.secretToken;
        model.deviceId = WKManager.getDeviceId(context);
        return model;
    }

    public static LoginModel createLoginModel(AuthParam param, Context context, boolean couple) {
        LoginModel model = new LoginModel();
        model.org = param.org;
        model.domain = param.domain;
        model.appSecret = param.appSecret;
        model.openId = param.openId;
        model.openSecret = param.openSecret;
        model.deviceId = WKManager.getDeviceId(context);
        model.couple = couple;
        return model;
    }

    public static ALoginModel createALoginModel(ALoginParam param, Context context) {
        ALoginModel model = new ALoginModel();
        model.domain = param.domain;
        model.openId = param.openId;
        model.signature = param.signature;
        model.deviceId = WKManager.getDeviceId(context);
        return model;
    }

    public static RefreshTokenModel createRefreshTokenModel(String refreshToken, Context context) {
        RefreshTokenModel model = new RefreshTokenModel();
        model.refreshToken = refreshToken;
        model.deviceId = WKManager.getDeviceId(context);
        return model;
    }
}
