// Stands in for the sign-in service of the messaging server ("/r/OAuthIService/<method>") and its
// token registration on the long connection ("/reg"), in process. It hands out the SDK's access and
// refresh tokens for a person and keeps them in memory: a sign-in by the secret token that the
// program's login service handed out for the person (LoginServer), by an app's and the person's
// secrets, or by a signature; a refresh token is renewed once (the old pair goes); a registration is
// taken with a live access token only, and its answer carries the person's cloud settings
// (CloudSettingServer). The server side's own acts: an access token expires (expireAccessToken), a
// person is kicked out (their tokens go and a "kickout" push reaches the devices). A person's
// request to sign their device of another system out is taken: no other device is signed in here.
package com.alibaba.wukong.server;

import com.alibaba.android.user.server.LoginServer;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.idl.auth.client.OAuthIService;
import com.alibaba.wukong.idl.auth.models.ALoginModel;
import com.alibaba.wukong.idl.auth.models.KickoutModel;
import com.alibaba.wukong.idl.auth.models.LoginModel;
import com.alibaba.wukong.idl.auth.models.OAuthModel;
import com.alibaba.wukong.idl.auth.models.RefreshTokenModel;
import com.alibaba.wukong.idl.auth.models.TokenLoginModel;
import com.alibaba.wukong.idl.setting.models.CloudSettingModel;
import com.alibaba.wukong.idl.setting.models.CloudSettingPushModel;
import com.alibaba.wukong.idl.setting.models.RegisterModel;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import unnamed.PackCodec;

public final class OAuthServer implements OAuthIService {
    private static final OAuthServer INSTANCE = new OAuthServer();
    /** How long an access token lives, in milliseconds. */
    static final long EXPIRES_IN = 2 * 60 * 60 * 1000L;

    private final Map<String, Long> accessTokens = new HashMap<String, Long>();
    private final Map<String, Long> refreshTokens = new HashMap<String, Long>();

    public static OAuthServer get() {
        return INSTANCE;
    }

    /** Plugs the service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, OAuthIService.class, INSTANCE);
    }

    private static void drop(Map<String, Long> tokens, long openId) {
        for (Iterator<Map.Entry<String, Long>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == openId) {
                it.remove();
            }
        }
    }

    /** New tokens of the person; the ones handed out before go. */
    private synchronized OAuthModel issue(long openId) {
        drop(accessTokens, openId);
        drop(refreshTokens, openId);
        OAuthModel model = new OAuthModel();
        model.openId = openId;
        model.accessToken = UUID.randomUUID().toString();
        model.refreshToken = UUID.randomUUID().toString();
        model.expertIn = EXPIRES_IN;
        accessTokens.put(model.accessToken, openId);
        refreshTokens.put(model.refreshToken, openId);
        return model;
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    @Override
    public void login(LoginModel model, RequestHandler<OAuthModel> handler) {
        if (model == null || model.openId == null || model.openId <= 0 || empty(model.appSecret) || empty(model.openSecret)) {
            handler.caught(new ResultError("400", "app secret, open id and open secret are required"), null);
            return;
        }
        handler.onSuccess(issue(model.openId));
    }

    @Override
    public void loginWithToken(TokenLoginModel model, RequestHandler<OAuthModel> handler) {
        if (model == null || model.openId == null || !LoginServer.get().isTokenOf(model.secretToken, model.openId)) {
            handler.caught(new ResultError("401", "the secret token was not handed out for this person"), null);
            return;
        }
        handler.onSuccess(issue(model.openId));
    }

    @Override
    public void alogin(ALoginModel model, RequestHandler<OAuthModel> handler) {
        if (model == null || model.openId == null || model.openId <= 0 || empty(model.signature)) {
            handler.caught(new ResultError("400", "open id and signature are required"), null);
            return;
        }
        handler.onSuccess(issue(model.openId));
    }

    @Override
    public void refreshToken(RefreshTokenModel model, RequestHandler<OAuthModel> handler) {
        Long openId;
        synchronized (this) {
            openId = model == null || model.refreshToken == null ? null : refreshTokens.get(model.refreshToken);
        }
        if (openId == null) {
            handler.caught(new ResultError("401", "unknown refresh token"), null);
            return;
        }
        handler.onSuccess(issue(openId));
    }

    @Override
    public synchronized void kick(Integer os, String msgId, RequestHandler<Void> handler) {
        handler.onSuccess(null);
    }

    /** The person's access token ends (expired); their refresh token stays. */
    public synchronized void expireAccessToken(long openId) {
        drop(accessTokens, openId);
    }

    /** Whether the access token is live, and whose. */
    public synchronized boolean isAccessTokenOf(String accessToken, long openId) {
        Long owner = accessToken == null ? null : accessTokens.get(accessToken);
        return owner != null && owner == openId;
    }

    /** Signs the person out by the server: their tokens go and the devices are pushed a kick-out. */
    public void kickOut(long openId, String message) {
        synchronized (this) {
            drop(accessTokens, openId);
            drop(refreshTokens, openId);
        }
        KickoutModel model = new KickoutModel();
        model.openId = openId;
        model.message = message;
        Request push = Request.newRequest("/kickout");
        Request.request(push);
        push.header("dt", "p");
        push.payload(PackCodec.codecFor("p").cast(model, false));
        LwpServer.get().push(push);
    }

    /**
     * A registration of an access token on the connection: a live one is taken and answered with the
     * cloud settings kept; another is unauthorized.
     */
    public Response register(Request request, String accessToken) {
        synchronized (this) {
            if (!accessTokens.containsKey(accessToken)) {
                return Response.response(request, Constants.Status.UNAUTHORIZED).payload("unknown access token".getBytes()).build();
            }
        }
        CloudSettingPushModel push = new CloudSettingPushModel();
        push.cloudSettings = new ArrayList<CloudSettingModel>();
        for (String[] setting : CloudSettingServer.get().all()) {
            CloudSettingModel model = new CloudSettingModel();
            model.moduleName = setting[0];
            model.key = setting[1];
            model.value = setting[2];
            model.effectScope = Integer.valueOf(setting[3]);
            push.cloudSettings.add(model);
        }
        push.version = CloudSettingServer.get().version();
        RegisterModel register = new RegisterModel();
        register.cloudSettingBytes = PackCodec.codecFor("p").cast(push, false);
        return Response.response(request, Constants.Status.OK)
                .payload(PackCodec.codecFor("p").cast(register, false)).build();
    }
}
