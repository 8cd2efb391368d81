package com.alibaba.android.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * An exclusive-account build (configured with its organisation domain): nobody signed in, the start
 * opens the organisation sign-in screen, which asks the login service for the domain's sign-in page
 * and opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class, qualifiers = "mcc999")
public class SignUpWithOrgDomainActivityTest {

    @Test
    public void startOpensTheOrganisationSignInPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AuthService.getInstance().autoLogin(0L);
        Activity home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup().get();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignUpWithOrgDomainActivity.class.getName(), next.getComponent().getClassName());

        SignUpWithOrgDomainActivity screen = Robolectric.buildActivity(SignUpWithOrgDomainActivity.class, next).setup().get();
        View retry = screen.findViewById(R.id.btn_retry);
        for (int i = 0; i < 300 && !retry.isEnabled(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(retry.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_retry_title).getVisibility());
        assertEquals(screen.getString(R.string.dt_org_domain_loading),
                ((TextView) screen.findViewById(R.id.tv_retry_content)).getText().toString());

        // The sign-in page the login service gives for the build's organisation domain opens
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("acme", Uri.parse(page.getStringExtra("url")).getQueryParameter("orgDomain"));
    }
}
