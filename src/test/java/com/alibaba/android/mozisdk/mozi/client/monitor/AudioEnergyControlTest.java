package com.alibaba.android.mozisdk.mozi.client.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.MoziClient;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.webrtc.mozi.McsEvent;

import owt.base.McsCode;
import unnamed.ErrorInfo;
import unnamed.RemoteParticipant;

/**
 * The audio control of a meeting's media client: a microphone that fails to start is restarted (three
 * times at most), and energy reports of a recorder that hardly calls back or hears nothing are told
 * to the client's observers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AudioEnergyControlTest {
    private MoziClient client;
    private final List<McsEvent> heard = new ArrayList<>();

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Before
    public void startMeeting() throws Exception {
        AuthService.getInstance().autoLogin(7301L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final IConfSession[] created = new IConfSession[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "audio", Arrays.asList("7302")),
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
        client = created[0].getClient().toClient(MoziClient.class);
        assertNotNull(client);
        client.addObserver(new McsClientInterface.McsClientObserver() {
            @Override
            public void onMcsEvent(McsEvent event) {
                heard.add(event);
            }

            @Override
            public void onParticipantJoin(RemoteParticipant participant) {
            }

            @Override
            public void onParticipantLeave(RemoteParticipant participant) {
            }

            @Override
            public void onStreamAdded(MoziRemoteStream stream) {
            }

            @Override
            public void onStreamRemoved(MoziRemoteStream stream) {
            }

            @Override
            public void onSignalDisconnected(int reason) {
            }
        });
    }

    private McsEvent engineReports(McsCode code, String attr) {
        McsEvent event = new McsEvent("audio_device", McsEvent.McsEventLevel.kMcsEventError.getCode(), code.getCode(), code.getMsg(), attr);
        client.onMcsEvent(event);
        return event;
    }

    private McsEvent lastHeard(McsCode code) {
        for (int i = heard.size() - 1; i >= 0; i--) {
            if (heard.get(i).getCode() == code.getCode()) {
                return heard.get(i);
            }
        }
        return null;
    }

    @Test
    public void microphoneFailingToStartIsRestartedThreeTimes() throws Exception {
        assertTrue(client.isAudioRecordEnabled());
        for (int i = 0; i < 3; i++) {
            McsEvent failed = engineReports(McsCode.kMcsMicrophoneStartCaptureFailed, "{\"option\":\"voip\"}");
            // The client's recording is turned off, the observers hear the failure marked as retried, and 100 ms later it is on again.
            assertFalse(client.isAudioRecordEnabled());
            assertEquals("true", new JSONObject(lastHeard(McsCode.kMcsMicrophoneStartCaptureFailed).getAttr()).getString("retry_enabled"));
            assertEquals("voip", new JSONObject(failed.getAttr()).getString("option"));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(client.isAudioRecordEnabled());
        }
        engineReports(McsCode.kMcsMicrophoneStartCaptureFailed, "{\"option\":\"voip\"}");
        assertTrue(client.isAudioRecordEnabled());
        assertFalse(new JSONObject(lastHeard(McsCode.kMcsMicrophoneStartCaptureFailed).getAttr()).has("retry_enabled"));
    }

    @Test
    public void silentRecorderIsToldToTheObservers() throws Exception {
        // 2 s recorded with 4 callbacks: 2 a second, under 10.
        engineReports(McsCode.kMcsAudioEnergy, "{\"duration\":2000,\"recDuration\":2000,\"recCallbacks\":4,\"recLevel\":0}");
        McsEvent energy = lastHeard(McsCode.kMcsAudioRecordEnergyException);
        assertNotNull(energy);
        assertTrue(energy.getAttr().contains("average rec callbacks 2/s"));
        assertEquals(null, lastHeard(McsCode.kMcsAudioRecordLevelException));
        // Callbacks come, but after over 4 s nothing was heard: the level exception.
        engineReports(McsCode.kMcsAudioEnergy, "{\"duration\":3000,\"recDuration\":3000,\"recCallbacks\":300,\"recLevel\":0}");
        McsEvent level = lastHeard(McsCode.kMcsAudioRecordLevelException);
        assertNotNull(level);
        assertEquals("max rec 0 in total duration 5000", level.getAttr());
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
        AuthService.getInstance().autoLogin(0L);
    }
}
