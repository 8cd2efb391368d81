package com.alibaba.android.teleconf.mozi.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.moziapp.extra.DisplayModeManager;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNodeManager;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager;
import com.alibaba.android.teleconf.mozi.fragment.speaker.vad.MoziVideoConfRunningSpeakerModeVadFragment;
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import unnamed.ErrorInfo;
import unnamed.LayoutModeSetting;
import unnamed.MemberOrderManager;
import unnamed.R;
import unnamed.SettingManager;

/**
 * The page layout of a meeting: a meeting starts with the member order of the saved layout (the
 * layout behaviour every session gets), and a layout chosen while it runs switches its view and
 * says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PageLayoutModeTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static TeleVideoConfActivity meeting;

    /** 7201's video meeting with the callees (7202 when none is named) invited, on its screen. */
    private static IConfSession openMeeting(String... callees) throws Exception {
        AuthService.getInstance().autoLogin(7201L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final IConfSession[] created = new IConfSession[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "layout", callees.length == 0 ? Arrays.asList("7202") : Arrays.asList(callees)),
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

    /** 7202's video meeting with 7201 and the others invited, joined by 7201 through its link on the meeting screen. */
    private static IConfSession joinByLink(String... others) throws Exception {
        AuthService.getInstance().autoLogin(7202L);
        final CreateConfResultObject[] created = new CreateConfResultObject[1];
        List<String> callees = new ArrayList<>(Arrays.asList("7201"));
        callees.addAll(Arrays.asList(others));
        new MoziConfRpcServiceImpl("video_conf").createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "layout", callees),
                new DDCallback<CreateConfResultObject>() {
                    @Override
                    public void onSuccess(CreateConfResultObject result) {
                        created[0] = result;
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                    }
                });
        for (int i = 0; i < 80 && created[0] == null; i++) {
            idle();
        }
        assertNotNull(created[0]);

        AuthService.getInstance().autoLogin(7201L);
        ConfEngine.getInstance().init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/videoConference?conferenceId=" + created[0].roomId));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 80 && (ConfEngine.getInstance().getCurrentSession() == null
                || ConfEngine.getInstance().getCurrentSession().getState() != IConfSession.ConfState.Running); i++) {
            idle();
        }
        assertEquals(created[0].roomId, ConfEngine.getInstance().getCurrentSession().getConfId());
        return ConfEngine.getInstance().getCurrentSession();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // In the background the meeting's toast is a plain text toast.
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        return String.join(" ", texts).trim();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void meetingStartsWithTheSavedLayoutsOrderAndALayoutChosenSwitchesTheView() throws Exception {
        IConfSession session = openMeeting();
        Field comparator = MemberNodeManager.class.getDeclaredField("comparator");
        comparator.setAccessible(true);
        assertTrue(comparator.get(MemberNodeManager.getInstance(session)) instanceof MemberOrderManager);

        LayoutModeSetting setting = (LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode);
        setting.save(LayoutMode.NineGrid);
        idle();
        assertEquals(DisplayModeManager.DisplayMode.Pager, DisplayModeManager.getInstance(session).getCurrentMode());
        assertEquals("Switched to nine-tile view", toastText());

        // The speaker layout of a meeting of two shows them one to one.
        setting.save(LayoutMode.Speaker);
        idle();
        assertEquals(DisplayModeManager.DisplayMode.OneToOne, DisplayModeManager.getInstance(session).getCurrentMode());
        assertEquals("Switched to speaker view", toastText());
    }

    /**
     * A phone with a hinge: half folded in a meeting of four, it switches to the speaker layout (the
     * speakers' gallery); opened, back to the layout the screen had set.
     */
    @Test
    public void halfFoldingThePhoneSwitchesToTheSpeakerLayoutAndBack() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor hinge = ShadowSensor.newInstance(Sensor.TYPE_HINGE_ANGLE);
        shadowOf(sensors).addSensor(hinge);
        IConfSession session = joinByLink("7203", "7204");
        DisplayModeManager.DisplayMode before = DisplayModeManager.getInstance(session).getCurrentMode();
        LayoutMode saved = ((LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode)).load(LayoutMode.FourGrid);

        // the hinge sensor sends its angle alone: 90 degrees, half folded
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(hinge, new float[]{90f}).build());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idle();
        assertTrue(FoldStatusManager.getInstance(session).getHalfFolding());
        assertEquals(DisplayModeManager.DisplayMode.Gallery, DisplayModeManager.getInstance(session).getCurrentMode());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(hinge, new float[]{180f}).build());
        idle();
        assertEquals(before, DisplayModeManager.getInstance(session).getCurrentMode());
        assertEquals(saved, ((LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode)).load(LayoutMode.FourGrid));
    }

    /**
     * Where the config offers the speaker layout, a meeting of five in it shows the speaker view with the gallery of
     * its members on the screen in front. Left, the meeting's screen lets its pages go.
     */
    @Test
    public void speakerLayoutOfFiveShowsTheSpeakerViewWithItsGalleryInFront() throws Exception {
        GaeaConfigInterface.getInstance().updateModuleConfig("conf", "apply_speaker_enable_android", "true");
        IConfSession session = openMeeting("7202", "7203", "7204", "7205");
        ((LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode)).save(LayoutMode.Speaker);
        // the member tiles come in batches a second apart
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        idle();
        assertNotNull(find(meeting.getSupportFragmentManager(), MoziVideoConfRunningSpeakerModeVadFragment.class));
        assertEquals(1, ((ViewGroup) meeting.findViewById(R.id.layout_speaker_mode_gallery)).getChildCount());

        session.leave();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(ConfEngine.getInstance().getCurrentSession());
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @After
    public void tearDown() throws Exception {
        GaeaConfigInterface.getInstance().updateModuleConfig("conf", "apply_speaker_enable_android", "false");
        meeting = null;
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        if (session != null) {
            session.leave();
        }
        for (int i = 0; i < 100 && ConfEngine.getInstance().getCurrentSession() != null; i++) {
            idle();
        }
        AuthService.getInstance().autoLogin(0L);
    }
}
