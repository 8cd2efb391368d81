package com.alibaba.android.teleconf.mozi.v3.conf.running.floatfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.manager.MoziRunningLargeNodeManager;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CollaborativeInfo2;
import unnamed.ErrorInfo;
import unnamed.MemberNode;
import unnamed.R;

/** The float layers over a running video meeting's large node, hosted as the running screen hosts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MoziVideoConfRunningFloatFragmentsTest {
    private IConfSession session;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuthService.getInstance().autoLogin(7001L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final String[] failure = new String[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "float", Arrays.asList("7002")),
                new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession s) {
                        session = s;
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                        failure[0] = ErrorInfo.describe(e);
                    }
                });
        for (int i = 0; i < 500 && session == null && failure[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(failure[0], session);
    }

    @After
    public void tearDown() {
        session.leave();
        ShadowLooper.idleMainLooper();
        AuthService.getInstance().autoLogin(0L);
    }

    private View host(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void topLayerOffersCameraSwitchOnlyOverSelfsVideo() {
        View root = host(new MoziVideoConfRunningTopFloatFragment());
        View camera = root.findViewById(R.id.vg_switch_camera_container);
        session.getSelf().setCameraOpen(true, ConfMember.StateCause.Self);

        MoziRunningLargeNodeManager.getInstance(session).setLargeNode(new MemberNode(session, session.getSelf(), false));
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) camera).getChildAt(0).getVisibility());

        // A shared document on the large node leaves no camera to switch.
        MoziRunningLargeNodeManager.getInstance(session).setLargeNode(new CollaborativeInfo2(session, session.getSelf()));
        assertEquals(View.GONE, camera.getVisibility());
    }

    @Test
    public void bottomLayerNamesTheLargeNodesMember() {
        View root = host(new MoziVideoConfRunningBottomFloatFragment());
        ViewGroup status = root.findViewById(R.id.fl_status_container);
        ConfMember other = session.getMember("7002");

        MoziRunningLargeNodeManager.getInstance(session).setLargeNode(new MemberNode(session, other, false));
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("7002", ((TextView) status.getChildAt(0)).getText().toString());

        MoziRunningLargeNodeManager.getInstance(session).setLargeNode(null);
        assertEquals(View.GONE, status.getVisibility());
    }
}
