package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.dingtalk.live.anchor.AnchorManager;
import com.alibaba.android.dingtalk.live.idl.models.CreateLiveRspModel;
import com.alibaba.android.dingtalk.live.server.LiveServer;
import com.alibaba.android.dingtalk.live.ui.anchor2.AnchorActivity;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

import org.junit.After;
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
import java.util.concurrent.Callable;

/** A live created in a chat opens on the anchor's screen, which counts down and goes live: its stream opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AnchorActivityTest {
    private ActivityController<AnchorActivity> anchor;

    @After
    public void tearDown() {
        if (anchor != null) {
            anchor.pause().stop().destroy();
        }
        AnchorManager.getInstance().destroy();
    }

    @Test
    public void aCreatedLiveGoesLiveOnTheAnchorScreen() throws Exception {
        final String uuid = goLive("Quarterly review");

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
        final String uuid = goLive("Town hall");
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

        assertEquals(LiveServer.STOPPED, (int) LiveServer.get().live(uuid).status);
        assertFalse(AnchorManager.getInstance().isStreaming());
        assertTrue(anchor.get().isFinishing());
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

    /** Creates a live in a chat, opens it on the anchor's screen as the create screen does, and lets the countdown run. */
    private String goLive(String title) throws Exception {
        final LiveInfoObject live = new LiveInfoObject();
        live.title = title;
        live.cid = "anchor-cid-1";
        LiveRpcClientTest.Result<CreateLiveRspModel> created = new LiveRpcClientTest.Result<CreateLiveRspModel>();
        LiveCreateService.createLive(live, new CreateLiveInfo(), created);
        String uuid = created.await().data.liveUuid;
        openAnchor(live);
        return uuid;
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
