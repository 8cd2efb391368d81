package com.alibaba.android.dingtalk.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.live.player.plugin.InterceptScenesManager;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.livebase.model.LiveConversationObject;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.StatisticsImpl;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.LiveCrashStatistician;
import unnamed.LiveTrackingUtils;
import unnamed.PreferenceUtils2;

/** The live module (the "module_live_impl" plug-in) is what the program's LiveInterface calls reach from its start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LiveInterfaceImplTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout(false);
    }

    @Test
    public void theModuleStartsWithTheProgram() {
        LiveInterface live = LiveInterface.getInstance();

        assertTrue(live instanceof LiveInterfaceImpl);
        assertSame(RuntimeEnvironment.getApplication(), LiveEngine.SingletonHolder.getInstance().getContext());
        assertTrue(InterceptScenesManager.Instance.INSTANCE.interceptors.get(LiveType.PUBLIC_LIVE) instanceof LiveTrackingUtils);
    }

    /** A start reports the live scenes that the last run left running, once; one stopped normally is not reported. */
    @Test
    public void aStartReportsOnceTheLiveScenesTheLastRunLeftRunning() throws Exception {
        LiveCrashStatistician.setAudienceLive(true);
        LiveCrashStatistician.setReplayLive(true);
        waitForFlag("scene_live_audience", true);
        waitForFlag("scene_live_replay", true);
        LiveCrashStatistician.setReplayLive(false);
        waitForFlag("scene_live_replay", false);
        StatisticsImpl statistics = (StatisticsImpl) Doraemon.getArtifact("STATISTICS");
        int before = statistics.getEvents().size();

        new LiveInterfaceImpl().onApplicationCreate();
        waitForFlag("scene_live_audience", false);
        new LiveInterfaceImpl().onApplicationCreate();

        List<String> reported = new ArrayList<>();
        for (String event : statistics.getEvents().subList(before, statistics.getEvents().size())) {
            if (event.contains("event_live_crash") && event.contains("state=1")) {
                reported.add(event);
            }
        }
        assertEquals(1, reported.size());
        assertTrue(reported.get(0), reported.get(0).contains("scene=scene_live_audience"));
    }

    private static void waitForFlag(String scene, boolean running) throws Exception {
        for (int i = 0; i < 300 && PreferenceUtils2.getBoolean(scene) != running; i++) {
            Thread.sleep(10);
        }
        assertEquals(scene, running, PreferenceUtils2.getBoolean(scene));
    }

    @Test
    public void theLiveGroupsAreThePersonsGroupsButThoseWithLivesSwitchedOff() throws Exception {
        long me = 7300L;
        AuthService.getInstance().autoLogin(me);
        ImServer.Conv open = ImServer.get().createGroup(me, "Town hall", null, 0, Arrays.asList(me, 7301L), null);
        ImServer.Conv off = ImServer.get().createGroup(me, "Quiet room", null, 0, Arrays.asList(me, 7302L),
                Collections.singletonMap("liveDisabled", "1"));
        final List<List<LiveConversationObject>> answer = new ArrayList<>();
        final String[] failure = new String[1];

        LiveInterface.getInstance().listLiveConversations(new Callback<List<LiveConversationObject>>() {
            @Override
            public void onSuccess(List<LiveConversationObject> groups) {
                answer.add(groups);
            }

            @Override
            public void onException(String code, String reason) {
                failure[0] = code + " " + reason;
                answer.add(null);
            }

            @Override
            public void onProgress(List<LiveConversationObject> groups, int progress) {
            }
        });
        for (int i = 0; i < 300 && answer.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(1, answer.size());
        assertNotNull(failure[0], answer.get(0));
        List<String> cids = new ArrayList<>();
        for (LiveConversationObject group : answer.get(0)) {
            cids.add(group.cid);
        }
        assertTrue(cids.contains(open.cid));
        assertTrue(!cids.contains(off.cid));
    }
}
