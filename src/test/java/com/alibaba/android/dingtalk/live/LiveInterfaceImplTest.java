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

import unnamed.LiveTrackingUtils;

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
