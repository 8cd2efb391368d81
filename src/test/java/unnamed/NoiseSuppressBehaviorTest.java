package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.webrtc.mozi.McsConfig;

import owt.base.PCFactoryProxy;

/**
 * A meeting's noise suppression: the offline model on the device goes to the audio engine when the
 * meeting starts, and the person's music mode once it runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class NoiseSuppressBehaviorTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static IConfSession startMeeting(String topic) throws InterruptedException {
        AuthService.getInstance().autoLogin(7501L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final IConfSession[] created = new IConfSession[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", topic, Arrays.asList("7502")),
                new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession s) {
                        created[0] = s;
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                    }
                });
        for (int i = 0; i < 80 && (created[0] == null || created[0].getState() != IConfSession.ConfState.Running); i++) {
            idle();
        }
        assertNotNull(created[0]);
        assertEquals(IConfSession.ConfState.Running, created[0].getState());
        return created[0];
    }

    @Test
    public void theModelOnTheDeviceAndThePersonsMusicModeReachTheAudioEngine() throws Exception {
        String modelPath = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/voip/1/audio_models";
        PreferenceUtils2.putString("pref_key_noise_suppress_model_file_path", modelPath);
        PreferenceUtils2.putBoolean("pref_key_conf_video_music_enable", true);

        startMeeting("noise");
        idle();

        assertEquals(modelPath, new JSONObject(McsConfig.getClientAudioConfig()).getString("modelPath"));
        assertTrue(PCFactoryProxy.instance().isProcessingEnabled("music"));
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
        PCFactoryProxy.instance().enableMusicMode(false);
        new McsConfig().updateClientAudioConfig(null);
        AuthService.getInstance().autoLogin(0L);
    }
}
