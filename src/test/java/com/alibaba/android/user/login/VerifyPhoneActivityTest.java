package com.alibaba.android.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signing in again by code: the start sends the person who signed in on this device before to the
 * code screen for their mobile, which sends a code; a malformed code is refused, the code then lets
 * them in and home opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class VerifyPhoneActivityTest {

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @After
    public void signOut() {
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void signsInAgainByACodeSentToTheLastMobile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AuthService.getInstance().autoLogin(0L);
        UserProfileModel ann = new UserProfileModel();
        ann.uid = 3001L;
        ann.nick = "Ann";
        ann.stateCode = "+86";
        ann.mobile = "13800138000";
        UserServer.get().save(ann);
        app.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).edit()
                .putLong("pref_user_id", 0L).putString("pref_login_mobile", "+86-13800138000").commit();

        Activity home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup().get();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), next.getComponent().getClassName());

        final VerifyPhoneActivity screen = Robolectric.buildActivity(VerifyPhoneActivity.class, next).setup().get();
        idleUntil(() -> screen.smsCodeToken != null);
        assertTrue(screen.codeSent);

        EditText code = (EditText) screen.findViewById(R.id.verify_code_input);
        code.setText("12ab");
        screen.findViewById(R.id.verify_next).performClick();
        idleUntil(() -> code.getText().length() == 0);
        assertEquals("", code.getText().toString());
        assertFalse(AuthService.getInstance().isLogin());

        code.setText("482913");
        screen.findViewById(R.id.verify_next).performClick();
        idleUntil(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals(3001L, AuthService.getInstance().getOpenId());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchHomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.targetActivity);
    }

    /** The email verify link opens the code check of the email's account, which sends its code to the account's mobile. */
    @Test
    public void theEmailVerifyLinkOpensTheCodeCheckOfTheEmailsAccount() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/login_verify?type=email&email=ann%40example.com&mobile=%2B86-13800138000");
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ann@example.com", next.getStringExtra("intent_key_identify_login_email"));

        final VerifyPhoneActivity screen = Robolectric.buildActivity(VerifyPhoneActivity.class, next).setup().get();
        idleUntil(() -> screen.smsCodeToken != null);
        assertTrue(screen.codeSent);
        screen.finish();
    }
}
