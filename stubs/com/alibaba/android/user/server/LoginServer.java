// Stands in for the login service of the program's server ("/r/LoginIService/<method>"), in process
// behind the long-connection server stand-in. Sign-in lets a person in: a code "sent" to a mobile
// (no SMS can go out here) is taken in any 4 to 6 digits, an upstream SMS counts as arrived once
// its code is checked, and the person signing in is the user kept for the mobile, or a new one. What
// is sent is kept: the codes and upstream tokens handed out per mobile. A malformed mobile, a code
// never sent, a wrong code and a malformed organisation domain are refused (400).
package com.alibaba.android.user.server;

import com.alibaba.android.dingtalk.userbase.idl.GetSmsUpTokenRequest;
import com.alibaba.android.dingtalk.userbase.idl.GetSmsUpTokenResponse;
import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCOrgDomainModel;
import com.alibaba.android.dingtalk.userbase.idl.OIDCOrgDomainResultModel;
import com.alibaba.android.dingtalk.userbase.idl.SecureModel;
import com.alibaba.android.dingtalk.userbase.idl.SmsLoginModel;
import com.alibaba.android.dingtalk.userbase.idl.SmsUpLoginRequest;
import com.alibaba.android.dingtalk.userbase.idl.UpstreamTokenModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class LoginServer {
    private static final LoginServer INSTANCE = new LoginServer();
    /** The number upstream SMS are sent to. */
    static final String UPSTREAM_NUMBER = "106900000001";

    private final Map<String, String> smsTokens = new HashMap<String, String>();
    private final Map<String, String> upstreamCodes = new HashMap<String, String>();
    private final Random random = new Random();
    private long nextUid = 20001L;

    public static LoginServer get() {
        return INSTANCE;
    }

    /** Answers the login service's calls that the stand-in knows; others are not found. */
    public static void plugIn(LwpServer server) {
        server.register("/r/" + LoginIService.class.getSimpleName() + "/", new LwpServer.Handler() {
            @Override
            public Response handle(Request request) {
                String name = request.url().substring(request.url().lastIndexOf('/') + 1);
                for (Method method : LoginServer.class.getDeclaredMethods()) {
                    if (method.getName().equals(name) && java.lang.reflect.Modifier.isPublic(method.getModifiers())) {
                        return UserServer.call(request, method, INSTANCE);
                    }
                }
                return Response.response(request, Constants.Status.NOT_FOUND).build();
            }
        });
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("\\+?\\d{1,4}-\\d{4,15}");
    }

    public synchronized void sendVerifyCode(String mobile, Integer bizType, Integer viaType, RequestHandler<String> handler) {
        if (!isMobile(mobile)) {
            handler.caught(new ResultError("400", "invalid mobile"), null);
            return;
        }
        String token = UUID.randomUUID().toString();
        smsTokens.put(mobile, token);
        handler.onSuccess(token);
    }

    public synchronized void checkVerifyCode(String mobile, String code, Integer bizType, RequestHandler<Void> handler) {
        ResultError error = checkCode(mobile, code, smsTokens.get(mobile));
        if (error != null) {
            handler.caught(error, null);
        } else {
            handler.onSuccess(null);
        }
    }

    public synchronized void loginBySms(String mobile, String code, String token, String deviceId, Object deviceInfo,
                                        String tmpCode, String target, RequestHandler<LoginResultModel> handler) {
        ResultError error = checkCode(mobile, code, token);
        if (error != null) {
            handler.caught(error, null);
            return;
        }
        smsTokens.remove(mobile);
        handler.onSuccess(signIn(mobile));
    }

    public synchronized void loginBySmsV2(SmsLoginModel model, SecureModel secure, RequestHandler<LoginResultModel> handler) {
        String mobile = model == null || model.identify == null ? null : model.identify.mobile;
        ResultError error = checkCode(mobile, model == null ? null : model.smsToken, smsTokens.get(mobile));
        if (error != null) {
            handler.caught(error, null);
            return;
        }
        smsTokens.remove(mobile);
        handler.onSuccess(signIn(mobile));
    }

    public synchronized void getUpstreamToken(String mobile, RequestHandler<UpstreamTokenModel> handler) {
        if (!isMobile(mobile)) {
            handler.caught(new ResultError("400", "invalid mobile"), null);
            return;
        }
        UpstreamTokenModel model = new UpstreamTokenModel();
        model.code = newUpstreamCode(mobile);
        model.upstreamPhoneNumber = UPSTREAM_NUMBER;
        handler.onSuccess(model);
    }

    public synchronized void getSmsUpToken(GetSmsUpTokenRequest request, RequestHandler<GetSmsUpTokenResponse> handler) {
        if (request == null || !isMobile(request.mobile)) {
            handler.caught(new ResultError("400", "invalid mobile"), null);
            return;
        }
        GetSmsUpTokenResponse response = new GetSmsUpTokenResponse();
        response.code = newUpstreamCode(request.mobile);
        response.upstreamPhoneNumber = UPSTREAM_NUMBER;
        handler.onSuccess(response);
    }

    public synchronized void loginBySmsUpV2(SmsUpLoginRequest request, SecureModel secure, RequestHandler<LoginResultModel> handler) {
        String mobile = request == null || request.identify == null ? null : request.identify.mobile;
        String code = mobile == null ? null : upstreamCodes.get(mobile);
        if (code == null || !code.equals(request.smsToken)) {
            handler.caught(new ResultError("400", "the upstream SMS has not arrived"), null);
            return;
        }
        upstreamCodes.remove(mobile);
        handler.onSuccess(signIn(mobile));
    }

    /** The sign-in page of an organisation's own identity provider, by its domain. */
    public void getSSOConfig(OIDCOrgDomainModel model, RequestHandler<OIDCOrgDomainResultModel> handler) {
        if (model == null || model.orgDomain == null || !model.orgDomain.matches("[a-z0-9][a-z0-9-]*")) {
            handler.caught(new ResultError("400", "invalid organisation domain"), null);
            return;
        }
        OIDCOrgDomainResultModel result = new OIDCOrgDomainResultModel();
        result.oidcLoginUrl = "https://login.app.example/oauth2/challenge.htm?response_type=code&scope=openid&orgDomain=" + model.orgDomain;
        handler.onSuccess(result);
    }

    private ResultError checkCode(String mobile, String code, String token) {
        if (!isMobile(mobile)) {
            return new ResultError("400", "invalid mobile");
        }
        String sent = smsTokens.get(mobile);
        if (sent == null || !sent.equals(token)) {
            return new ResultError("400", "no code was sent to this mobile");
        }
        if (code == null || !code.matches("\\d{4,6}")) {
            return new ResultError("400", "the code is wrong");
        }
        return null;
    }

    private String newUpstreamCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        upstreamCodes.put(mobile, code);
        return code;
    }

    /** The user kept for the mobile, or a new one made for it, signs in. */
    private LoginResultModel signIn(String mobile) {
        String[] parts = mobile.split("-");
        UserProfileModel profile = UserServer.get().findByMobile(parts[0], parts[1]);
        if (profile == null) {
            profile = new UserProfileModel();
            profile.uid = nextUid++;
            profile.stateCode = parts[0];
            profile.mobile = parts[1];
            profile = UserServer.get().save(profile);
        }
        LoginResultModel result = new LoginResultModel();
        result.uid = profile.uid;
        result.accessToken = UUID.randomUUID().toString();
        issuedTokens.put(result.accessToken, profile.uid);
        return result;
    }

    private final Map<String, Long> issuedTokens = new HashMap<String, Long>();

    /** Whether the token is one a sign-in handed out for the person (the messaging SDK signs in with it). */
    public synchronized boolean isTokenOf(String token, long uid) {
        Long owner = token == null ? null : issuedTokens.get(token);
        return owner != null && owner == uid;
    }
}
