package com.alibaba.android.rimet.biz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppButton;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.android.user.settings.activity.AppearanceLayoutSettingActivity;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab editing as a person reaches it: home is open, the appearance settings turn on "more" and
 * open the editor by its link; an app dragged into the tab bar and saved shows in home's tab bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TabAppEditActivityTest {
    private Activity home;

    @Before
    public void openHome() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartScreens.signIn(RuntimeEnvironment.getApplication(), 10000L);
        home = Robolectric.buildActivity(StartScreens.screen(LaunchHomeActivityTest.LAUNCH_HOME), new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * "More" was turned on through the appearance settings and a layout may have been saved: both go
     * off again in the person's cloud settings, for the tests after.
     */
    @After
    public void turnMoreOff() {
        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().updateModuleConfig("general", "display_more_item_in_tabbar", "false");
        unnamed.HomeTabUtils.showMoreTab = null;
        CloudSettingService settings = IMEngine.getIMService(CloudSettingService.class);
        settings.updateString("dt_home", "more_tab_show", "false", CloudSetting.EffectScopeType.ALL, null);
        settings.updateString("dt_home", unnamed.HomeTabAppCache.getInstance().tabKey, "", CloudSetting.EffectScopeType.ALL, null);
    }

    private TabAppEditActivity openEditor() {
        AppearanceLayoutSettingActivity settings = Robolectric.buildActivity(AppearanceLayoutSettingActivity.class).setup().get();
        ((com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView) settings.findViewById(unnamed.R.id.setting_bottom_bar_more)).getSwitch().performClick();
        settings.findViewById(unnamed.R.id.setting_bottom_bar_more_edit).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabAppEditActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(TabAppEditActivity.class, next).setup().visible().get();
    }

    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.tab_app_edit_item_title)).getText().toString());
        }
        return titles;
    }

    /** Drags the row by its handle and drops it on another row, as a finger would. */
    private static void drag(ListView list, int from, int to) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View handle = list.getChildAt(from).findViewById(R.id.tab_app_edit_drag_handle);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getChildAt(from).getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, list.getChildAt(to).getTop() + 5, 0));
    }

    private List<String> homeTabs() {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((HomeAppContainerView) home.findViewById(R.id.ddhome_appContainer)).drawer.getView()).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((HomeAppButton) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    @Test
    public void draggedAppJoinsTheHomeTabBar() {
        TabAppEditActivity editor = openEditor();
        ListView list = (ListView) editor.findViewById(R.id.tab_app_edit_list);
        assertEquals(Arrays.asList("In the bottom bar", "Messages", "Docs", "Work", "Contacts", "Me", "In More", "Projects"), rows(list));

        drag(list, 7, 2);
        assertEquals(Arrays.asList("In the bottom bar", "Messages", "Projects", "Docs", "Work", "Contacts", "Me", "In More"), rows(list));

        editor.findViewById(R.id.tab_app_edit_save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
        assertEquals(Arrays.asList("Messages", "Projects", "Docs", "Work", "Contacts", "More"), homeTabs());
    }

    /** Nothing lands above the tab bar's title; an emptied tab bar shows its empty row. */
    @Test
    public void dropsKeepTheSections() {
        TabAppEditActivity editor = openEditor();
        ListView list = (ListView) editor.findViewById(R.id.tab_app_edit_list);
        drag(list, 1, 0);
        assertEquals("Messages", rows(list).get(1));
        for (int i = 0; i < 5; i++) {
            drag(list, 1, 7);
        }
        assertEquals(Arrays.asList("In the bottom bar", "Drag apps here to show them in the bottom bar", "In More"), rows(list).subList(0, 3));
        assertFalse(editor.isFinishing());
    }
}
