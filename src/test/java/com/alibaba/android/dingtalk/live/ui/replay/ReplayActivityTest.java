package com.alibaba.android.dingtalk.live.ui.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.alibaba.wukong.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LiveNavigator;
import unnamed.LiveRpcClient;

/** A record of a chat's live plays on the replay screen, opened as the live pages open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ReplayActivityTest {

    /** A live of the chat, started and stopped on the live server: its record. */
    private static String recordOf(String cid, String title) throws InterruptedException {
        StartLiveReqObject start = new StartLiveReqObject();
        start.cid = cid;
        start.title = title;
        final String[] uuid = new String[1];
        LiveRpcClient.getInstance().startLive(start, new Callback<StartLiveRspObject>() {
            @Override
            public void onSuccess(StartLiveRspObject rsp) {
                uuid[0] = rsp.liveUuid;
            }

            @Override
            public void onException(String code, String reason) {
                uuid[0] = "";
            }

            @Override
            public void onProgress(StartLiveRspObject rsp, int progress) {
            }
        });
        for (int i = 0; i < 300 && uuid[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        LiveServer.get().live(uuid[0]).status = LiveServer.STOPPED;
        return uuid[0];
    }

    @Test
    public void aRecordOpensOnTheReplayScreen() throws Exception {
        String uuid = recordOf("cid-81", "Weekly review");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.playReplay(from, "https://record.local/live-81.m3u8", "key-81", uuid, "cid-81", "Weekly review", null);

        Intent toReplay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), from.getPackageManager().resolveActivity(toReplay, 0).activityInfo.name);
        ReplayActivity replay = Robolectric.buildActivity(ReplayActivity.class, toReplay).setup().get();

        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertFalse(replay.isFinishing());
        assertEquals(uuid, ReplayManager.SingletonHolder.getInstance().uuid);
    }
}
