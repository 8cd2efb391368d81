package com.alibaba.lightapp.runtime.miniapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.activity.DragDropMiniAppActivity;
import com.alibaba.lightapp.runtime.activity.DragDropOnlineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A link in "pop" mode opens as a sheet: a mini app in the mini-app sheet, which its page can close or resize. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DragDropMiniAppActivityTest {

    private static Intent openPop(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/link?dd_mode=pop&url=" + Uri.encode(url));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aMiniAppLinkOpensTheSheetWhichItsPageCanResizeAndClose() {
        Intent intent = openPop("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000&page=pages%2Findex");
        assertEquals(DragDropMiniAppActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5000", intent.getStringExtra("appId"));
        DragDropMiniAppActivity sheet = Robolectric.buildActivity(DragDropMiniAppActivity.class, intent).setup().get();
        assertEquals("5000", sheet.currentPage.getParams().getString("appId"));
        assertEquals("0", sheet.startParams.getString("ddTitleBarDisplay"));

        int screen = sheet.findViewById(R.id.root_layout).getHeight();
        JSONObject size = new JSONObject();
        size.put("height", 300);
        assertTrue(sheet.miniAppContainer.callExternalNative("widget", "resize", size, null));
        ShadowLooper.idleMainLooper();
        float density = sheet.getResources().getDisplayMetrics().density;
        assertEquals(screen - (int) (300 * density), sheet.findViewById(R.id.cover_view).getLayoutParams().height);

        assertFalse("only the calls the sheet names are taken", sheet.miniAppContainer.callExternalNative("widget", "share", null, null));
        assertTrue(sheet.miniAppContainer.callExternalNative("widget", "close", new JSONObject(), null));
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void aWebLinkOpensTheWebSheet() {
        Intent intent = openPop("https://docs.example/form/1");
        assertEquals(DragDropOnlineActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://docs.example/form/1", intent.getStringExtra("url"));
    }
}
