package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.session.SessionFragmentImplV4;
import com.alibaba.android.dingtalkim.sticker.rpc.idl.Sticker;
import com.alibaba.android.dingtalkim.sticker.server.StickerServer;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.selrovel.protocol.core.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The doc stickers of the Messages tab's header: the server pushes a sticker on the "sticker.doc"
 * sync stream (registered by the launch), it is stored and shown over the chat list; a tap opens its
 * link, the close button removes it, and the server hears of both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DocStickerHeaderTest {
    private ActivityController<LaunchHomeActivity> home;

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "header_doc_sticker_android", "false");
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void aStickerPushedThroughSyncShowsInTheHeaderAndItsCloseRemovesIt() throws Exception {
        View tab = openMessagesTab(8401L);
        assertNull(stickerView(tab));

        awaitAck(StickerServer.get().publish(sticker("s-1", 2L, "Read the team handbook", "https://docs.example.com/handbook")));
        View header = stickerView(tab);
        assertNotNull("the pushed sticker is not shown", header);
        assertEquals("Read the team handbook", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.icon_copy),
                ((TextView) header.findViewById(R.id.tv_icon)).getText().toString());

        // a tap opens its link and is told to the server
        header.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://docs.example.com/handbook", web.getStringExtra("url"));

        header.findViewById(R.id.layout_close).performClick();
        idle();
        assertNull(stickerView(tab));
        // the operations go to the server over the long connection
        for (int i = 0; i < 800 && StickerServer.get().operationsOf("s-1").size() < 2; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Arrays.asList(3, 4), StickerServer.get().operationsOf("s-1"));

        // closed for good: the tab shown again finds none
        home.pause().stop().destroy();
        home = null;
        assertNull(stickerView(openMessagesTab(8401L)));
    }

    @Test
    public void anOlderStickerReplacesNoNewerOneAndARemovalTakesItAway() throws Exception {
        View tab = openMessagesTab(8402L);
        awaitAck(StickerServer.get().publish(sticker("s-2", 5L, "Newer", null)));
        awaitAck(StickerServer.get().publish(sticker("s-2", 4L, "Older", null)));
        assertEquals("Newer", ((TextView) stickerView(tab).findViewById(R.id.tv_title)).getText().toString());

        awaitAck(StickerServer.get().remove(IMHeaderHolder.getHeaderName(), "DocTips"));
        assertNull(stickerView(tab));
    }

    @Test
    public void aStickerOfAnotherSlotLeavesTheHeadersOwn() throws Exception {
        View tab = openMessagesTab(8404L);
        awaitAck(StickerServer.get().publish(sticker("s-4", 1L, "Doc tip", null)));
        Sticker other = sticker("s-5", 2L, "Elsewhere", null);
        other.stickerSlotKey = "OtherTips";
        awaitAck(StickerServer.get().publish(other));
        assertEquals("Doc tip", ((TextView) stickerView(tab).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void withTheSwitchOffAPushIsTakenButNothingShows() throws Exception {
        View tab = openMessagesTab(8403L);
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "header_doc_sticker_android", "false");
        Response ack = awaitAck(StickerServer.get().publish(sticker("s-3", 1L, "Hidden", null)));
        assertEquals(200, (int) ack.startLine());
        assertNull(stickerView(tab));
        assertEquals(Collections.emptyList(), StickerServer.get().operationsOf("s-3"));
    }

    private static Sticker sticker(String id, long version, String text, String link) {
        Sticker sticker = new Sticker();
        sticker.stickerStageKey = IMHeaderHolder.getHeaderName();
        sticker.stickerSlotKey = "DocTips";
        sticker.stickerId = id;
        sticker.version = version;
        sticker.abilityVersion = 1;
        sticker.contentText = text;
        sticker.iconfont = "icon_copy";
        sticker.link = link;
        sticker.stickerOpUri = "/sticker/op";
        return sticker;
    }

    /** The sticker header over the tab's list; null when none is shown. */
    private static View stickerView(View tab) {
        View title = tab.findViewById(R.id.tv_title);
        View container = title == null ? null : (View) title.getParent();
        return container != null && container.getVisibility() == View.VISIBLE ? container : null;
    }

    private View openMessagesTab(long uid) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", uid).commit();
        AuthService.getInstance().autoLogin(uid);
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "header_doc_sticker_android", "true");
        home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup();
        FragmentActivity activity = home.get();
        View tabs = ((HomeAppContainerView) activity.findViewById(R.id.ddhome_appContainer)).drawer.getView();
        tabs.findViewWithTag("im_im").performClick();
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SessionFragmentImplV4) {
                assertTrue(fragment.isVisible());
                return fragment.getView();
            }
        }
        throw new AssertionError("no Messages tab");
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static Response awaitAck(String mid) throws InterruptedException {
        for (int i = 0; i < 200 && SyncServer.get().ackOf(mid) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Response ack = SyncServer.get().ackOf(mid);
        assertNotNull("the push was not answered", ack);
        idle();
        return ack;
    }
}
