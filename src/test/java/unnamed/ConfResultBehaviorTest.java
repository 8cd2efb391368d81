package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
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

/**
 * A group meeting that ends on its screen opens the meeting's result page once the leave is
 * answered and the meeting screen is left (the pending launch queue holds it until then).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConfResultBehaviorTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void meetingEndedOnItsScreenOpensItsResultPageOnceTheScreenIsLeft() throws Exception {
        GaeaConfigInterface.getInstance().updateModuleConfig("conf", "show_video_conf_detail_android", "true");
        AuthService.getInstance().autoLogin(7401L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final IConfSession[] created = new IConfSession[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "result", Arrays.asList("7402")),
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
        IConfSession session = created[0];
        assertNotNull(session);
        assertEquals(IConfSession.ConfState.Running, session.getState());
        String confId = session.getConfId();
        Robolectric.buildActivity(TeleVideoConfActivity.class, new Intent()).setup();
        idle();

        session.leave();
        for (int i = 0; i < 20 && PendingLaunchQueue.Holder.get().pendingTasks.isEmpty(); i++) {
            idle();
        }
        // The leave is answered while the meeting screen is in front: the result page waits.
        assertEquals(1, PendingLaunchQueue.Holder.get().pendingTasks.size());

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
        assertTrue(PendingLaunchQueue.Holder.get().pendingTasks.isEmpty());
        Intent result = shadowOf(next).getNextStartedActivity();
        assertNotNull(result);
        String uri = result.getData().toString();
        assertTrue(uri, uri.startsWith("dingtalk://dingtalkclient/action/open_mini_app?"));
        assertTrue(uri, uri.contains("conferenceId%3D" + confId));
        assertEquals("true", result.getData().getQueryParameter("mainTask"));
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
        PendingLaunchQueue.Holder.get().pendingTasks.clear();
        GaeaConfigInterface.getInstance().updateModuleConfig("conf", "show_video_conf_detail_android", "false");
        AuthService.getInstance().autoLogin(0L);
    }
}
