package com.alibaba.android.teleconf.mozi.panel.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.mozi.panel.settings.MoziVideoConfRunningSettingContainerFragment;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConfTypeUtils;
import unnamed.ErrorInfo;
import unnamed.R;

/**
 * A running video meeting's control bar (ControlBarView on the running page's control panel): its
 * five tabs in order, the microphone and camera tabs switching self's devices, the more tab opening
 * the settings sheet (its red dot gone for good once tapped), and the voice mode tip over the more
 * tab when the meeting switched to voice mode by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ControlBarViewTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static TeleVideoConfActivity meeting;

    /** 7201's video meeting with 7202 invited, on its screen. */
    private static IConfSession openMeeting() throws Exception {
        AuthService.getInstance().autoLogin(7201L);
        // The person allows the camera when the meeting asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final IConfSession[] created = new IConfSession[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "bar", Arrays.asList("7202")),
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
        assertNotNull(created[0]);
        meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, new Intent()).setup().get();
        idle();
        return created[0];
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View tab(int id) {
        View tab = meeting.findViewById(id);
        assertNotNull(tab);
        return tab;
    }

    private static void tap(int id) throws InterruptedException {
        Thread.sleep(600);
        tab(id).performClick();
        idle();
    }

    private static String label(int id) {
        return ((TextView) tab(id).findViewById(R.id.tv_label)).getText().toString();
    }

    @Test
    public void barHasItsTabsAndTheySwitchDevicesAndOpenTheSettings() throws Exception {
        IConfSession session = openMeeting();
        ViewGroup bar = (ViewGroup) tab(R.id.v_mic_tab).getParent();
        int[] order = {R.id.v_mic_tab, R.id.v_camera_tab, R.id.v_screencast_tab, R.id.v_member_manage_tab, R.id.v_more_tab};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], bar.getChildAt(i).getId());
        }

        // At the start self's mic, as the meeting knows it, is the mic the tab names; a tap switches both.
        boolean micOpen = session.isMicOpen();
        assertEquals(micOpen, session.getSelf().isMicOpen());
        assertEquals(micOpen ? "Mute" : "Unmute", label(R.id.v_mic_tab));
        tap(R.id.v_mic_tab);
        assertEquals(!micOpen, session.isMicOpen());
        assertEquals(!micOpen, session.getSelf().isMicOpen());
        assertEquals(micOpen ? "Unmute" : "Mute", label(R.id.v_mic_tab));
        tap(R.id.v_mic_tab);
        assertEquals(micOpen, session.isMicOpen());

        // So is the camera: the tab names self's camera, which is the media client's; a tap switches both.
        boolean cameraOpen = session.isCameraOpen();
        assertEquals(cameraOpen, session.getSelf().isCameraOpen());
        assertEquals(cameraOpen ? "Stop video" : "Start video", label(R.id.v_camera_tab));
        tap(R.id.v_camera_tab);
        assertEquals(!cameraOpen, session.isCameraOpen());
        assertEquals(!cameraOpen, session.getSelf().isCameraOpen());
        assertEquals(cameraOpen ? "Start video" : "Stop video", label(R.id.v_camera_tab));

        // The more tab's red dot (the watermark is new) shows until it is tapped, then for good.
        View dot = tab(R.id.v_more_tab).findViewById(R.id.red_dot_layout);
        assertFalse(dot.willNotDraw());
        tap(R.id.v_more_tab);
        assertNotNull(find(meeting.getSupportFragmentManager(), MoziVideoConfRunningSettingContainerFragment.class));
        assertTrue(dot.willNotDraw());
        meeting.finish();
        meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, new Intent()).setup().get();
        idle();
        assertTrue(tab(R.id.v_more_tab).findViewById(R.id.red_dot_layout).willNotDraw());
    }

    @Test
    public void voiceModeTipShowsWhenTheMeetingSwitchedByItselfUntilClosed() throws Exception {
        IConfSession session = openMeeting();
        // A switch the person made shows no tip.
        ConfTypeUtils.setSpeedMode(session, true, "cause_speed_mode_manual");
        idle();
        PopupWindow before = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(before == null || !before.isShowing());
        ConfTypeUtils.setSpeedMode(session, false, null);
        idle();

        ConfTypeUtils.setSpeedMode(session, true, "cause_speed_mode_auto");
        idle();
        PopupWindow tip = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        TextView text = (TextView) tip.getContentView().findViewById(R.id.tool_tip_text);
        assertTrue(text.getText().toString().startsWith("Your network is weak"));

        // "I know" closes it, and it stays closed while the meeting stays in voice mode.
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        idle();
        assertFalse(tip.isShowing());
        assertEquals("false", session.getLocalExtension().getValue("k_speed_mode_remind"));

        // A new switch by the meeting itself shows it again.
        ConfTypeUtils.setSpeedMode(session, false, null);
        ConfTypeUtils.setSpeedMode(session, true, "cause_speed_mode_auto");
        idle();
        PopupWindow again = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(again.isShowing());
    }

    @Test
    public void liveGuideShowsOverTheMoreTabOnceWhereTheMeetingMayGoLive() throws Exception {
        openMeetingWithLive();
        PopupWindow guide = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(guide);
        assertTrue(guide.isShowing());
        assertEquals("New: stream this meeting live from More", ((TextView) guide.getContentView()).getText().toString());

        // Tapping more closes it as seen; the next meeting screen shows it no more.
        tap(R.id.v_more_tab);
        assertFalse(guide.isShowing());
        meeting.finish();
        meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, new Intent()).setup().get();
        frame();
        assertSame(guide, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The meeting of openMeeting whose conference may go live ("enable_conf_to_live"), its screen drawn once more. */
    private static IConfSession openMeetingWithLive() throws Exception {
        IConfSession session = openMeeting();
        meeting.finish();
        if (session.getConfInfo().extInfo == null) {
            session.getConfInfo().extInfo = new java.util.HashMap<>();
        }
        session.getConfInfo().extInfo.put("enable_conf_to_live", "1");
        meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, new Intent()).setup().get();
        frame();
        return session;
    }

    /** Lets the screen draw a frame (the guides keep what they showed just before it is drawn). */
    private static void frame() throws InterruptedException {
        idle();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        idle();
    }

    @After
    public void tearDown() throws Exception {
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        if (session != null) {
            session.leave();
        }
        for (int i = 0; i < 100 && ConfEngine.getInstance().getCurrentSession() != null; i++) {
            idle();
        }
        meeting = null;
        AuthService.getInstance().autoLogin(0L);
    }
}
