package com.alibaba.wukong.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNClearModel;
import com.alibaba.lightapp.runtime.coop.commonreddot.idl.AppBadgeInfo;
import com.alibaba.lightapp.runtime.coop.commonreddot.idl.AppCardInfo;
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

import unnamed.BadgeInfoManager;
import unnamed.CardInfoManager;

/**
 * The launch registers the common red dot's badge and card handlers (stream "65") and the circle's
 * clear notice handler (stream "11") with the sync engine; the server's pushes reach them.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RedDotAndCircleSyncTest {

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

    private static AppBadgeInfo badge(String appKey, String value, long version) {
        AppBadgeInfo badge = new AppBadgeInfo();
        badge.bizType = 7L;
        badge.appKey = appKey;
        badge.value = value;
        badge.version = version;
        return badge;
    }

    @Test
    public void aPushedBadgeReachesItsStoreAndAnOlderOneReplacesItNot() throws Exception {
        AuthService.getInstance().autoLogin(4201L);

        assertEquals(200, (int) awaitAck(SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "65", 65000, badge("approval", "3", 5L))).startLine());
        assertEquals("3", BadgeInfoManager.getInstance().getBadgeInfo(7L, "approval").value);

        assertEquals(200, (int) awaitAck(SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "65", 65000, badge("approval", "9", 4L))).startLine());
        assertEquals("3", BadgeInfoManager.getInstance().getBadgeInfo(7L, "approval").value);

        // a badge without its app is dropped, and the push is still answered
        assertEquals(200, (int) awaitAck(SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "65", 65000, badge(null, "1", 6L))).startLine());
        assertNull(BadgeInfoManager.getInstance().getBadgeInfo(7L, null));
    }

    @Test
    public void aPushedCardOnTheSameStreamReachesTheCardStoreNotTheBadges() throws Exception {
        AuthService.getInstance().autoLogin(4202L);
        AppCardInfo card = new AppCardInfo();
        card.bizType = 8L;
        card.appKey = "attendance";
        card.content = "{\"checkedIn\":true}";
        card.version = 1L;

        assertEquals(200, (int) awaitAck(SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "65", 65001, card)).startLine());

        assertEquals("{\"checkedIn\":true}", CardInfoManager.getInstance().getCardInfo(8L, "attendance").content);
        assertNull(BadgeInfoManager.getInstance().getBadgeInfo(8L, "attendance"));
    }

    @Test
    public void aClearNoticePushIsBroadcastToTheCirclePages() throws Exception {
        AuthService.getInstance().autoLogin(4203L);
        final List<Integer> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(((List<?>) intent.getSerializableExtra("circle_on_receive_clear_notice_v2")).size());
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.registerReceiver(receiver, new IntentFilter("circle_on_receive_clear_notice_v2"));
        try {
            Response ack = awaitAck(SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "11", 11101, new SNClearModel()));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(200, (int) ack.startLine());
            assertEquals(1, got.size());
            assertEquals(1, (int) got.get(0));
        } finally {
            broadcasts.unregisterReceiver(receiver);
        }
    }
}
