package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager;
import com.alibaba.android.teleconf.sdk.idl.model.FlashSharingCommonPushModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.alibaba.wukong.sync.SyncConstants;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A conference's flash sharing, as the meeting's collaborative mode makes it (its delegate): the
 * document chosen in the picker is shared through the document portal, whose push makes self the
 * sharer and the node presented.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CollaborativeManagerTest {
    private IConfSession session;

    @Before
    public void setUp() throws Exception {
        AuthService.getInstance().autoLogin(7101L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final String[] failure = new String[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "flash", Arrays.asList("7102")),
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

    private static void await(ICollaborativeManager manager, boolean sharing) throws InterruptedException {
        for (int i = 0; i < 500 && manager.isSharing() != sharing; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aChosenDocumentIsSharedBySelfAndStoppingEndsIt() throws Exception {
        CollaborativeModeManager mode = CollaborativeModeManager.getInstance(session);
        ICollaborativeManager flash = mode.delegate;
        assertTrue(flash instanceof CollaborativeManager);

        JSONObject dentry = new JSONObject();
        dentry.put("spaceId", "11");
        dentry.put("dentryId", "22");
        dentry.put("name", "Plan");
        assertTrue(flash.handleChooseDentry(dentry, ""));
        await(flash, true);

        assertTrue(flash.isSharing());
        assertTrue(flash.isSelfSharing());
        assertEquals("22", flash.getCurShareInfo().fileId);
        assertSame(flash.getCurShareNode(), mode.getPresentingNode());
        assertTrue(mode.isSharingSelf());
        // Nothing was shown before the document: the sharer can't go back.
        assertFalse(flash.canGoBack());

        flash.stopShare();
        assertFalse(flash.isSharing());
        assertNull(mode.getPresentingNode());
    }

    private void push(String event, String sharerUid) {
        FlashSharingCommonPushModel push = new FlashSharingCommonPushModel();
        push.conferenceId = session.getConfId();
        push.eventNamespace = "flashSharingCollab";
        push.eventName = event;
        push.content = "{\"conferenceId\":\"" + session.getConfId() + "\",\"flashSharingId\":\"fs-other\",\"sharerUid\":\""
                + sharerUid + "\",\"state\":{\"canFallback\":false},\"currentContent\":{\"type\":\"link\","
                + "\"linkInfo\":{\"link\":\"https://example.com/a\"}}}";
        SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "73", 73000, push);
    }

    @Test
    public void anotherMembersSharingIsFollowedAndOnlyItsEndStopsIt() throws Exception {
        ICollaborativeManager flash = CollaborativeModeManager.getInstance(session).delegate;
        push("START", "7102");
        await(flash, true);
        assertTrue(flash.isSharing());
        assertFalse(flash.isSelfSharing());
        assertTrue(flash.isFollowing());
        assertEquals("https://example.com/a", flash.getCurShareInfo().actionUrl);

        // Self's own stop ends only self's sharing.
        flash.stopShare();
        assertTrue(flash.isSharing());

        push("END", "7102");
        await(flash, false);
        assertFalse(flash.isSharing());
    }
}
