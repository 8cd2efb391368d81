package com.alibaba.android.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A sign-in by code from the program's start, as a person makes it: the launcher screen sends the person whose
 * mobile the device signed in with last to the code screen, the code sent lets them in and home opens. What the
 * device then holds of them (their profile, their orgs) is what the sign-in brought from the user service and the
 * org stand-in; a test keeps the person's orgs there first.
 */
public final class SignIn {
    private SignIn() {
    }

    /**
     * The person (kept at the user service under the name, with a mobile made from the uid) signs in by code from
     * the launcher screen; the screens the sign-in went through are closed, and the intent of home it opens is given.
     */
    public static Intent byCode(long uid, String nick) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UserProfileModel person = new UserProfileModel();
        person.uid = uid;
        person.nick = nick;
        person.stateCode = "+86";
        person.mobile = String.format("139%08d", uid);
        UserServer.get().save(person);
        AuthService.getInstance().autoLogin(0L);
        app.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).edit()
                .putLong("pref_user_id", 0L).putString("pref_login_mobile", "+86-" + person.mobile).commit();

        ActivityController<LaunchHomeActivity> launcher = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup();
        Intent toCode = shadowOf(app).getNextStartedActivity();
        launcher.pause().stop().destroy();
        assertEquals(VerifyPhoneActivity.class.getName(), toCode.getComponent().getClassName());
        ActivityController<VerifyPhoneActivity> controller = Robolectric.buildActivity(VerifyPhoneActivity.class, toCode).setup();
        VerifyPhoneActivity screen = controller.get();
        for (int i = 0; i < 500 && screen.smsCodeToken == null; i++) {
            ShadowLooper.idleMainLooper();
            pause();
        }
        ((EditText) screen.findViewById(R.id.verify_code_input)).setText("482913");
        screen.findViewById(R.id.verify_next).performClick();
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            pause();
        }
        assertTrue(screen.isFinishing());
        assertEquals(uid, AuthService.getInstance().getOpenId());
        controller.pause().stop().destroy();
        Intent home = shadowOf(app).getNextStartedActivity();
        android.content.pm.ActivityInfo opened = app.getPackageManager().resolveActivity(home, 0).activityInfo;
        assertEquals(LaunchHomeActivity.class.getName(), opened.targetActivity == null ? opened.name : opened.targetActivity);
        return home;
    }

    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
