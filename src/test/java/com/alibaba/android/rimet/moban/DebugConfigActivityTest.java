package com.alibaba.android.rimet.moban;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.v2.activity.HomeActivityV2;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DebugConfigActivityTest {

    @After
    public void release() {
        Doraemon.init(RuntimeEnvironment.getApplication(), Doraemon.MODE_RELEASE);
    }

    private static Activity submit(String text) {
        Activity screen = Robolectric.buildActivity(DebugConfigActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_debug_config)).setText(text);
        screen.findViewById(R.id.debug_config_btn).performClick();
        return screen;
    }

    /** A config laid over the home tab apps moves the contacts app off the tab bar. */
    @Test
    public void submittedConfigChangesHomeTabs() {
        Doraemon.init(RuntimeEnvironment.getApplication(), Doraemon.MODE_DEBUG);
        String config = "{\"data\": [{\"id\": \"home_tabApp_contact_contact\", \"action\": \"MERGE\", \"seatType\": \"more\"}]}";
        Activity screen = submit(config);
        assertFalse(screen.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(config, RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceForAppStart", 0).getString("debugConfigData", null));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", 10000L).commit();
        AuthService.getInstance().autoLogin(10000L);
        Activity home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((HomeAppContainerView) home.findViewById(R.id.ddhome_appContainer)).drawer.getView()).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("mine_mine", tabs.getChildAt(3).getTag());
    }

    /** Text that is no config is kept but changes nothing and is not reported as submitted; the release build shows no editor. */
    @Test
    public void badTextChangesNothingAndReleaseCloses() {
        Doraemon.init(RuntimeEnvironment.getApplication(), Doraemon.MODE_DEBUG);
        submit("not json");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("tab", unnamed.ConfigManager6.getInstance().getConfig("home_tabApp_contact_contact").getString("seatType", null));
        Doraemon.init(RuntimeEnvironment.getApplication(), Doraemon.MODE_RELEASE);
        assertTrue(Robolectric.buildActivity(DebugConfigActivity.class).setup().get().isFinishing());
    }
}
