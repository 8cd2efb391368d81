package com.alibaba.android.mozisdk.mozi.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ErrorInfo;

/** With volume intelligibility on (the config, read through the program's gray provider), a running meeting watches the voice-call volume (VolumeChangeReceiver) until it ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConfAudioProcessTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static List<ConfAudioProcess.VolumeChangeReceiver> volumeReceivers() {
        List<ConfAudioProcess.VolumeChangeReceiver> found = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof ConfAudioProcess.VolumeChangeReceiver
                    && wrapper.getIntentFilter().hasAction("android.media.VOLUME_CHANGED_ACTION")) {
                found.add((ConfAudioProcess.VolumeChangeReceiver) receiver);
            }
        }
        return found;
    }

    @Test
    public void runningMeetingWatchesTheVoiceCallVolumeUntilItEnds() throws Exception {
        AuthService.getInstance().autoLogin(7202L);
        final CreateConfResultObject[] created = new CreateConfResultObject[1];
        new MoziConfRpcServiceImpl("video_conf").createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "volume", Arrays.asList("7201")),
                new DDCallback<CreateConfResultObject>() {
                    @Override
                    public void onSuccess(CreateConfResultObject result) {
                        created[0] = result;
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                    }
                });
        idle();
        assertNotNull(created[0]);

        AuthService.getInstance().autoLogin(7201L);
        ConfEngine.getInstance().init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        // the config turns volume intelligibility on; the engine reads it through the provider the program hands it at init
        GaeaConfigInterface.getInstance().updateModuleConfig("conf", "volume_intelligibility_enable", "true");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/videoConference?conferenceId=" + created[0].roomId));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent toMeeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(TeleVideoConfActivity.class, toMeeting).setup();
        for (int i = 0; i < 80 && (ConfEngine.getInstance().getCurrentSession() == null
                || ConfEngine.getInstance().getCurrentSession().getState() != IConfSession.ConfState.Running); i++) {
            idle();
        }
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        assertEquals(IConfSession.ConfState.Running, session.getState());
        assertEquals(1, volumeReceivers().size());
        ConfAudioProcess.VolumeChangeReceiver receiver = volumeReceivers().get(0);
        // on the speaker, below the top volume, intelligibility is not applied
        assertFalse(receiver.applyIntelligibility());

        // the voice call's volume turned up to its top is taken in by the receiver
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_VOICE_CALL));
        idle();
        assertTrue(receiver.applyIntelligibility());
        assertEquals("volume_intelligibility_enable", session.getLocalExtension().getValue("key_volume_intelligibility"));

        session.leave();
        idle();
        assertTrue(volumeReceivers().isEmpty());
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
        GaeaConfigInterface.getInstance().updateModuleConfig("conf", "volume_intelligibility_enable", "false");
        AuthService.getInstance().autoLogin(0L);
    }
}
