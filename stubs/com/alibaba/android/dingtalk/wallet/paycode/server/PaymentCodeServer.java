// Stands in for the server's pay code service ("/r/PaymentCodeService/<method>"), in process behind
// the long-connection server stand-in. For the signed-in person (AuthService) it hands out auth codes of a
// business (for the payment app to authorize), exchanges a code it handed out, once, for an access
// token, and takes the person's authorization back. What it hands out is kept in memory; a signed-out
// caller (401) and a code never handed out or used already (403) are refused.
package com.alibaba.android.dingtalk.wallet.paycode.server;

import com.alibaba.android.dingtalk.wallet.paycode.idl.PaymentCodeService;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.AccessTokenModel;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.AuthInfoModel;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.GenerateAccessTokenRequest;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.GetAuthInfoRequest;
import com.alibaba.android.dingtalk.wallet.paycode.idl.model.RevokeAuthorizeRequest;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;
import com.alibaba.wukong.auth.AuthService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class PaymentCodeServer implements PaymentCodeService {
    private static final PaymentCodeServer INSTANCE = new PaymentCodeServer();

    /** auth code -> "uid:biz type" it was handed out to */
    private final Map<String, String> authCodes = new HashMap<String, String>();
    /** "uid:biz type" -> access token issued */
    private final Map<String, AccessTokenModel> tokens = new HashMap<String, AccessTokenModel>();

    public static PaymentCodeServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, PaymentCodeService.class, INSTANCE);
    }

    /** The signed-in person's uid in text; null when no one is signed in. */
    private static String signedIn() {
        long uid = AuthService.getInstance().getOpenId();
        return uid > 0 ? String.valueOf(uid) : null;
    }

    @Override
    public synchronized void getAuthInfo(GetAuthInfoRequest request, RequestHandler<AuthInfoModel> handler) {
        String uid = signedIn();
        if (uid == null) {
            handler.caught(new ResultError("401", "not signed in"), null);
            return;
        }
        AuthInfoModel model = new AuthInfoModel();
        model.authCode = UUID.randomUUID().toString();
        authCodes.put(model.authCode, uid + ":" + request.bizType);
        handler.onSuccess(model);
    }

    @Override
    public synchronized void generateAccessToken(GenerateAccessTokenRequest request, RequestHandler<AccessTokenModel> handler) {
        String uid = signedIn();
        if (uid == null) {
            handler.caught(new ResultError("401", "not signed in"), null);
            return;
        }
        String key = uid + ":" + request.bizType;
        if (request.authCode == null || !key.equals(authCodes.remove(request.authCode))) {
            handler.caught(new ResultError("403", "no such auth code"), null);
            return;
        }
        AccessTokenModel model = new AccessTokenModel();
        model.alipayUserId = UUID.randomUUID().toString();
        model.accessToken = UUID.randomUUID().toString();
        tokens.put(key, model);
        handler.onSuccess(model);
    }

    @Override
    public synchronized void revokeAuthorize(RevokeAuthorizeRequest request, RequestHandler<Void> handler) {
        String uid = signedIn();
        if (uid == null) {
            handler.caught(new ResultError("401", "not signed in"), null);
            return;
        }
        tokens.remove(uid + ":" + request.bizType);
        handler.onSuccess(null);
    }
}
