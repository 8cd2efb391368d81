package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveReqObject;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.alibaba.android.dingtalk.live.ui.anchor.LiveUnStartPreviewActivity;
import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * A shared live's link followed by someone outside the live's group: the live server joins them through the anchor
 * (JoinGroupCallback), then the live opens as its state says (LiveEntryHelper).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LiveShareJoinGroupTest {
    private static final long ANCHOR = 5201L;
    private Activity from;

    @Before
    public void setUp() {
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A live of a group of the anchor's, started by the anchor, in the given state. */
    private static String liveInGroup(String title, int status, boolean approval) throws Exception {
        ImServer.Conv group = ImServer.get().createGroup(ANCHOR, title, null, 0, Arrays.asList(ANCHOR, 5202L), null);
        group.joinValidation = approval ? 1 : 0;
        StartLiveReqObject start = new StartLiveReqObject();
        start.cid = group.cid;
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
        settleUntil(uuid);
        LiveServer.get().live(uuid[0]).anchorId = ANCHOR;
        LiveServer.get().live(uuid[0]).status = status;
        return group.cid + " " + uuid[0];
    }

    private static void settleUntil(Object[] until) throws InterruptedException {
        for (int i = 0; i < 300 && (until == null || until[0] == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private Intent follow(String cidAndUuid) throws InterruptedException {
        String[] parts = cidAndUuid.split(" ");
        UrlUtils.openUri(from, Uri.parse("dingtalk://dingtalkclient/action/live_share_joinGroup?cid=" + parts[0] + "&uuid="
                + parts[1] + "&isJoinedGroup=false"), (Intent) null);
        Intent[] started = new Intent[1];
        for (int i = 0; i < 300 && started[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The answer's thread finishes the caller just after the start.
        for (int i = 0; i < 100 && started[0] != null && !from.isFinishing(); i++) {
            Thread.sleep(10);
        }
        return started[0];
    }

    @Test
    public void aLiveGoingOnJoinsTheGroupAndOpensItsChat() throws Exception {
        String live = liveInGroup("Town hall", LiveServer.PUBLISHED, false);
        String cid = live.split(" ")[0];
        long me = AuthService.getInstance().getOpenId();

        Intent started = follow(live);

        assertTrue(ImServer.get().getConversation(me, cid).members.contains(me));
        assertNotNull(started);
        assertEquals("com.alibaba.android.dingtalkim.activities.ChatMsgActivity", started.getComponent().getClassName());
        assertEquals(cid, started.getStringExtra("conversation_id"));
        assertTrue(started.getBooleanExtra("intent_key_live_auto_full_player", false));
        assertTrue(from.isFinishing());
    }

    @Test
    public void aLiveNotStartedOpensItsPreview() throws Exception {
        String live = liveInGroup("Launch", LiveServer.STARTED, false);

        Intent started = follow(live);

        assertNotNull(started);
        assertEquals(LiveUnStartPreviewActivity.class.getName(), started.getComponent().getClassName());
        LiveUnStartPreviewActivity preview = Robolectric.buildActivity(LiveUnStartPreviewActivity.class, started).setup().get();
        assertEquals("Launch", ((TextView) preview.findViewById(R.id.tv_live_unstart_title)).getText().toString());
    }

    @Test
    public void aGroupNeedingApprovalKeepsTheRequestAndTellsThePerson() throws Exception {
        String live = liveInGroup("Board", LiveServer.PUBLISHED, true);
        String cid = live.split(" ")[0];
        long me = AuthService.getInstance().getOpenId();

        follow(live);

        assertFalse(ImServer.get().getConversation(me, cid).members.contains(me));
        assertTrue(ImServer.get().hasApplied(me, cid));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dt_live_join_group_wait_for_group_owner_verify),
                shadowOf(dialog).getMessage().toString());
        assertFalse(from.isFinishing());
    }
}
