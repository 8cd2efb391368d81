package com.alibaba.android.dingtalk.live.ui.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.dingtalk.live.server.LiveServer;

import com.alibaba.android.avbase.scene.ILiveSceneViewController;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.scene.LiveType;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.functions.FunctionsPlugin;

import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.rimet.start.Toasts;
import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.wukong.Callback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.BarrageInputPlugin;
import unnamed.DataChangeBus;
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
    public void aLiveWatchedFromItsLinkPlaysTheServersStreamAndItsPortraitViewSendsCommentsListedInOrderAndTakesALike() throws Exception {
        final String uuid = startLive("slide-cid-3", "Demo day");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final List<PowerMessage> pushed = java.util.Collections.synchronizedList(new ArrayList<PowerMessage>());
        IDataChangedListener<PowerMessage> otherSide = new IDataChangedListener<PowerMessage>() {
            @Override
            public void onDataChanged(PowerMessage message) {
                if (uuid.equals(message.topic) && message.type == 20022) {
                    pushed.add(message);
                }
            }
        };
        DataChangeBus.INSTANCE.register(otherSide);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUri(from, Uri.parse("dingtalk://dingtalkclient/action/live_share_joinGroup?cid=slide-cid-3&uuid=" + uuid
                + "&isJoinedGroup=true"), (Intent) null);
        ActivityController<SlideLiveActivity> watch = Robolectric.buildActivity(SlideLiveActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
        settle(() -> manager.getLivePlayer() != null);

        watch.get().findViewById(unnamed.R.id.tv_play).performClick();
        settle(() -> manager.getVideoKit() != null && manager.getVideoKit().isPlaying());
        assertTrue(manager.getVideoKit().isPlaying());
        assertEquals(LiveServer.get().live(uuid).playUrl, manager.getData().publicInfo.playUrl);

        watch.get().findViewById(unnamed.R.id.tv_to_full).performClick();
        ShadowLooper.idleMainLooper();
        TextView like = shown(watch.get(), unnamed.R.string.dt_live_praise);
        List<String> comments = Arrays.asList("Great demo", "Loved the charts", "When is the next one?");
        for (String comment : comments) {
            int before = pushed.size();
            shown(watch.get(), unnamed.R.string.dt_live_say_something).performClick();
            ((TextView) watch.get().findViewById(unnamed.R.id.edit)).setText(comment);
            watch.get().findViewById(unnamed.R.id.tv_send).performClick();
            settle(() -> pushed.size() > before);
        }
        RecyclerView list = watch.get().findViewById(unnamed.R.id.recyclerview);
        settle(() -> listed(list).size() == comments.size());
        List<String> listed = listed(list);
        like.performClick();
        DataChangeBus.INSTANCE.unregister(otherSide);
        watch.pause().stop().destroy();
        shadowOf(network).setActiveNetworkInfo(null);

        assertEquals(3, pushed.size());
        assertEquals("Great demo", new JSONObject(new String(pushed.get(0).data)).getString("content"));
        // The viewer's own list shows each comment once, in the order sent, and no error was told.
        assertEquals(comments, listed);
        assertNull(Toasts.latest());
        assertEquals("1", like.getText().toString());
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The texts of the list's rows, top to bottom. */
    private static List<String> listed(RecyclerView list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** The view of the screen showing the given text. */
    private static TextView shown(Activity activity, int text) {
        List<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                return (TextView) view;
            }
        }
        throw new AssertionError("not shown: " + activity.getString(text));
    }

    @Test
    public void aPublicLiveTurnedToPortraitShowsItsPlugInsAndDropsThemOnLeaving() throws Exception {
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

