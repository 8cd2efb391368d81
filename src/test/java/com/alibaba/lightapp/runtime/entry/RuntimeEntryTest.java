package com.alibaba.lightapp.runtime.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.IRuntimeEntry;
import com.alibaba.lightapp.runtime.miniapp.entry.MiniAppRuntimeEntry;
import com.alibaba.lightapp.runtime.webview.RimetWebViewWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The work tab's runtime entry, as a module's page gets it: with the launch fix on, a mini app's link
 * waits for the container and its web core; the web core never gets ready here, so after 7 s the
 * link is opened in the web view instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RuntimeEntryTest {

    @After
    public void switchTheLaunchFixOff() {
        GaeaConfigInterface.getInstance().updateModuleConfig("general", "ra_6510x_oa_launch_fix_0526_android", "false");
    }

    @Test
    public void aMiniAppLinkFallsBackToTheWebViewWhenTheWebCoreIsNotReady() {
        GaeaConfigInterface.getInstance().updateModuleConfig("general", "ra_6510x_oa_launch_fix_0526_android", "true");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RuntimeEntry entry = (RuntimeEntry) LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(activity);
        String url = "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5001&page=pages%2Findex";

        entry.loadUrl(url, 0, 0);
        assertTrue(entry.currentEntry instanceof MiniAppRuntimeEntry);
        assertEquals(0, ((android.view.ViewGroup) entry.currentEntry.getView()).getChildCount());

        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        IRuntimeEntry current = entry.currentEntry;
        assertTrue(current instanceof RimetWebViewWrapper);
        WebView web = (WebView) ((RimetWebViewWrapper) current).getCoreView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        entry.handleDestroy();
    }
}
