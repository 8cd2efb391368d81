package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryModel;
import com.alibaba.dingtalk.cspace.server.SpaceServer;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Space files sent to an org's group chat are copied into the group's space and sent as the copies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TransferDentryCallbackTest {
    private static final long ME = 1001L;
    private String cid;

    @Before
    public void setUp() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        // a group of an org: its space files go through the group's space
        cid = ImServer.get().createGroup(ME, "Org team", null, 0, Arrays.asList(ME, 1002L),
                Collections.singletonMap("corpId", "corp1")).cid;
    }

    private ChatMsgActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/conversation?cid=" + cid));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static SpaceDo file(String spaceId, String fileId, String name) {
        SpaceDo spaceDo = new SpaceDo();
        spaceDo.spaceId = spaceId;
        spaceDo.fileId = fileId;
        spaceDo.fileName = name;
        spaceDo.type = "file";
        return spaceDo;
    }

    /** The picker's send broadcast; the files go on the chat's send thread. */
    private static void send(ChatMsgActivity chat, SpaceDo... files) {
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("com.workapp.msg.send")
                .putParcelableArrayListExtra("msg_entity_list", new ArrayList<>(Arrays.asList(files))));
    }

    /** Runs the main thread's answers until the condition holds, for at most ten seconds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void filesSentToTheGroupAreCopiedIntoItsSpaceAndSentAsTheCopies() throws Exception {
        SpaceServer.get().addFile("7001", "71", "plan.pdf", 2048L);
        SpaceServer.get().addFile("7001", "72", "notes.txt", 10L);
        ChatMsgActivity chat = open();

        send(chat, file("7001", "71", "plan.pdf"), file("7001", "72", "notes.txt"));
        await(() -> ImServer.get().listMessages(ME, cid).size() == 2);

        String groupSpace = SpaceServer.get().conversationSpace(ME, cid);
        List<CSpaceDentryModel> copies = SpaceServer.get().list(groupSpace);
        assertEquals(2, copies.size());
        assertEquals("plan.pdf", copies.get(0).name);
        assertEquals(Long.valueOf(2048L), copies.get(0).size);
        assertNotEquals("71", copies.get(0).dentryId);
        // a copy leaves the person's own files where they were
        assertEquals(2, SpaceServer.get().list("7001").size());
        List<ImServer.Msg> sent = ImServer.get().listMessages(ME, cid);
        assertEquals(2, sent.size());
        assertEquals(4, sent.get(0).type);
        assertEquals("plan.pdf", sent.get(0).text);
        assertEquals("notes.txt", sent.get(1).text);
    }

    @Test
    public void aFileTheSpaceDoesNotHoldFailsTheTransferAndNothingIsSent() throws Exception {
        SpaceServer.get().addFile("7002", "81", "kept.doc", 5L);
        ChatMsgActivity chat = open();

        send(chat, file("7002", "81", "kept.doc"), file("7002", "404", "gone.doc"));
        await(() -> "dentry not found".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(SpaceServer.get().list(SpaceServer.get().conversationSpace(ME, cid)).isEmpty());
        assertTrue(ImServer.get().listMessages(ME, cid).isEmpty());
        assertEquals("dentry not found", ShadowToast.getTextOfLatestToast());
    }
}
