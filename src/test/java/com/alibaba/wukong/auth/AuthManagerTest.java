package com.alibaba.wukong.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.v2.activity.HomeActivityV2;
import com.alibaba.android.user.login.SendMsmVerifyV2Activity;
import com.alibaba.android.user.login.VerifyPhoneActivity;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.idl.auth.models.LoginModel;
import com.alibaba.wukong.idl.auth.models.OAuthModel;
import com.alibaba.wukong.server.CloudSettingServer;
import com.alibaba.wukong.server.OAuthServer;
import com.alibaba.wukong.settings.CloudSetting;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.server.LwpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.CloudSettingService2;

/**
 * The messaging SDK's own sign-in (AuthManager behind AuthService): the code screen's sign-in gets the
 * SDK's tokens and registers them on the connection, whose answer brings the cloud settings; a start
 * whose access token the server no longer takes refreshes it, and a refused refresh signs out; the
 * server's kick-out push signs the person out, as the home screen does when the account kept is not
 * the SDK's person's; the upstream SMS screen registers the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AuthManagerTest {

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private final List<Intent> broadcasts = new ArrayList<Intent>();

    private void listen() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.wukong.auth.LOGIN");
        filter.addAction("com.alibaba.wukong.auth.KICKOUT");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
    }

    private Intent broadcast(String action) {
        for (Intent intent : broadcasts) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** Signs the person in at the code screen, as the start sends someone who signed in by code before. */
    public static void signInByCode(long uid, String mobile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AuthService.getInstance().autoLogin(0L);
        UserProfileModel person = new UserProfileModel();
        person.uid = uid;
        person.nick = "P" + uid;
        person.stateCode = "+86";
        person.mobile = mobile;
        UserServer.get().save(person);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyPhoneActivity.class);
        intent.putExtra("areaCode", "+86");
        intent.putExtra("phone", mobile);
        intent.putExtra("TARGET", "login");
        intent.putExtra("OLDUSER", "OLDUSER");
        final VerifyPhoneActivity screen = Robolectric.buildActivity(VerifyPhoneActivity.class, intent).setup().get();
        idleUntil(() -> screen.smsCodeToken != null);
        ((EditText) screen.findViewById(R.id.verify_code_input)).setText("482913");
        screen.findViewById(R.id.verify_next).performClick();
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    @After
    public void signOut() {
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void theCodeScreensSignInRegistersTheSdkTokensAndBringsTheCloudSettings() throws Exception {
        listen();
        CloudSettingServer.get().update("wk_locale", "lang", "en", CloudSetting.EffectScopeType.ALL.toValue());

        signInByCode(3101L, "13800138101");

        AuthManager manager = AuthService.getInstance().getAuthManager();
        assertEquals(3101L, AuthService.getInstance().getOpenId());
        assertTrue(AuthService.getInstance().isLogin());
        String token = manager.getAccessToken();
        assertTrue(OAuthServer.get().isAccessTokenOf(token, 3101L));
        assertEquals(token, LwpServer.get().signedInToken());
        assertEquals(AuthInfo.AuthStatus.ONLINE, manager.getAuthInfo().getAuthStatus());
        Intent login = broadcast("com.alibaba.wukong.auth.LOGIN");
        assertNotNull(login);
        assertEquals(3101L, login.getLongExtra("openId", 0L));
        CloudSetting lang = CloudSettingService2.getInstance().getSetting("wk_locale", "lang");
        assertEquals("en", lang.getValue());
    }

    @Test
    public void aStartWhoseAccessTokenTheServerRefusesRefreshesItOnTheNextStart() throws Exception {
        signInByCode(3102L, "13800138102");
        final AuthManager manager = AuthService.getInstance().getAuthManager();
        String oldAccess = manager.getAccessToken();
        String oldRefresh = manager.getRefreshToken();

        OAuthServer.get().expireAccessToken(3102L);
        // The start signs the stored person in again: the server refuses the token, which is dropped.
        AuthService.getInstance().autoLogin(3102L);
        idleUntil(() -> manager.getAccessToken() == null);
        assertNull(manager.getAccessToken());
        assertTrue(AuthService.getInstance().isLogin());

        // The next start has only the refresh token: new tokens, registered.
        AuthService.getInstance().autoLogin(3102L);
        idleUntil(() -> manager.getAccessToken() != null && manager.getAccessToken().equals(LwpServer.get().signedInToken()));
        assertNotEquals(oldAccess, manager.getAccessToken());
        assertNotEquals(oldRefresh, manager.getRefreshToken());
        assertEquals(manager.getAccessToken(), LwpServer.get().signedInToken());
        assertEquals(3102L, AuthService.getInstance().getOpenId());
    }

    @Test
    public void aRefreshTheServerRefusesSignsThePersonOut() throws Exception {
        signInByCode(3105L, "13800138105");
        final AuthManager manager = AuthService.getInstance().getAuthManager();
        // The person signs in on another device: the server hands out new tokens and the old go.
        LoginModel elsewhere = new LoginModel();
        elsewhere.openId = 3105L;
        elsewhere.appSecret = "app";
        elsewhere.openSecret = "open";
        OAuthServer.get().login(elsewhere, new RequestHandler<OAuthModel>() {
            @Override
            public void onSuccess(OAuthModel result) {
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
            }
        });

        AuthService.getInstance().autoLogin(3105L);
        idleUntil(() -> manager.getAccessToken() == null);
        AuthService.getInstance().autoLogin(3105L);
        idleUntil(() -> !AuthService.getInstance().isLogin());

        assertFalse(AuthService.getInstance().isLogin());
        assertEquals(0L, AuthService.getInstance().getOpenId());
        assertNull(manager.getRefreshToken());
    }

    @Test
    public void theServersKickOutPushSignsThePersonOut() throws Exception {
        listen();
        signInByCode(3103L, "13800138103");
        String refresh = AuthService.getInstance().getAuthManager().getRefreshToken();

        OAuthServer.get().kickOut(3103L, "signed in on another phone");
        idleUntil(() -> broadcast("com.alibaba.wukong.auth.KICKOUT") != null);

        Intent kickout = broadcast("com.alibaba.wukong.auth.KICKOUT");
        assertNotNull(kickout);
        assertEquals("signed in on another phone", kickout.getStringExtra("msg"));
        assertFalse(AuthService.getInstance().isLogin());
        assertEquals(0L, AuthService.getInstance().getOpenId());
        assertNull(AuthService.getInstance().getAuthManager().getRefreshToken());
        assertNotNull(refresh);
    }

    @Test
    public void aHomeScreenWithoutTheSignedInPersonsAccountSignsTheSdkOut() throws Exception {
        listen();
        IntentFilter filter = new IntentFilter("com.alibaba.wukong.auth.LOGOUT");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        signInByCode(3106L, "13800138106");
        // The account kept on the device is another person's: the home screen has no user of the SDK's person.
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).edit()
                .putLong("pref_user_id", 3107L).commit();

        Activity home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        idleUntil(() -> LwpServer.get().signedInToken() == null);

        assertTrue(home.isFinishing());
        assertNotNull(broadcast("com.alibaba.wukong.auth.LOGOUT"));
        assertFalse(AuthService.getInstance().isLogin());
        assertNull(AuthService.getInstance().getAuthManager().getAccessToken());
        assertNull(LwpServer.get().signedInToken());
    }

    @Test
    public void theUpstreamSmsScreenRegistersTheDevice() throws Exception {
        AuthService.getInstance().autoLogin(0L);
        final String deviceId = WKManager.getDeviceId(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMsmVerifyV2Activity.class);
        intent.putExtra("areaCode", "+86");
        intent.putExtra("phone", "13800138104");
        intent.putExtra("TARGET", "login");
        Robolectric.buildActivity(SendMsmVerifyV2Activity.class, intent).setup();

        idleUntil(() -> deviceRegistration(deviceId) != null);
        assertNotNull(deviceRegistration(deviceId));
        assertFalse(AuthService.getInstance().isLogin());
    }

    private static Request deviceRegistration(String deviceId) {
        for (Request request : LwpServer.get().received()) {
            if ("/reg/device".equals(request.url()) && deviceId.equals(request.getHeader("device-token"))) {
                return request;
            }
        }
        return null;
    }
}
