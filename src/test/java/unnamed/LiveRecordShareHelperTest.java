package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.android.dingtalk.live.idl.models.StopLiveReqModel;
import com.alibaba.android.dingtalk.live.idl.models.StopLiveRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveRspModel;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** A chat's live record forwarded to another chat: the person confirms, and the live server keeps the chat it went to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LiveRecordShareHelperTest {

    @Test
    public void aConfirmedForwardSharesTheRecordWithTheChat() throws Exception {
        long me = 5301L;
        AuthService.getInstance().autoLogin(me);
        String records = ImServer.get().createGroup(me, "Lessons", null, 0, Arrays.asList(me, 5302L), null).cid;
        String team = ImServer.get().createGroup(me, "Team", null, 0, Arrays.asList(me, 5303L), null).cid;
        String uuid = stoppedLive(records);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new LiveRecordShareHelper(activity, records).share(team, uuid, 0L);
        AlertDialog confirm = null;
        for (int i = 0; i < 300 && confirm == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(confirm);
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Team"));
        assertEquals(Collections.emptyList(), LiveServer.get().sharedCids(uuid));

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 300 && LiveServer.get().sharedCids(uuid).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(Collections.singletonList(team), LiveServer.get().sharedCids(uuid));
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
