package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The launch (TelBizInitTask, the meeting module's init) sets up the conference engine; a conference then runs through it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MoziConfHelperTest {
    private IConfSession session;
    private boolean done;

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void theLaunchInitsTheEngineAndAConferenceRunsThroughIt() throws Exception {
        ShadowLooper.idleMainLooper();
        ConfEngine engine = ConfEngine.getInstance();
        assertNotNull(engine.getContext());

        AuthService.getInstance().autoLogin(7001L);
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "weekly", Arrays.asList("7002")),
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
        for (int i = 0; i < 500 && !done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(session);
        assertEquals(IConfSession.ConfState.Running, session.getState());
        assertTrue(MoziConfHelper.INSTANCE.isConfRunning());
        // the helper's listener holds the audio for the session while it runs
        assertTrue(ConfAudioFocusRecords.get().isConfRunning());

        session.leave();
        ShadowLooper.idleMainLooper();
        assertEquals(IConfSession.ConfState.Ended, session.getState());
        assertFalse(ConfAudioFocusRecords.get().isConfRunning());
    }
}
