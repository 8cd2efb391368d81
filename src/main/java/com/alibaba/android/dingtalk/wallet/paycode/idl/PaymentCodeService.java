package com.alibaba.android.dingtalk.wallet.paycode.idl;

import com.alibaba.android.dingtalk.wallet.paycode.idl.model.AccessTokenModel;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.AuthInfoModel;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.GenerateAccessTokenRequest;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.GetAuthInfoRequest;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.RevokeAuthorizeRequest;
import com.selrovel.idl.client.RequestHandler;

/**
 * The server's pay code service: the auth info the payment app is asked to authorize with, the
 * access token an authorization's code is exchanged for, and taking an authorization back.
 */
public interface PaymentCodeService {
    void getAuthInfo(GetAuthInfoRequest request, RequestHandler<AuthInfoModel> handler);

    void generateAccessToken(GenerateAccessTokenRequest request, RequestHandler<AccessTokenModel> handler);

    void revokeAuthorize(RevokeAuthorizeRequest request, RequestHandler<Void> handler);
}
