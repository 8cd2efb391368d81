package com.alibaba.android.rimet.biz;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.v2.activity.HomeActivityV2;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppButton;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.android.rimet.tab.widgetv2.custom.views.MoreSeatAppView;
import com.alibaba.android.user.settings.activity.AppearanceLayoutSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "more" tab of home's bar as a person reaches it: turned on in the appearance settings, its
 * button opens the drawer of the apps that have no seat in the bar; a tap on one closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class HomeMoreDrawerTest {

    @After
    public void turnMoreOff() {
        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().updateModuleConfig("general", "display_more_item_in_tabbar", "false");
        unnamed.HomeTabUtils.showMoreTab = null;
        // the person's cloud setting that the appearance settings saved goes back too
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.settings.CloudSettingService.class).updateString(
                "dt_home", "more_tab_show", "false", com.alibaba.wukong.settings.CloudSetting.EffectScopeType.ALL, null);
    }

    @Test
    public void moreButtonOpensTheDrawerOfTheOtherApps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartScreens.signIn(RuntimeEnvironment.getApplication(), 10000L);
        Activity home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        HomeAppContainerView container = (HomeAppContainerView) home.findViewById(R.id.ddhome_appContainer);
        ViewGroup bar = (ViewGroup) container.drawer.getView();
        assertEquals(null, bar.findViewWithTag("edit_mock_more_seat_app_id"));

        AppearanceLayoutSettingActivity settings = Robolectric.buildActivity(AppearanceLayoutSettingActivity.class).setup().get();
        ((com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView) settings.findViewById(unnamed.R.id.setting_bottom_bar_more)).getSwitch().performClick();
        ShadowLooper.idleMainLooper();
        View more = bar.findViewWithTag("edit_mock_more_seat_app_id");
        assertNotNull(more);
        assertEquals("More", ((HomeAppButton) more).getText().toString());

        more.performClick();
        ShadowLooper.idleMainLooper();
        MoreSeatAppView drawer = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof MoreSeatAppView) {
                drawer = (MoreSeatAppView) container.getChildAt(i);
            }
        }
        assertNotNull(drawer);
        assertTrue(drawer.drawerOpen);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertTrue(more.isSelected());
        ViewGroup apps = (ViewGroup) drawer.findViewById(com.taobao.taopai.business.R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < apps.getChildCount(); i++) {
            titles.add(((HomeAppButton) apps.getChildAt(i)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("Projects"));

        apps.getChildAt(titles.indexOf("Projects")).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(drawer.drawerOpen);
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(bar.findViewWithTag("edit_mock_more_seat_app_id").isSelected());
    }
}
