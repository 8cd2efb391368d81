package com.alibaba.lightapp.runtime.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import android.view.View;
import com.alibaba.lightapp.runtime.fragment.RuntimeWebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The drag-down web sheet: it opens its url in the web container and closes on a touch of its cover. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DragDropOnlineActivityTest {

    private DragDropOnlineActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.application, DragDropOnlineActivity.class);
        intent.putExtra("url", url);
        return Robolectric.buildActivity(DragDropOnlineActivity.class, intent).setup().get();
    }

    @Test
    public void opensTheUrlInTheWebContainer() {
        DragDropOnlineActivity activity = open("https://docs.example/sheet/1");
        RuntimeWebViewFragment fragment = (RuntimeWebViewFragment) activity.getFragmentManager().findFragmentById(R.id.webview_container);
        assertEquals("https://docs.example/sheet/1", fragment.getUrl());
        assertEquals("https://docs.example/sheet/1", Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(fragment.getWebContainer().isShown());
    }

    @Test
    public void touchOnTheCoverClosesTheSheet() {
        DragDropOnlineActivity activity = open("https://docs.example/sheet/2");
        assertFalse(activity.isFinishing());
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.cover_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(activity.isFinishing());
    }

    /** Closing the sheet lets the doc module drop the toolbar it laid over the page. */
    @Test
    public void closingTheSheetReleasesItsDocToolbar() {
        Intent intent = new Intent(RuntimeEnvironment.application, DragDropOnlineActivity.class).putExtra("url", "https://docs.example/sheet/4");
        org.robolectric.android.controller.ActivityController<DragDropOnlineActivity> sheet = Robolectric.buildActivity(DragDropOnlineActivity.class, intent).setup();
        assertTrue(unnamed.ToolPanelManager.getInstance().getContainerHolder(sheet.get()) != null);
        sheet.pause().stop().destroy();
        assertTrue(unnamed.ToolPanelManager.getInstance().getContainerHolder(sheet.get()) == null);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
    }

    @Test
    public void dragDownPastAThirdClosesTheSheetOnceThePageIsAtItsTop() {
        DragDropOnlineActivity activity = open("https://docs.example/sheet/3");
        View sheet = activity.findViewById(R.id.layout);
        int height = sheet.getHeight();
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("channelNameDragDrop")
                .publish("pageArriveUpper", false, new com.alibaba.fastjson.JSONObject());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(height > 0);

        touch(sheet, MotionEvent.ACTION_DOWN, 10);
        touch(sheet, MotionEvent.ACTION_MOVE, 10 + height / 6);
        touch(sheet, MotionEvent.ACTION_MOVE, 10 + height / 6);
        touch(sheet, MotionEvent.ACTION_UP, 10 + height / 6);
        assertFalse("a short drag springs back", activity.isFinishing());

        touch(sheet, MotionEvent.ACTION_DOWN, 10);
        touch(sheet, MotionEvent.ACTION_MOVE, 10 + height / 2);
        touch(sheet, MotionEvent.ACTION_MOVE, 10 + height / 2);
        touch(sheet, MotionEvent.ACTION_UP, 10 + height / 2);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
