package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
 * The deployment record header over the Messages tab (the session list's "chat_sessionDeploymentRecord_header"):
 * a start asked for an order records it, shows the header and answers success; a second order while
 * one records is refused with the microphone's message; the stop hides the header and answers
 * whether it stopped the order's record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SessionRecordHeaderTest {
    private ActivityController<LaunchHomeActivity> home;
    private final Intent[] lastResult = new Intent[1];
    private final BroadcastReceiver results = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            lastResult[0] = intent;
        }
    };

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(results);
        if (home != null) {
            home.pause().stop().destroy();
        }
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void aStartedRecordShowsTheHeaderUntilItsStop() {
        View tab = openMessagesTab(8501L);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        IntentFilter filter = new IntentFilter("action_start_deployment_record_result");
        filter.addAction("action_stop_deployment_record_result");
        broadcasts.registerReceiver(results, filter);
        String headerText = RuntimeEnvironment.getApplication().getString(R.string.dt_deploy_record_header);

        broadcasts.sendBroadcastSync(new Intent("action_start_deployment_record").putExtra("orderId", 12L)
                .putExtra("url", "https://deploy.example.com/order/12"));
        ShadowLooper.idleMainLooper();
        assertEquals("0", lastResult[0].getStringExtra("intent_key_error_code"));
        assertNotNull("the header is not shown", findText(tab, headerText));

        // another order while this one records: the microphone is taken
        broadcasts.sendBroadcastSync(new Intent("action_start_deployment_record").putExtra("orderId", 13L));
        assertEquals("-1", lastResult[0].getStringExtra("intent_key_error_code"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.audio_in_focues),
                lastResult[0].getStringExtra("intent_key_error_msg"));

        broadcasts.sendBroadcastSync(new Intent("action_stop_deployment_record").putExtra("orderId", 12L));
        ShadowLooper.idleMainLooper();
        assertEquals("true", lastResult[0].getStringExtra("intent_key_error_msg"));
        assertNull(findText(tab, headerText));

        // nothing records now: a stop stops nothing
        broadcasts.sendBroadcastSync(new Intent("action_stop_deployment_record").putExtra("orderId", 12L));
        assertEquals("false", lastResult[0].getStringExtra("intent_key_error_msg"));
    }

    private static View findText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private View openMessagesTab(long uid) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", uid).commit();
        AuthService.getInstance().autoLogin(uid);
        home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup();
        FragmentActivity activity = home.get();
        View tabs = ((HomeAppContainerView) activity.findViewById(R.id.ddhome_appContainer)).drawer.getView();
        tabs.findViewWithTag("im_im").performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SessionFragmentImplV4) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Messages tab");
    }
}
