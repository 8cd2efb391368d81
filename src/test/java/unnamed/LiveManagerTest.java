package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLiveRequestModel;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


/**
 * A running meeting's live on the meeting server: created (preparing, titled after the meeting
 * until it has a title of its own), then stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LiveManagerTest {
    private IConfSession session;
    private boolean done;

    @After
    public void tearDown() {
        if (session != null) {
            session.leave();
        }
        AuthService.getInstance().autoLogin(0L);
    }

    private void waitDone() throws InterruptedException {
        for (int i = 0; i < 500 && !done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void createsAPreparingLiveAndStopsIt() throws Exception {
        AuthService.getInstance().autoLogin(7101L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "weekly", Arrays.asList("7102")),
                new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession s) {
                        session = s;
                        done = true;
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                        done = true;
                    }
                });
        waitDone();
        assertNotNull(session);

        final LiveManager liveManager = LiveManager.getInstance(session);
        MoziCreateLiveRequestModel request = new MoziCreateLiveRequestModel();
        request.requestId = LiveManager.Companion.generateRequestId();
        request.conferenceId = session.getConfId();
        done = false;
        liveManager.getLiveService().createLive(request, new LiveManager.CreateLiveCallback(liveManager, new DDCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                done = true;
            }

            @Override
            public void onFail(ErrorInfo e) {
                done = true;
            }
        }, null));
        waitDone();
        assertTrue(liveManager.isPreparing());
        // No live title yet: the conference's title stands in.
        assertEquals("weekly", liveManager.getLiveTitle());

        liveManager.stopLive();
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(liveManager.isStopped()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(Boolean.TRUE, liveManager.isStopped());
        assertFalse(liveManager.isLiveActive());

        // A second stop finds no live of that id still going on the server: the state stays stopped.
        liveManager.stopLive();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, liveManager.isStopped());
    }
}
