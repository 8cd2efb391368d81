package com.alibaba.android.oa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.alibaba.android.user.login.SignIn;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.UserSpaceObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import unnamed.OALocalCache;
import unnamed.R;

/**
 * The work tab's page, built as the work tab builds it: it shows the workbench of the org the tab
 * showed last (the person's first org at first), or the person's own space when that was last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class OAFragmentTest {

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** The person, kept by the org stand-in in the org, signs in by code; the page built as the work tab builds it. */
    private static Fragment open(long uid, long orgId) {
        OrgServer.get().createOrg(orgId, uid, "Acme", "corp" + orgId);
        SignIn.byCode(uid, "Ann");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OAFragment oaFragment = OAFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_default_header", true);
        bundle.putInt("default_header_height", 0);
        oaFragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, oaFragment).commitNow();
        settle();
        return oaFragment.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void showsTheWorkbenchOfThePersonsOrgAndRemembersIt() {
        // the tab showed no org before (-1): the person's first org is shown
        OALocalCache.saveOrgId(-1);
        Fragment content = open(8101L, 71L);

        assertTrue(content instanceof CommonOAFragment);
        assertEquals(71L, OAInterface.getInstance().getCurrentOrgId(content.getContext()));
        assertEquals(1, OALocalCache.loadModel(content.getContext()).oaType);
    }

    @Test
    public void showsThePersonalSpaceWhenItWasShownLast() {
        UserSpaceObject space = new UserSpaceObject();
        space.userSpaceUrl = "https://space.example/me";
        OALocalCache.saveUserSpace(space);

        Fragment content = open(8102L, 72L);

        assertTrue(content instanceof CommonLightAppFragment);
        WebView web = (WebView) ((CommonLightAppFragment) content).runtimeEntry.getWebViewWrapper().getCoreView();
        assertEquals("https://space.example/me", shadowOf(web).getLastLoadedUrl());
        assertEquals(-1L, OAInterface.getInstance().getCurrentOrgId(content.getContext()));
    }
}
