package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.dingtalk.live.idl.models.StopLiveReqModel;
import com.alibaba.android.dingtalk.live.idl.models.StopLiveRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveRspModel;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A record's barrage list: the comments kept on the record, oldest first; a settings push that turns comments off hides it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RecordBarrageFrameTest {
    LiveInteractionSettingObject pushed;

    @Test
    public void theRecordsCommentsAreListedAndASettingsPushHidesThem() throws Exception {
        String uuid = stoppedLive("barrage-cid");
        for (String text : new String[]{"first", "second"}) {
            LiveRpcClientTest.Result<Void> sent = new LiveRpcClientTest.Result<Void>();
            LiveRpcClient.getInstance().commentRecord("barrage-cid", uuid, text, sent);
            assertEquals(null, sent.await().code);
        }
        RecordBarrageFrame frame = new RecordBarrageFrame(RuntimeEnvironment.application, null,
                new DDCallback<LiveInteractionSettingObject>() {
                    @Override
                    public void onSuccess(LiveInteractionSettingObject setting) {
                        pushed = setting;
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {
                    }
                });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.application);
        frame.bindRecyclerView(list);
        frame.start(null, uuid, 0L, 0L);
        for (int i = 0; i < 300 && frame.adapter.adapter.getItemCount() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, frame.adapter.adapter.getItemCount());
        assertEquals("first", ((TextBarrageData) frame.adapter.adapter.getItem(0)).content);
        assertEquals("second", ((TextBarrageData) frame.adapter.adapter.getItem(1)).content);

        PowerMessage push = new PowerMessage();
        push.topic = uuid;
        push.type = 20021;
        push.data = "{\"disableComment\":true}".getBytes("UTF-8");
        DataChangeBus.INSTANCE.post(push);
        assertTrue(pushed.disableComment);
        assertEquals(View.GONE, list.getVisibility());
        frame.stop();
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
