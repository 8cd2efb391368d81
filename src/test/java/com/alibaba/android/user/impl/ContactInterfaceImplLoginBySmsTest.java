package com.alibaba.android.user.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.user.server.LoginServer;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signing in by a code sent to the mobile: the code lets the person in, the listener gets their
 * uid and, asked to verify, the flow after sign-in opens home; a malformed code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ContactInterfaceImplLoginBySmsTest {

    @After
    public void signOut() {
        AuthService.getInstance().autoLogin(0L);
    }

    private static Object[] loginBySms(Activity activity, String code) throws InterruptedException {
        final Object[] answer = new Object[1];
        ContactInterfaceImpl.getInstance().loginBySms(activity, "+86-13700137000", code, "", "login", true, new ApiEventListener() {
            @Override
            public void onDataReceived(Object data) {
                answer[0] = data;
            }

            @Override
            public void onException(String code, String reason) {
                answer[0] = reason;
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
        for (int i = 0; i < 300 && answer[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return answer;
    }

    @Test
    public void aCodeSentToTheMobileSignsThePersonInAndOpensHome() throws Exception {
        AuthService.getInstance().autoLogin(0L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginServer.get().sendVerifyCode("+86-13700137000", 1, 0, new RequestHandler<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
            }
        });

        assertEquals("the code is wrong", loginBySms(activity, "12ab")[0]);

        Object uid = loginBySms(activity, "482913")[0];
        assertEquals(AuthService.getInstance().getOpenId(), ((Long) uid).longValue());
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchHomeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
