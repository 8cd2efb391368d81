package com.alibaba.android.teleconf.mozi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The link that creates a voice meeting opens the meeting screen on its create page, with its start button, which creates the meeting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TeleVideoConfCreateFragmentV2Test {

    @Test
    public void audioMeetingLinkOpensTheCreatePage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/action/create_mcs_audio_conf?title=Weekly"));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        Intent toConf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeleVideoConfActivity.class.getName(), toConf.getComponent().getClassName());

        TeleVideoConfActivity conf = Robolectric.buildActivity(TeleVideoConfActivity.class, toConf).setup().get();
        TeleVideoConfCreateFragmentV2 page = null;
        for (android.support.v4.app.Fragment f : conf.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeleVideoConfCreateFragmentV2) {
                page = (TeleVideoConfCreateFragmentV2) f;
            }
        }
        assertNotNull(page);
        assertTrue(page.isAudioConf());
        Button start = findStart((ViewGroup) page.getView());
        assertNotNull(start);

        // Start creates the meeting of the link's title.
        start.performClick();
        for (int i = 0; i < 300 && ConfEngine.Companion.getInstance().getCurrentSession() == null; i++) {
            ShadowLooper.idleMainLooper();
        }
        IConfSession session = ConfEngine.Companion.getInstance().getCurrentSession();
        assertNotNull(session);
        assertEquals("Weekly", session.getConfInfo().title);
        session.leave();
        for (int i = 0; i < 300 && ConfEngine.Companion.getInstance().getCurrentSession() != null; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    private static Button findStart(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && "Start".contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup && findStart((ViewGroup) child) != null) {
                return findStart((ViewGroup) child);
            }
        }
        return null;
    }
}
