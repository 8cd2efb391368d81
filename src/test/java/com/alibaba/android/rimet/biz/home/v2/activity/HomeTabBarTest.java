package com.alibaba.android.rimet.biz.home.v2.activity;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppButton;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class HomeTabBarTest {

    /** The tab bar shows the "tab" seat apps of the home_data config that are in the build, in their order. */
    @Test
    public void tabBarShowsConfiguredTabApps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", 10000L).commit();
        AuthService.getInstance().autoLogin(10000L);
        Activity home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((HomeAppContainerView) home.findViewById(R.id.ddhome_appContainer)).drawer.getView()).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((HomeAppButton) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Messages", "Docs", "Work", "Contacts", "Me"), titles);
        assertEquals("im_im", tabs.getChildAt(0).getTag());
    }
}
