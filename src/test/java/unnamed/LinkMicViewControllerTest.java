package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.avbase.linkmic.IClientLinkMicStrategy;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.slide.SlideLiveActivity;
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

/** The viewer's link mic over the player of a live room: the viewer's own picture shows while linked with the anchor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LinkMicViewControllerTest {

    @After
    public void tearDown() {
        PlayerManager.SingletonHolder.getInstance().destroy(true);
        com.alibaba.doraemon.Doraemon.init(RuntimeEnvironment.getApplication(), com.alibaba.doraemon.Doraemon.MODE_RELEASE);
    }

    private static String startLive(String cid, String title) throws InterruptedException {
        StartLiveReqObject start = new StartLiveReqObject();
        start.cid = cid;
        start.title = title;
        start.enableLinkMic = true;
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
    public void theViewersOwnPictureShowsOverThePlayerWhileLinkedAndGoesWhenTheLinkEnds() throws Exception {
        // Link mic is on for everyone in a debug build (no person's setting turns it on here).
        com.alibaba.doraemon.Doraemon.init(RuntimeEnvironment.getApplication(), com.alibaba.doraemon.Doraemon.MODE_DEBUG);
        String uuid = startLive("linkmic-cid-1", "Town hall");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUri(from, Uri.parse("dingtalk://dingtalkclient/action/live_share_joinGroup?cid=linkmic-cid-1&uuid=" + uuid
                + "&isJoinedGroup=true"), (Intent) null);
        Intent toWatch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SlideLiveActivity watch = Robolectric.buildActivity(SlideLiveActivity.class, toWatch).setup().get();
        PlayerManager manager = PlayerManager.SingletonHolder.getInstance();
        for (int i = 0; i < 500 && (manager.getLivePlayer() == null || manager.getLinkMicStrategy() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        IClientLinkMicStrategy strategy = manager.getLinkMicStrategy();
        assertNotNull(strategy);
        View overlay = watch.findViewById(R.id.layout_linkmic);
        assertNotNull(overlay);
        assertEquals(View.GONE, overlay.getVisibility());

        // The anchor takes the viewer in: the strategy tells its link-mic callbacks.
        for (IClientLinkMicStrategy.OnLinkMicCallback callback : ((BaseLinkMicStrategy) strategy).linkMicCallbacks) {
            callback.onLinkMicSuccess(null);
        }
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(2, manager.getLinkMicState());
        // The camera is off: the viewer's avatar shows, the tip goes, and the viewer may end the link.
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.layout_avatar).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.remote_live_tip).getVisibility());
        assertTrue(overlay.findViewById(R.id.layout_linkmic_close).isShown());

        for (IClientLinkMicStrategy.OnLinkMicCallback callback : ((BaseLinkMicStrategy) strategy).linkMicCallbacks) {
            callback.onEndLinkMic();
        }
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(0, manager.getLinkMicState());
    }
}
