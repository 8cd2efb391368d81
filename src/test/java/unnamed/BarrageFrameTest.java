package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.live.barrage.live.IBarrageDegradeListener;
import com.alibaba.android.dingtalk.live.idl.models.StopLiveReqModel;
import com.alibaba.android.dingtalk.live.idl.models.StopLiveRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveRspModel;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The anchor's barrage list (the frame the anchor screen builds on its default barrage plug-in):
 * the live's comments and the texts the anchor is told are listed once each, through hiding and
 * showing again; a degraded barrage hides the list and tells its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class BarrageFrameTest {
    Boolean degraded;

    @Test
    public void commentsAndTextsAreListedOnceThroughHideAndShowAndDegradeHides() throws Exception {
        String uuid = stoppedLive("anchor-barrage-cid");
        LiveRpcClientTest.Result<Void> sent = new LiveRpcClientTest.Result<Void>();
        LiveRpcClient.getInstance().commentRecord("anchor-barrage-cid", uuid, "hello", sent);
        assertEquals(null, sent.await().code);

        BarrageDefaultPlugin plugin = new BarrageDefaultPlugin();
        plugin.anchorMode = true;
        BarrageFrame frame = new BarrageFrame(RuntimeEnvironment.application, plugin);
        plugin.init("anchor-barrage-cid", uuid);
        plugin.addBarrageView(frame);
        FrameLayout root = new FrameLayout(RuntimeEnvironment.application);
        ViewStub stub = new ViewStub(RuntimeEnvironment.application);
        root.addView(stub);
        frame.setupView(stub);
        frame.degradeListener = new IBarrageDegradeListener() {
            @Override
            public void onBarrageDegrade(boolean degrade) {
                degraded = degrade;
            }
        };

        frame.loadComments(true);
        settle(frame, 1);
        frame.addTextBarrage("network unreliable");
        frame.addTextBarrage("");
        settle(frame, 2);
        assertEquals(2, frame.getItemCount());

        assertFalse(frame.toggleVisibility());
        assertTrue(frame.toggleVisibility());
        settle(frame, 3);
        assertEquals(2, frame.getItemCount());
        assertEquals("hello", ((TextBarrageData) frame.barrageController.adapter.getItem(0)).content);
        assertEquals("network unreliable", ((TextBarrageData) frame.barrageController.adapter.getItem(1)).content);

        frame.degradeBarrage(true);
        assertTrue(degraded);
        assertEquals(View.GONE, frame.frameView.getVisibility());
        frame.release();
    }

    private static void settle(BarrageFrame frame, int count) throws InterruptedException {
        for (int i = 0; i < 100 && frame.getItemCount() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String stoppedLive(String cid) {
        StartLiveReqModel start = new StartLiveReqModel();
        start.cid = cid;
        final StartLiveRspModel[] started = new StartLiveRspModel[1];
        LiveServer.get().startLive(start, new RequestHandler<StartLiveRspModel>() {
            @Override
            public void onSuccess(StartLiveRspModel result) {
                started[0] = result;
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
            }
        });
        StopLiveReqModel stop = new StopLiveReqModel();
        stop.liveUuid = started[0].liveUuid;
        LiveServer.get().stopLive(stop, new RequestHandler<StopLiveRspModel>() {
            @Override
            public void onSuccess(StopLiveRspModel result) {
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
            }
        });
        return started[0].liveUuid;
    }
}
