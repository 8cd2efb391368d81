package com.alibaba.android.dingtalk.live.ui.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.functions.FunctionsPlugin;

import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.wukong.Callback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BarrageInputPlugin;
import unnamed.LiveRpcClient;
import unnamed.PlayerManager;

/** A shared live's link, followed by a member of its group, opens the watch screen, which plays the live. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SlideLiveActivityTest {

    @After
    public void tearDown() {
        PlayerManager.SingletonHolder.getInstance().destroy(true);
    }

    private static String startLive(String cid, String title) throws InterruptedException {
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
        for (int i = 0; i < 500 && uuid[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return uuid[0];
    }

    @Test
    public void theSharedLinkOpensTheWatchScreenOnTheLive() throws Exception {
        // The monitor of the foreground activity lives once per process: it follows this test's application.
        ((com.alibaba.doraemon.lifecycle.LifecycleMonitor) com.alibaba.doraemon.Doraemon.getArtifact("LIFECYCLE"))
                .register(RuntimeEnvironment.getApplication());
        String uuid = startLive("slide-cid-1", "All hands");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        UrlUtils.openUri(from, Uri.parse("dingtalk://dingtalkclient/action/live_share_joinGroup?cid=slide-cid-1&uuid=" + uuid
                + "&isJoinedGroup=true"), (Intent) null);

        Intent toWatch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SlideLiveActivity.class.getName(), from.getPackageManager().resolveActivity(toWatch, 0).activityInfo.name);
        SlideLiveActivity watch = Robolectric.buildActivity(SlideLiveActivity.class, toWatch).setup().get();
        PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
        for (int i = 0; i < 500 && manager.getLivePlayer() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertFalse(watch.isFinishing());
        assertEquals(uuid, manager.getData().getLiveUuid());
        assertEquals("slide-cid-1", manager.getData().cid);
        TextView title = (TextView) watch.findViewById(unnamed.R.id.tv_title);
        assertNotNull(title);
        assertTrue(title.isShown());
        assertEquals("All hands", title.getText().toString());
    }

    @Test
    public void aPublicLiveTurnedToPortraitShowsItsPlugInsAndDropsThemOnLeaving() throws Exception {
        ((com.alibaba.doraemon.lifecycle.LifecycleMonitor) com.alibaba.doraemon.Doraemon.getArtifact("LIFECYCLE"))
                .register(RuntimeEnvironment.getApplication());
        String uuid = startLive("slide-cid-2", "Open day");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlideLiveActivity.class);
        intent.putExtra("cid", "slide-cid-2");
        intent.putExtra("liveUuid", uuid);
        intent.putExtra("type", LiveType.PUBLIC_LIVE.value());
        SlideLiveActivity watch = Robolectric.buildActivity(SlideLiveActivity.class, intent).setup().get();
        PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
        for (int i = 0; i < 500 && manager.getLivePlayer() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ILiveSceneViewController player = (ILiveSceneViewController) manager.getLivePlayer();

        player.trySwitchSceneViewType(LiveSceneViewType.TYPE_PORTRAIT);
        ShadowLooper.idleMainLooper();

        assertEquals(LiveSceneViewType.TYPE_PORTRAIT, player.getCurrentSceneViewType());
        assertNotNull(manager.getPlugin(FunctionsPlugin.class));
        assertNotNull(manager.getPlugin(BarrageInputPlugin.class));
        assertNotNull(watch.findViewById(unnamed.R.id.layout_input));

        player.trySwitchSceneViewType(LiveSceneViewType.HALF);
        ShadowLooper.idleMainLooper();

        assertNull(manager.getPlugin(FunctionsPlugin.class));
        assertNull(watch.findViewById(unnamed.R.id.layout_input));
    }
}

