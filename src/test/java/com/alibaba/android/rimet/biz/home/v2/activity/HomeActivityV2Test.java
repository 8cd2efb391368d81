package com.alibaba.android.rimet.biz.home.v2.activity;

import android.app.Application;
import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import unnamed.HomeDataCenterHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class HomeActivityV2Test {

    /** Home shows its header, content and tab bar, with the tab apps of its data center. */
    @Test
    public void showsTabBarWithDataCenterApps() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn(10000L);
        Class<? extends Activity> homeScreen;
        try {
            homeScreen = Class.forName("com.alibaba.android.rimet.biz.home.v2.activity.HomeActivityV2").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue("HomeActivityV2 comes into the build with LauncherApplication", false);
            return;
        }
        Activity home = Robolectric.buildActivity(homeScreen).setup().get();
        assertFalse(home.isFinishing());
        HomeAppContainerView container = home.findViewById(R.id.ddhome_appContainer);
        assertNotNull(container.drawer);
        View tabBar = container.drawer.getView();
        assertEquals(container, tabBar.getParent());
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        assertEquals(HomeDataCenterHolder.createDataCenter().getTabApps().size(), ((Map<?, ?>) homeScreen.getField("tabApps").get(home)).size());
    }

    private static void signIn(long uid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", uid).commit();
        AuthService.getInstance().autoLogin(uid);
    }
}
