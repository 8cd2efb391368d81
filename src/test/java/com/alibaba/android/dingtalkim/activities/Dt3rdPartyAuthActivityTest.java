package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.base.model.Dt3rdPartyAuthObject;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class Dt3rdPartyAuthActivityTest {

    /** The intent a third-party app's "sign in with DingTalk" sends to the program. */
    private static Intent authRequest(String scope) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dt3rdPartyAuthActivity.class);
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", "com.example.app");
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_SIGNATURE", "sig");
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_ID", "app1");
        intent.putExtra("android.intent.ding.EXTRA_COMMAND_TYPE", 100);
        intent.putExtra("_ddshare_auth_req_scope", scope);
        intent.putExtra("_ddshare_auth_req_state", "st");
        return intent;
    }

    @Test
    public void answersTheAppWithTheAuthCode() throws Exception {
        AuthService.getInstance().autoLogin(1001L);
        Dt3rdPartyAuthActivity activity = Robolectric.buildActivity(Dt3rdPartyAuthActivity.class,
                authRequest("sns_login")).setup().get();
        // The app's sign-in page opens in the web view, and the screen waits for its answer through its AuthResultReceiver.
        Intent toAuthPage = shadowOf(activity).getNextStartedActivity();
        assertEquals("app1", toAuthPage.getData().getQueryParameter("appid"));
        assertEquals("com.example.app", toAuthPage.getData().getQueryParameter("identifier"));
        assertTrue(registeredReceiver(activity) instanceof Dt3rdPartyAuthActivity.AuthResultReceiver);

        Intent result = new Intent("com.alibaba.android.dingtalk.im.action_dd_auth_result");
        result.putExtra("com.alibaba.android.dingtalk.im.action_dd_auth_data", new Dt3rdPartyAuthObject(0, null, "code42"));
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();

        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.app.ddshare.DDShareActivity", answer.getComponent().getClassName());
        assertEquals("code42", answer.getStringExtra("_ddshare_auth_resp_code"));
        assertEquals("st", answer.getStringExtra("_ddshare_auth_resp_state"));
        assertEquals(0, answer.getIntExtra("_ddshare_base_resp_errcode", -99));
        assertTrue(activity.isFinishing());
        // The receiver took its one answer and unregistered itself.
        assertNull(registeredReceiver(activity));
    }

    private static Object registeredReceiver(Dt3rdPartyAuthActivity activity) throws Exception {
        java.lang.reflect.Field field = Dt3rdPartyAuthActivity.class.getDeclaredField("authResultReceiver");
        field.setAccessible(true);
        return field.get(activity);
    }

    @Test
    public void refusesAScopeOtherThanSignIn() {
        AuthService.getInstance().autoLogin(1001L);
        Dt3rdPartyAuthActivity activity = Robolectric.buildActivity(Dt3rdPartyAuthActivity.class,
                authRequest("user_info")).setup().get();

        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(-5, answer.getIntExtra("_ddshare_base_resp_errcode", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answersNotSignedInWhenNobodyIs() {
        AuthService.getInstance().autoLogin(0L);
        Dt3rdPartyAuthActivity activity = Robolectric.buildActivity(Dt3rdPartyAuthActivity.class,
                authRequest("sns_login")).setup().get();

        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(-1, answer.getIntExtra("_ddshare_base_resp_errcode", 0));
        assertEquals("dd not login", answer.getStringExtra("_ddshare_base_resp_errstr"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closesWhenNobodyIsSignedIn() {
        AuthService.getInstance().autoLogin(0L);
        Dt3rdPartyAuthActivity activity = Robolectric.buildActivity(Dt3rdPartyAuthActivity.class,
                authRequest("sns_login")).setup().get();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherAppsSignInLinkOpensTheAuthScreen() {
        AuthService.getInstance().autoLogin(1001L);
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();

        com.alibaba.android.rimet.utils.UrlUtils.openUri(from, android.net.Uri.parse("dingtalk://dingtalkclient/im/send_auth.html"), authRequest("sns_login"));

        Intent toAuth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Dt3rdPartyAuthActivity.class.getName(), toAuth.getComponent().getClassName());
        assertEquals("app1", toAuth.getStringExtra("android.intent.ding.EXTRA_MESSAGE_APP_ID"));
        assertEquals("sns_login", toAuth.getStringExtra("_ddshare_auth_req_scope"));
    }
}
