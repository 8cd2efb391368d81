package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.dingtalk.live.idl.models.CheckLivePermissionReq;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.StopLiveRspObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.wukong.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A live started, stopped and then listed among the records, through the live client and the live server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LiveRpcClientTest {

    static final class Result<T> implements Callback<T> {
        T data;
        String code;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
            done = true;
        }

        @Override
        public void onProgress(T data, int progress) {
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    @Test
    public void aStoppedLiveIsListedAmongTheRecords() throws Exception {
        StartLiveReqObject start = new StartLiveReqObject();
        start.cid = "live-cid-1";
        start.title = "Weekly";
        Result<StartLiveRspObject> started = new Result<StartLiveRspObject>();
        LiveRpcClient.getInstance().startLive(start, started);
        String uuid = started.await().data.liveUuid;

        Result<LiveDetailObject> detail = new Result<LiveDetailObject>();
        LiveRpcClient.getInstance().getLiveDetail("live-cid-1", uuid, detail);
        assertEquals("Weekly", detail.await().data.liveInfo.title);

        ListLiveRecordsReqObject list = new ListLiveRecordsReqObject();
        list.cid = "live-cid-1";
        list.count = 10;
        Result<ListLiveRecordsRspObject> before = new Result<ListLiveRecordsRspObject>();
        LiveRpcClient.getInstance().listLiveRecords(list, before);
        assertTrue(before.await().data.records.isEmpty());

        StopLiveReqObject stop = new StopLiveReqObject();
        stop.cid = "live-cid-1";
        stop.liveUuid = uuid;
        Result<StopLiveRspObject> stopped = new Result<StopLiveRspObject>();
        LiveRpcClient.getInstance().stopLive(stop, stopped);
        assertNull(stopped.await().code);

        Result<ListLiveRecordsRspObject> after = new Result<ListLiveRecordsRspObject>();
        LiveRpcClient.getInstance().listLiveRecords(list, after);
        LiveInfoObject record = after.await().data.records.get(0);
        assertEquals(uuid, record.liveUuid);
        assertTrue(after.data.isEnd);
    }

    @Test
    public void stoppingAnUnknownLiveFailsAndAnEmptyRequestIsRefused() throws Exception {
        StopLiveReqObject stop = new StopLiveReqObject();
        stop.cid = "live-cid-2";
        stop.liveUuid = "no-such-live";
        Result<StopLiveRspObject> stopped = new Result<StopLiveRspObject>();
        LiveRpcClient.getInstance().stopLive(stop, stopped);
        assertEquals("404", stopped.await().code);

        Result<LiveInfoObject> auth = new Result<LiveInfoObject>();
        LiveRpcClient.getInstance().getLiveAuthInfo("", "uuid", auth);
        assertEquals("0", auth.await().code);
        assertNull(auth.data);
    }

    @Test
    public void thePermissionCheckHandsBackTheLiveStillGoingInTheConversation() throws Exception {
        StartLiveReqObject start = new StartLiveReqObject();
        start.cid = "live-cid-3";
        Result<StartLiveRspObject> started = new Result<StartLiveRspObject>();
        LiveRpcClient.getInstance().startLive(start, started);
        String uuid = started.await().data.liveUuid;

        CheckLivePermissionReq req = new CheckLivePermissionReq();
        req.cid = "live-cid-3";
        Result<LiveStateObject> state = new Result<LiveStateObject>();
        LiveRpcUtils.checkLivePermission(req, state);
        assertEquals(uuid, state.await().data.liveInfo.liveUuid);
        assertTrue(state.data.enableHD);
    }
}
