package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.im.idl.anchor.HintLiveStopModel;
import com.alibaba.android.dingtalk.live.im.idl.anchor.LiveAnchorPushModel;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicReqModel;
import com.alibaba.android.dingtalk.live.linkmics.models.ApplyForLinkMicRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.push.LinkMicInvitePushModel;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.alibaba.android.dingtalk.live.ui.anchor2.AnchorActivity;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveActivity;
import com.alibaba.android.dingtalk.live.ui.replay.ReplayActivity;
import com.alibaba.android.dingtalk.live.ui.replay.ReplayManager;
import com.alibaba.android.dingtalk.live.ui.slide.SlideLiveActivity;
import com.alibaba.android.dingtalk.live.widget.LiveTipView;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.mcslive.render.LiveMemberRenderView;
import com.alibaba.android.rimet.start.Toasts;
import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;
import com.alibaba.wukong.sync.SyncAck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** A live started from a chat's create screen opens on the anchor's screen, which counts down, makes the live and goes live: its stream opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AnchorActivityTest {
    private ActivityController<AnchorActivity> anchor;
    private ActivityController<CreateLiveActivity> create;
    private ActivityController<Activity> from;
    private String cid;

    private long signedIn;

    @Before
    public void setUp() {
        signedIn = AuthService.getInstance().getOpenId();
        // A phone that streams has allowed the camera and the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (anchor != null) {
            anchor.pause().stop().destroy();
        }
        if (create != null) {
            create.pause().stop().destroy();
        }
        AnchorManager.getInstance().destroy();
        AuthService.getInstance().autoLogin(signedIn);
    }

    @Test
    public void aLiveStartedOnTheCreateScreenIsMadeAndGoesLiveOnTheAnchorScreen() throws Exception {
        final String uuid = goLive("Quarterly review");
        assertEquals(cid, LiveServer.get().live(uuid).cid);
        assertEquals("Quarterly review", LiveServer.get().live(uuid).title);

        waitFor("the live published", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LiveServer.get().live(uuid).status == LiveServer.PUBLISHED;
            }
        });
        waitFor("the stream open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AnchorManager.getInstance().isStreaming();
            }
        });
    }

    @Test
    public void stoppingTheLiveEndsItOnTheServerAndLeavesTheScreen() throws Exception {
        String uuid = end(goLive("Town hall"));

        assertEquals(LiveServer.STOPPED, (int) LiveServer.get().live(uuid).status);
        assertFalse(AnchorManager.getInstance().isStreaming());
        assertTrue(anchor.get().isFinishing());
    }

    /** The anchor leaving the app (its screens stopped, as Home stops them) breaks the stream off; back in front, it streams again. */
    @Test
    public void theStreamStopsWhileTheAppIsAwayAndStartsAgainInFront() throws Exception {
        goLive("Standup");
        waitFor("the stream open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AnchorManager.getInstance().isStreaming();
            }
        });
        from.pause().stop();
        create.pause().stop().destroy();
        create = null;
        anchor.pause().stop();
        assertFalse(AnchorManager.getInstance().isStreaming());

        anchor.restart().resume();
        waitFor("the stream open again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AnchorManager.getInstance().isStreaming();
            }
        });
    }

    /** The server's warning that it will stop the live shows on the anchor's screen with the time left from its push. */
    @Test
    public void theServersStopWarningShowsTheTimeLeftFromItsPush() throws Exception {
        LiveGrayUtils.commerceV2Enabled = true;
        try {
            String uuid = goLive("Sales kick-off");
            waitFor("the anchor's pushes taken", () -> AnchorManager.getInstance().syncHandler != null);
            LiveAnchorPushModel push = new LiveAnchorPushModel();
            push.uuid = uuid;
            push.subType = 40000;
            push.pushTime = ActivityUtils2.getServerTime();
            push.hintLiveStopModel = new HintLiveStopModel();
            push.hintLiveStopModel.stopText = "The live stops in";
            push.hintLiveStopModel.leftSeconds = 600L;
            AnchorManager.getInstance().syncHandler.onReceived(Collections.singletonList(push), new SyncAck());

            android.view.ViewGroup root = anchor.get().findViewById(R.id.live_anchor_container);
            android.view.View[] tip = new android.view.View[1];
            waitFor("the warning shown", () -> {
                for (int i = 0; i < root.getChildCount(); i++) {
                    if (root.getChildAt(i) instanceof LiveTipView) {
                        tip[0] = root.getChildAt(i);
                    }
                }
                return tip[0] != null;
            });
            String text = ((android.widget.TextView) tip[0].findViewById(R.id.tv_tips)).getText().toString();
            assertTrue(text, text.equals("The live stops in 10:00") || text.equals("The live stops in 09:59"));
        } finally {
            LiveGrayUtils.commerceV2Enabled = false;
        }
    }

    /** A member watches the live from its shared link and leaves; once the host ends it, the link opens its replay, and the host goes live again. */
    @Test
    public void theSharedLinkOfALiveWatchedAndEndedOpensItsReplay() throws Exception {
        String uuid = goLive("Retro");
        long me = AuthService.getInstance().getOpenId();
        Uri link = Uri.parse("dingtalk://dingtalkclient/action/live_share_joinGroup?cid=" + cid + "&uuid=" + uuid + "&isJoinedGroup=true");
        AuthService.getInstance().autoLogin(4402L);
        Activity viewer = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUri(viewer, link, (Intent) null);
        ActivityController<SlideLiveActivity> watch = Robolectric.buildActivity(SlideLiveActivity.class, next()).setup();
        waitFor("the live shown", () -> PlayerManager.SingletonHolder.getInstance().getLivePlayer() != null);
        watch.get().onBackPressed();
        watch.pause().stop().destroy();
        AuthService.getInstance().autoLogin(me);
        end(uuid);

        AuthService.getInstance().autoLogin(4402L);
        UrlUtils.openUri(viewer, link, (Intent) null);
        watch = Robolectric.buildActivity(SlideLiveActivity.class, next()).setup();
        Intent toReplay = next();
        assertEquals(ReplayActivity.class.getName(), viewer.getPackageManager().resolveActivity(toReplay, 0).activityInfo.name);
        ActivityController<ReplayActivity> replay = Robolectric.buildActivity(ReplayActivity.class, toReplay).setup();
        watch.pause().stop().destroy();
        AuthService.getInstance().autoLogin(me);
        try {
            android.widget.TextView title = replay.get().findViewById(R.id.tv_title);
            waitFor("the record's title shown", () -> "Retro".equals(title.getText().toString()) && title.isShown());
            assertFalse(replay.get().isFinishing());
            assertEquals(uuid, ReplayManager.SingletonHolder.getInstance().uuid);
        } finally {
            replay.pause().stop().destroy();
            ReplayManager.SingletonHolder.getInstance().close();
        }

        goLive("Retro, part two");
        assertFalse(anchor.get().isFinishing());
        assertFalse("Another live is playing".equals(Toasts.latest()));
    }

    @Test
    public void aViewersApplicationShowsInTheHostsLinkMicListAndAcceptingItInvitesThemOntoTheLinkMic() throws Exception {
        // The host is signed in on this device; a member of the group applies from theirs.
        AuthService.getInstance().autoLogin(4401L);
        String uuid = goLive("Ask me anything");
        long me = AuthService.getInstance().getOpenId();
        List<LinkMicInvitePushModel> invites = Collections.synchronizedList(new ArrayList<LinkMicInvitePushModel>());
        IDataChangedListener<LinkMicInvitePushModel> viewer = invites::add;
        LiveEventCenter.INSTANCE.addListener(viewer);
        // A member of the group watching on their own device applies, with the viewer's link-mic call.
        AuthService.getInstance().autoLogin(4402L);
        ApplyForLinkMicReqModel apply = new ApplyForLinkMicReqModel();
        apply.cid = cid;
        apply.uuid = uuid;
        String[] applied = new String[1];
        LiveRpcUtils.applyForLinkMic(apply, new Callback<ApplyForLinkMicRspModel>() {
            @Override
            public void onSuccess(ApplyForLinkMicRspModel rsp) {
                applied[0] = rsp.retCode;
            }

            @Override
            public void onException(String code, String reason) {
                applied[0] = code;
            }

            @Override
            public void onProgress(ApplyForLinkMicRspModel rsp, int progress) {
            }
        });
        waitFor("the application answered", () -> applied[0] != null);
        AuthService.getInstance().autoLogin(me);
        // The host's link-mic button counts the application.
        android.widget.TextView count = anchor.get().findViewById(R.id.view_red_dot);
        waitFor("the application counted", () -> "1".equals(count.getText().toString()));
        assertTrue(anchor.get().findViewById(R.id.layout_linkmic_call).isShown());

        // The host opens the link-mic list and accepts the applicant.
        android.view.View[] accept = new android.view.View[1];
        waitFor("the applicant listed", () -> {
            anchor.get().findViewById(R.id.layout_linkmic_call).performClick();
            ShadowLooper.idleMainLooper();
            accept[0] = ShadowDialog.getLatestDialog().findViewById(R.id.btn_connect);
            return accept[0] != null && accept[0].isShown();
        });
        accept[0].performClick();
        waitFor("the invite pushed", () -> !invites.isEmpty());
        LiveEventCenter.INSTANCE.removeListener(viewer);

        assertEquals("200", applied[0]);
        assertEquals(Arrays.asList(4402L), LiveServer.get().linkMic(uuid).invited);
        assertTrue(LiveServer.get().linkMic(uuid).applying.isEmpty());
        assertEquals("4402", invites.get(0).confInvitee.userId);
        assertEquals(LiveServer.get().linkMic(uuid).conferenceId, invites.get(0).confInfo.conferenceId);
    }

    /** Ends the live going on from the anchor's screen, as the anchor confirms it. */
    private String end(String uuid) throws Exception {
        waitFor("the stream open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AnchorManager.getInstance().isStreaming();
            }
        });
        anchor.get().findViewById(R.id.tv_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the screen left", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return anchor.get().isFinishing();
            }
        });
        // The end hands over to the live's data page.
        assertTrue(next().getDataString().contains("liveUuid%3D" + uuid));
        return uuid;
    }

    @Test
    public void aLiveTheServerDoesNotKnowIsOfferedARetryAndNotStreamed() throws Exception {
        LiveInfoObject unknown = new LiveInfoObject();
        unknown.title = "Not created";
        unknown.cid = "anchor-cid-1";
        unknown.liveUuid = "no-such-live";
        openAnchor(unknown);

        waitFor("the retry offered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(AnchorManager.getInstance().isStreaming());
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(anchor.get().isFinishing());
    }

    /**
     * Starts a live in a group chat of the person's as a person does: its link opens the create screen, "Start live"
     * opens the anchor's screen, whose countdown runs; gives the live's uuid.
     */
    private String goLive(String title) throws Exception {
        long me = AuthService.getInstance().getOpenId();
        cid = ImServer.get().createGroup(me, title, null, 0, Arrays.asList(me, 4402L, 4403L), null).cid;
        from = Robolectric.buildActivity(Activity.class).setup();
        UrlUtils.openUri(from.get(), Uri.parse("dingtalk://dingtalkclient/live/start.html?cid=" + cid), (Intent) null);
        create = Robolectric.buildActivity(CreateLiveActivity.class, next()).setup();
        // With the camera allowed, the create screen previews the host's own camera.
        android.view.View preview = ((android.view.ViewGroup) create.get().findViewById(R.id.rl)).getChildAt(0);
        assertTrue(preview instanceof LiveMemberRenderView && preview.isShown());
        ((EditText) create.get().findViewById(R.id.live_create_title)).setText(title);
        create.get().findViewById(R.id.live_create_start).performClick();
        Intent toAnchor = next();
        assertEquals(AnchorActivity.class.getName(), from.get().getPackageManager().resolveActivity(toAnchor, 0).activityInfo.name);
        anchor = Robolectric.buildActivity(AnchorActivity.class, toAnchor).setup();
        // The 3-2-1 countdown, then the live is created and published.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor("the live made", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AnchorManager.getInstance().liveInfo != null && AnchorManager.getInstance().liveInfo.liveUuid != null;
            }
        });
        return AnchorManager.getInstance().liveInfo.liveUuid;
    }

    private static Intent next() throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A screen's request for a permission is not a screen of the program.
            if (started != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no screen started");
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("never: " + what);
    }

    private void openAnchor(final LiveInfoObject live) {

        // As the create screen launches the live (CreateLivePresenter.launchCreateLive).
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveNavigator.openAnchor(from, live.enableLinkMic, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                intent.putExtra("intent_key_live_info_object", live);
                intent.putExtra("intent_extra_create_live_info", new CreateLiveInfo());
                intent.putExtra("intent_extra_from_create_live", true);
                return intent;
            }
        });
        Intent toAnchor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnchorActivity.class.getName(), from.getPackageManager().resolveActivity(toAnchor, 0).activityInfo.name);

        anchor = Robolectric.buildActivity(AnchorActivity.class, toAnchor).setup();
        assertFalse(anchor.get().isFinishing());
        // The 3-2-1 countdown, then the live is created and published.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
