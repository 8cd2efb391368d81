package com.alibaba.android.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Verifying by an upstream SMS: from the code screen (the switch that turns code SMS into upstream
 * SMS on), the upstream screen shows the code to text and the number to text it to; once the person
 * has sent it, checking signs them in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SendMsmVerifyV2ActivityTest {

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
    public void showsTheUpstreamSmsAndSignsInOnceChecked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AuthService.getInstance().autoLogin(0L);
        GaeaConfigInterface.getInstance().updateModuleConfig("general", "enable_sms_downstream_to_upstream_android", "true");
        UserProfileModel bob = new UserProfileModel();
        bob.uid = 3002L;
        bob.nick = "Bob";
        bob.stateCode = "+86";
        bob.mobile = "13900139000";
        UserServer.get().save(bob);
        app.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).edit()
                .putLong("pref_user_id", 0L).putString("pref_login_mobile", "+86-13900139000").commit();

        Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup();
        Intent code = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VerifyPhoneActivity codeScreen = Robolectric.buildActivity(VerifyPhoneActivity.class, code).setup().get();
        codeScreen.findViewById(R.id.verify_switch_way).performClick();
        Intent upstream = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendMsmVerifyV2Activity.class.getName(), upstream.getComponent().getClassName());

        final SendMsmVerifyV2Activity screen = Robolectric.buildActivity(SendMsmVerifyV2Activity.class, upstream).setup().get();
        idleUntil(() -> screen.upstreamToken != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sms_up_container_root).getVisibility());
        assertEquals("+86-13900139000", ((TextView) screen.findViewById(R.id.sms_up_tv_your_mobile)).getText().toString());
        assertEquals(screen.upstreamToken.code, ((TextView) screen.findViewById(R.id.sms_up_tv_sms_token)).getText().toString());
        assertFalse(screen.upstreamToken.upstreamPhoneNumber.isEmpty());

        screen.findViewById(R.id.ll_check).performClick();
        assertEquals(screen.getString(R.string.dt_register_up_sms_checking),
                ((TextView) screen.findViewById(R.id.tv_check_status)).getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        idleUntil(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals(3002L, AuthService.getInstance().getOpenId());
    }
}
