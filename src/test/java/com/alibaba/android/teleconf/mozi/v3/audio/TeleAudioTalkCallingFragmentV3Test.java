package com.alibaba.android.teleconf.mozi.v3.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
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

import unnamed.ConfEndMessageFormatter;
import unnamed.ErrorInfo;
import unnamed.R;

/** The calling page of a voice call follows its session: once the call ends it offers to call again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TeleAudioTalkCallingFragmentV3Test {
    private IConfSession session;

    @Test
    public void endedCallShowsEndPageWithNormalCallEntry() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuthService.getInstance().autoLogin(7001L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final boolean[] done = new boolean[1];
        final String[] failure = new String[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "audio_talk", "call", Arrays.asList("7002")),
                new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession s) {
                        session = s;
                        done[0] = true;
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                        failure[0] = ErrorInfo.describe(e);
                        done[0] = true;
                    }
                });
        // A voice call keeps calling until the callee answers: the page opens on the session then.
        for (int i = 0; i < 500 && !done[0] && engine.getCurrentSession() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        session = engine.getCurrentSession();
        assertNotNull(failure[0], session);

        TeleAudioTalkCallingFragmentV3 fragment = new TeleAudioTalkCallingFragmentV3();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertEquals(View.GONE, root.findViewById(R.id.lyt_normal_call).getVisibility());

        session.terminate();
        ShadowLooper.idleMainLooper();

        assertEquals(IConfSession.ConfState.Ended, session.getState());
        assertEquals(View.VISIBLE, root.findViewById(R.id.lyt_normal_call).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_close).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_minify_window).getVisibility());
        assertEquals("", ((TextView) root.findViewById(R.id.txt_call_status)).getText().toString());
        assertEquals(ConfEndMessageFormatter.format(session), ((TextView) root.findViewById(R.id.reminder_view)).getText().toString());
    }

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }
}
