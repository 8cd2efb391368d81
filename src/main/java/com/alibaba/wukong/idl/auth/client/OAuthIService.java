package com.alibaba.wukong.idl.auth.client;

import com.alibaba.wukong.idl.auth.models.ALoginModel;
import com.alibaba.wukong.idl.auth.models.LoginModel;
import com.alibaba.wukong.idl.auth.models.OAuthModel;
import com.alibaba.wukong.idl.auth.models.RefreshTokenModel;
import com.alibaba.wukong.idl.auth.models.TokenLoginModel;
import com.selrovel.idl.client.RequestHandler;

/**
 * The messaging server's sign-in service: it hands out the SDK's access and refresh tokens for a
 * person, renews them, and signs the person's device of another system out.
 */
public interface OAuthIService {
    void login(LoginModel model, RequestHandler<OAuthModel> handler);

    void loginWithToken(TokenLoginModel model, RequestHandler<OAuthModel> handler);

    void alogin(ALoginModel model, RequestHandler<OAuthModel> handler);

    void refreshToken(RefreshTokenModel model, RequestHandler<OAuthModel> handler);

    void kick(Integer os, String msgId, RequestHandler<Void> handler);
}
