package com.alibaba.android.teleconf.mozi.panel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ErrorInfo;
import unnamed.LiveEntryView;
import unnamed.LiveManager;
import unnamed.R;

/**
 * The host taps the meeting's live entry: a live is made for the meeting and its settings panel
 * opens (topic, who may watch, link, audience view, chat); once the host agrees, start begins it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MoziVideoConfRunningLiveSettingsFragmentTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private IConfSession session;
    private ActivityController<TeleVideoConfActivity> meetingScreen;

    /** The host's meeting running on its screen; the host taps its live entry and gets the live's settings panel. */
    private MoziVideoConfRunningLiveSettingsFragment openLiveSettings() throws Exception {
        AuthService.getInstance().autoLogin(7201L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final IConfSession[] created = new IConfSession[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "launch", Arrays.asList("7202")),
                new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession s) {
                        created[0] = s;
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                    }
                });
        for (int i = 0; i < 80 && created[0] == null; i++) {
            idle();
        }
        session = created[0];
        assertNotNull(session);
        meetingScreen = Robolectric.buildActivity(TeleVideoConfActivity.class, new Intent()).setup();
        TeleVideoConfActivity meeting = meetingScreen.get();
        idle();
        FragmentManager fm = meeting.getSupportFragmentManager();

        LiveEntryView entry = new LiveEntryView();
        entry.init(new AbstractTeleConfView.InitContext(meeting, null, new FrameLayout(meeting), fm, session));
        entry.getRootView().performClick();
        idle();

        Fragment sheet = fm.findFragmentByTag("MoziVideoConfRunningLiveContainerFragment");
        assertTrue(sheet instanceof MoziVideoConfRunningLiveContainerFragment);
        sheet.getChildFragmentManager().executePendingTransactions();
        MoziVideoConfRunningLiveSettingsFragment settings = null;
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (f instanceof MoziVideoConfRunningLiveSettingsFragment) {
                settings = (MoziVideoConfRunningLiveSettingsFragment) f;
            }
        }
        assertNotNull(settings);
        return settings;
    }

    /** The only child fragment of a sheet shown under the tag in the settings panel. */
    private static Fragment contentOf(MoziVideoConfRunningLiveSettingsFragment settings, String tag) {
        settings.getChildFragmentManager().executePendingTransactions();
        Fragment sheet = settings.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, sheet);
        sheet.getChildFragmentManager().executePendingTransactions();
        return sheet.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void liveEntryOfTheHostOpensTheLiveSettingsAndStartBeginsTheLive() throws Exception {
        MoziVideoConfRunningLiveSettingsFragment settings = openLiveSettings();
        View panel = settings.getView();
        // Topic, who may watch, link, audience view and chat.
        assertEquals(5, ((LinearLayout) panel.findViewById(R.id.conf_live_settings_container)).getChildCount());
        Button control = (Button) panel.findViewById(R.id.tele_conf_live_control);
        assertEquals("Start live", control.getText().toString());

        LiveManager live = LiveManager.getInstance(session);
        assertFalse(live.isLiveActive());
        ((DtIconfontCheckbox) panel.findViewById(R.id.tele_conf_live_user_agreement_checkbox)).setChecked(true);
        assertTrue(live.liveEnabled);
        // The running page counts down from 3, then asks the server to start the live.
        control.performClick();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        idle();
        assertTrue(live.isLiveActive());
    }

    /** The host starts the live, then leaves the meeting screen while it counts down: no live starts. */
    @Test
    public void leavingTheMeetingScreenDuringTheCountdownStartsNoLive() throws Exception {
        MoziVideoConfRunningLiveSettingsFragment settings = openLiveSettings();
        View panel = settings.getView();
        ((DtIconfontCheckbox) panel.findViewById(R.id.tele_conf_live_user_agreement_checkbox)).setChecked(true);
        // The running page now counts down from 3; the host leaves before it ends.
        ((Button) panel.findViewById(R.id.tele_conf_live_control)).performClick();
        meetingScreen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        idle();
        assertFalse(LiveManager.getInstance(session).isLiveActive());
    }

    /** The topic row opens the topic page; its confirmed topic shows in the row. */
    @Test
    public void theTopicRowRenamesTheLive() throws Exception {
        MoziVideoConfRunningLiveSettingsFragment settings = openLiveSettings();
        LinearLayout rows = (LinearLayout) settings.getView().findViewById(R.id.conf_live_settings_container);
        rows.getChildAt(0).performClick();
        idle();

        Fragment page = contentOf(settings, "MoziVideoConfRunningLiveTitleContainerFragment");
        assertTrue(page instanceof MoziVideoConfRunningLiveTitleFragment);
        ((android.widget.EditText) page.getView().findViewById(R.id.conf_live_title_edit_text)).setText("Quarterly review");
        page.getView().findViewById(R.id.conf_live_title_edit_confirm).performClick();
        idle();

        assertEquals("Quarterly review", LiveManager.getInstance(session).getLiveTitle());
        assertTrue(textShown(rows.getChildAt(0), "Quarterly review"));
    }

    /** The audience view row asks the live server for a preview stream and shows it (its render) in the preview page. */
    @Test
    public void theAudienceViewRowShowsTheLivePreview() throws Exception {
        MoziVideoConfRunningLiveSettingsFragment settings = openLiveSettings();
        LinearLayout rows = (LinearLayout) settings.getView().findViewById(R.id.conf_live_settings_container);
        rows.getChildAt(3).performClick();
        idle();

        Fragment page = contentOf(settings, "MoziVideoConfRunningLivePreviewContainerFragment");
        assertTrue(page instanceof MoziVideoConfRunningLivePreviewFragment);
        assertFalse(page.getArguments().getString("stream_id", "").isEmpty());
        assertEquals(1, ((LinearLayout) page.getView().findViewById(R.id.conf_live_preview_container)).getChildCount());
    }

    private static boolean textShown(View row, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @After
    public void tearDown() throws Exception {
        IConfSession current = ConfEngine.getInstance().getCurrentSession();
        if (current != null) {
            current.leave();
        }
        for (int i = 0; i < 100 && ConfEngine.getInstance().getCurrentSession() != null; i++) {
            idle();
        }
        AuthService.getInstance().autoLogin(0L);
    }
}
