package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The efficient mode's close guide over the Messages tab's list: it shows once the mode's page has
 * asked for it, and its close button, or the mode changed by force, puts it away for good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class EfficientCloseGuideHeaderTest {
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
    public void theGuideAskedForShowsOverTheChatsAndItsCloseRemovesItForGood() {
        assertNull(guide(openMessagesTab(8501L)));
        home.pause().stop().destroy();

        askForGuide();
        View tab = openMessagesTab(8501L);
        View guide = guide(tab);
        assertNotNull("the close guide is not shown", guide);
        guide.findViewById(R.id.btn_efficient_close_guide).performClick();
        assertNull(guide(tab));
        assertFalse(SessionEfficientManager.InstanceHolder.getInstance().prefs.getBoolean("pref_key_show_close_efficient_guide", true));

        home.pause().stop().destroy();
        assertNull(guide(openMessagesTab(8501L)));
    }

    @Test
    public void theModeChangedByForcePutsTheGuideAway() {
        askForGuide();
        View tab = openMessagesTab(8502L);
        assertNotNull(guide(tab));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("intent_action_efficient_mode_force_changed"));
        ShadowLooper.idleMainLooper();
        assertNull(guide(tab));
        assertFalse(SessionEfficientManager.InstanceHolder.getInstance().prefs.getBoolean("pref_key_show_close_efficient_guide", true));
    }

    /** What the efficient mode's page keeps once it asked for the guide (showCloseGuideHeader from the page). */
    private static void askForGuide() {
        SessionEfficientManager.InstanceHolder.getInstance().prefs.edit().putBoolean("pref_key_show_close_efficient_guide", true).commit();
    }

    private static View guide(View tab) {
        View tip = tab.findViewById(R.id.tv_efficient_close_guide);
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
