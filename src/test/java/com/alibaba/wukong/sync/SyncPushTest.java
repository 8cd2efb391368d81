package com.alibaba.wukong.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.topic.model.TextEmotionSyncPushModel;
import com.alibaba.android.user.idl.models.QRCodeCommonChannelModel;
import com.alibaba.android.user.idl.models.UpstreamTokenEventModel;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.idl.model.H5SyncEventModel;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.selrovel.protocol.core.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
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

    /** The launch registers the mini apps' event sync: a para push of an event is published on its namespace's channel. */
    @Test
    public void aParaPushOfAMiniAppEventIsPublishedOnItsChannel() throws Exception {
        AuthService.getInstance().autoLogin(4103L);
        final List<String> got = new ArrayList<>();
        IUniSubscriber subscriber = new IUniSubscriber() {
            @Override
            public void handleEvent(String channelName, String eventName, boolean sticky, String timestamp, JSONObject data) {
                got.add(channelName + "/" + eventName + "=" + data.getString("todo"));
            }
        };
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("oa.todo").subscribe("changed", false, subscriber);
        try {
            H5SyncEventModel event = new H5SyncEventModel();
            event.namespace = "oa.todo";
            event.eventName = "changed";
            event.jsonData = "{\"todo\":\"sign the contract\"}";
            Response ack = awaitAck(SyncServer.get().push(SyncConstants.SYNC_PARA, "24", 24000, event));

            assertEquals(200, (int) ack.startLine());
            assertEquals(1, got.size());
            assertEquals("oa.todo/changed=sign the contract", got.get(0));
        } finally {
            LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("oa.todo").unsubscribe("changed", subscriber);
        }
    }

    /** A scanned code's page info reaches the web view's scan listener; a push without info is refused, so the server keeps it. */
    @Test
    public void aQrScanPushWithInfoIsBroadcastAndOneWithoutIsRefused() throws Exception {
        AuthService.getInstance().autoLogin(4104L);
        final List<String> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getStringExtra("web_view_qr_scan_json_string"));
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(receiver, new IntentFilter("web_view_qr_scan_push_event"));
        try {
            QRCodeCommonChannelModel scanned = new QRCodeCommonChannelModel();
            scanned.info = "login-ok";
            Response ack = awaitAck(SyncServer.get().push(SyncConstants.SYNC_PARA, "16", 16001, scanned));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(200, (int) ack.startLine());
            assertEquals(1, got.size());
            assertEquals("login-ok", new org.json.JSONObject(got.get(0)).getString("info"));

            Response refused = awaitAck(SyncServer.get().push(SyncConstants.SYNC_PARA, "16", 16001, new QRCodeCommonChannelModel()));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(400, (int) refused.startLine());
            assertEquals(1, got.size());
        } finally {
            broadcasts.unregisterReceiver(receiver);
        }
    }

    /** A device push is taken whoever is signed in: a sign-in's upstream sms arrival reaches the verify screen's receiver. */
    @Test
    public void aDevicePushIsTakenWhileNobodyIsSignedIn() throws Exception {
        final List<String> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(receiver, new IntentFilter("action_key_upstream_sms_arrive"));
        try {
            Response ack = awaitAck(SyncServer.get().push(SyncConstants.SYNC_DEVICE_TOPIC, "4", 5051, new UpstreamTokenEventModel()));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(200, (int) ack.startLine());
            assertEquals(1, got.size());
        } finally {
            broadcasts.unregisterReceiver(receiver);
        }
    }
}
