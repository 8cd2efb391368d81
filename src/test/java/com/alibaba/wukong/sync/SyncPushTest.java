package com.alibaba.wukong.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalkim.topic.model.TextEmotionSyncPushModel;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.selrovel.protocol.core.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import unnamed.PreferenceUtils;

/**
 * The server's sync pushes come on the long connection's "hulk" topic, which the launch
 * registers: the sync service hands each item to the handler of its stream and type, and the push
 * is answered once the handlers have acked.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SyncPushTest {

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    private static Response awaitAck(String mid) throws InterruptedException {
        for (int i = 0; i < 200 && SyncServer.get().ackOf(mid) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Response ack = SyncServer.get().ackOf(mid);
        assertNotNull("the push was not answered", ack);
        return ack;
    }

    private static String pushTextEmotionVersion(String topic, long version) {
        TextEmotionSyncPushModel model = new TextEmotionSyncPushModel();
        model.modifiedAt = version;
        return SyncServer.get().push(topic, "text.emotion", 88000, model);
    }

    @Test
    public void aPushReachesItsHandlerWhichStoresItAndTheTopicMovesOn() throws Exception {
        AuthService.getInstance().autoLogin(4101L);
        long seqBefore = SyncService.getInstance().getSyncAInfo().mSeq;

        Response ack = awaitAck(pushTextEmotionVersion(SyncConstants.SYNC_A_TOPIC, 9001L));

        assertEquals(200, (int) ack.startLine());
        assertEquals(9001L, PreferenceUtils.getLong("sp_text_emotion_version_key", 0L));
        assertTrue(SyncService.getInstance().getSyncAInfo().mSeq > seqBefore);
    }

    @Test
    public void aPushIsRefusedOnATopicTheProgramDoesNotSyncOrWhileNobodyIsSignedIn() throws Exception {
        PreferenceUtils.putLong("sp_text_emotion_version_key", 5L);

        // signed out: the topic has no sync position, so the push is not taken
        SyncService.getInstance().reset();
        Response signedOut = awaitAck(pushTextEmotionVersion(SyncConstants.SYNC_A_TOPIC, 9002L));
        assertEquals(400, (int) signedOut.startLine());

        AuthService.getInstance().autoLogin(4102L);
        SyncService.getInstance().reset();
        Response unknownTopic = awaitAck(pushTextEmotionVersion("bogus", 9003L));
        assertEquals(400, (int) unknownTopic.startLine());

        assertEquals(5L, PreferenceUtils.getLong("sp_text_emotion_version_key", 0L));
    }
}
