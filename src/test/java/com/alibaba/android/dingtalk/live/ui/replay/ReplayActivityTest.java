package com.alibaba.android.dingtalk.live.ui.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.alibaba.android.dingtalk.videokit.base.IFloatWindowController;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.rimet.start.Toasts;
import com.alibaba.wukong.Callback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LiveNavigator;
import unnamed.LiveRpcClient;

import java.util.List;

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

    private static final String OVERLAY = "android.permission.SYSTEM_ALERT_WINDOW";

    @After
    public void tearDown() {
        ReplayManager.SingletonHolder.getInstance().close();
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(OVERLAY);
    }

    /** The person allowed the program to draw over other screens. */
    private static void allowOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OVERLAY);
    }

    private static ActivityController<ReplayActivity> openReplay(String cid, String title) throws Exception {
        String uuid = recordOf(cid, title);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.playReplay(from, "https://record.local/" + cid + ".m3u8", "key", uuid, cid, title, null);
        Intent toReplay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ReplayActivity> replay = Robolectric.buildActivity(ReplayActivity.class, toReplay).setup();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return replay;
    }

    private static List<View> windows() {
        ShadowWindowManagerImpl manager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }

    private static View closeOfSmallWindow() {
        for (View window : windows()) {
            View close = viewWithText(window, "Close");
            if (close != null) {
                return close;
            }
        }
        return null;
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theReplayGoesOnInASmallWindowUntilItIsClosed() throws Exception {
        allowOverlay();
        ActivityController<ReplayActivity> replay = openReplay("cid-82", "Town hall");

        replay.get().enterFloatWindow();
        replay.pause().stop().destroy();

        assertTrue(replay.get().isFinishing());
        assertTrue(VideoKitInterface.getInstance().isFloatWindowShowing());
        assertTrue(ReplayManager.SingletonHolder.getInstance().isInReplay());
        View close = closeOfSmallWindow();
        assertNotNull(close);

        close.performClick();
        assertFalse(VideoKitInterface.getInstance().isFloatWindowShowing());
        assertNull(closeOfSmallWindow());
        assertNull(ReplayManager.SingletonHolder.getInstance().uuid);
    }

    @Test
    public void aSecondVideoWindowIsNotOpened() throws Exception {
        allowOverlay();
        IFloatWindowController other = VideoKitInterface.getInstance().createFloatWindowController(
                RuntimeEnvironment.getApplication(), "other", IFloatWindowController.FloatWindowType.TYPE_SIMPLE);
        other.show();
        try {
            ActivityController<ReplayActivity> replay = openReplay("cid-83", "Demo day");
            replay.get().enterFloatWindow();

            assertFalse(ReplayManager.SingletonHolder.getInstance().floatWindowStrategy.isInSmall());
            assertEquals("A video already plays in a small window", Toasts.latest());
        } finally {
            other.release();
        }
    }
}
