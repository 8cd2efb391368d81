package com.alibaba.dingtalk.flashminutes.list.h5.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.webkit.WebView;

import com.alibaba.dingtalk.flashminutes.list.h5.livelist.FlashMinutesSelectLiveListActivity;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceUtils;
import unnamed.R;

/**
 * The work-platform minutes list, put in its screen's container as FlashMinutesListActivity puts it:
 * the list page loads in the runtime's web view under its title bar, the title bar's "more" menu opens
 * the live replay picker, and the page's first "loadFinished" shows the list guide once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FlashMinutesWorkPlatformListTest {

    @Test
    public void theListPageLoadsAndItsMenuOpensTheLivePicker() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FlashMinutesWorkPlatformListFragment list = new FlashMinutesWorkPlatformListFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, list).commitNow();
        ShadowLooper.idleMainLooper();

        ViewGroup container = list.getView().findViewById(R.id.content_container);
        WebView webView = (WebView) ((WebViewWrapper) container.getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/app/transcribes-list"));

        FlashMinutesWorkPlatformTitleFragment title = (FlashMinutesWorkPlatformTitleFragment)
                list.getChildFragmentManager().findFragmentById(R.id.title_container);
        assertNotNull(title);
        title.getView().findViewById(R.id.more_button).performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = findList(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashMinutesSelectLiveListActivity.class.getName(), picker.getComponent().getClassName());

        PreferenceUtils.putBoolean("pref_key_flash_minutes_guide", false);
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("flashminutes-list")
                .publish("loadFinished", false, new JSONObject());
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FlashMinutesListGuideBottomContainerFragment"));
        assertTrue(PreferenceUtils.getBoolean("pref_key_flash_minutes_guide", false));
    }

    @Test
    public void aNewOfflineRecordIsPublishedToTheListPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new FlashMinutesWorkPlatformListFragment()).commitNow();
        JSONObject[] published = new JSONObject[1];
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("offlineminutes-list")
                .subscribe("create", false, (channel, event, sticky, time, data) -> published[0] = data);

        Intent created = new Intent("com.offline.minutes.create.success");
        created.putExtra("taskId", "31");
        created.putExtra("bizType", "5");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(created);
        ShadowLooper.idleMainLooper();

        assertEquals("31", published[0].getString("taskId"));
        assertEquals("5", published[0].getString("bizType"));
        assertTrue(published[0].containsKey("bizOrder"));
    }

    @Test
    public void aRenamedOfflineRecordIsReloadedOnTheOfflineListPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new FlashMinutesWorkPlatformListFragment()).commitNow();
        JSONObject[] published = new JSONObject[1];
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("offlineminutes-list")
                .subscribe("reloadData", false, (channel, event, sticky, time, data) -> published[0] = data);

        Intent renamed = new Intent("com.offline.minutes.update.title.success");
        renamed.putExtra("taskId", "32");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(renamed);
        ShadowLooper.idleMainLooper();

        assertEquals("32", published[0].getString("taskId"));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            ListView list = findList(group.getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
