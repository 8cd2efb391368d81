package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.doraemon.impl.statistics.StatisticsImpl;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A group member list's load is committed once, bucketed by the group's size and how it was loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class GroupMemberLoadStatTest {
    private static final long ME = 7411L;

    private Conversation fetch(String cid) {
        final Conversation[] out = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                out[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    private static List<String> loadEvents() {
        List<String> found = new ArrayList<>();
        for (String event : ((StatisticsImpl) ClickTracker.getMonitor()).getEvents()) {
            if (event.startsWith("commit/im/group_mem_load/")) {
                found.add(event);
            }
        }
        return found;
    }

    @Test
    public void aPreLoadIsCommittedOnceUnderTheSwitch() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        String cid = ImServer.get().createGroup(ME, "Load group", null, 0, Arrays.asList(ME, 7412L, 7413L), null).cid;
        Conversation group = fetch(cid);
        assertNotNull(group);
        MemberListArgs args = new MemberListArgs();
        args.conversation = group;
        args.preLoad = true;
        args.loadLimit = 100;
        int before = loadEvents().size();

        // Switch off: nothing is committed, and a later load may still report.
        GroupMemberLoadStat stat = new GroupMemberLoadStat();
        stat.start(args);
        stat.commitLoad(true);
        assertEquals(before, loadEvents().size());

        GaeaConfigInterface.getInstance().updateModuleConfig("im", "statistic_group_member_load_android", "true");
        stat.setRpcLoad(true);
        stat.commitLoad(true);
        List<String> events = loadEvents();
        assertEquals(before + 1, events.size());
        String event = events.get(events.size() - 1);
        // Three members: the smallest level; a pre-load whose limit is not 3000: load level 1.
        assertTrue(event, event.contains("memberCountLevel=0"));
        assertTrue(event, event.contains("loadCountLevel=1"));
        assertTrue(event, event.contains("preLoad=true"));
        assertTrue(event, event.contains("rpcLoad=true"));
        assertTrue(event, event.contains("memberCount=3"));

        // Once reported, the same load reports nothing more.
        stat.commitLoad(false);
        assertEquals(before + 1, loadEvents().size());
    }

    @After
    public void tearDown() {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "statistic_group_member_load_android", "false");
        AuthService.getInstance().autoLogin(0L);
    }
}
