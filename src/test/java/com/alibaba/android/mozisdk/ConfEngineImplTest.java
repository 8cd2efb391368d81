package com.alibaba.android.mozisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.alibaba.android.mozisdk.conf.ConfMember;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ErrorInfo;

/** The conference engine makes a session on the meeting server, runs it and leaves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConfEngineImplTest {
    private IConfSession session;
    private boolean done;

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void createsRunsAndLeavesConference() throws Exception {
        AuthService.getInstance().autoLogin(7001L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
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
        assertNotNull(session.getConfId());
        assertEquals(IConfSession.ConfState.Running, session.getState());
        assertEquals(ConfMember.AttendState.Inviting, session.getMember("7002").getAttendState());

        session.toggleMic(false);
        assertFalse(session.isMicOpen());

        session.leave();
        ShadowLooper.idleMainLooper();
        assertEquals(IConfSession.ConfState.Ended, session.getState());
    }
}
