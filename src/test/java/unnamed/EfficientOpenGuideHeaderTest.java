package unnamed;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.dingtalkim.session.SessionFragmentImplV4;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The efficient mode's open guide over the Messages tab's list: offered to a person with 7 to 14
 * pinned chats; closed, or the mode opened by force, it stays away for its remind period.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class EfficientOpenGuideHeaderTest {
    private ActivityController<LaunchHomeActivity> home;

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        SessionEfficientManager.InstanceHolder.getInstance().prefs.edit().clear().commit();
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void theGuideShowsOverSevenPinnedChatsAndItsCloseKeepsItAway() throws Exception {
        pinChats(8601L, 7);
        View tab = openMessagesTab(8601L);
        View guide = guide(tab);
        assertNotNull("the open guide is not shown", guide);
        guide.findViewById(R.id.btn_efficient_open_guide_close).performClick();
        assertNull(guide(tab));
        assertNotEquals(0L, SessionEfficientManager.InstanceHolder.getInstance().prefs
                .getLong(PreferenceUtils2.getUserKey("pref_key_guide_cd"), 0L));

        home.pause().stop().destroy();
        assertNull(guide(openMessagesTab(8601L)));
    }

    @Test
    public void theModeOpenedByForcePutsTheGuideAway() throws Exception {
        pinChats(8602L, 8);
        View tab = openMessagesTab(8602L);
        assertNotNull(guide(tab));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("intent_action_efficient_mode_force_open"));
        ShadowLooper.idleMainLooper();
        assertNull(guide(tab));
    }

    /** Too few pinned chats, or too many (the top-clear offer's turn), get no guide. */
    @Test
    public void theGuideIsNotShownBelowSevenOrFromFifteenPinnedChats() throws Exception {
        pinChats(8603L, 6);
        assertNull(guide(openMessagesTab(8603L)));
        home.pause().stop().destroy();

        pinChats(8604L, 15);
        assertNull(guide(openMessagesTab(8604L)));
    }

    /** The person's groups, each pinned to the top of their list. */
    private static void pinChats(long uid, int count) throws ImServer.Refused {
        for (int i = 0; i < count; i++) {
            ImServer.Conv group = ImServer.get().createGroup(uid, "pinned " + i, null, 0,
                    Collections.singletonList(uid + 10000L), null);
            ImServer.get().stayOnTop(uid, group.cid, true);
        }
    }

    private static View guide(View tab) {
        View tip = tab.findViewById(R.id.tv_efficient_open_guide);
        return tip == null ? null : (View) tip.getParent();
    }

    private View openMessagesTab(long uid) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", uid).commit();
        AuthService.getInstance().autoLogin(uid);
        home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup();
        FragmentActivity activity = home.get();
        View tabs = ((HomeAppContainerView) activity.findViewById(R.id.ddhome_appContainer)).drawer.getView();
        tabs.findViewWithTag("im_im").performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SessionFragmentImplV4) {
                assertTrue(fragment.isVisible());
                return fragment.getView();
            }
        }
        throw new AssertionError("no Messages tab");
    }
}
