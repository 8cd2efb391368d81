package com.alibaba.lightapp.runtime.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.lightapp.runtime.activity.DragDropOnlineActivity;
import com.alibaba.lightapp.runtime.fragment.RuntimeWebViewFragment;
import com.alibaba.lightapp.runtime.webview.RimetWebView;
import com.alibaba.lightapp.server.JsapiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.NuvaMessageHandler;

/**
 * A page of an org's app, opened in the web sheet and checked by the JS API permission manager, calls only the
 * APIs the server granted its app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class JsapiPermissionTest {
    private static final String PAGE = "https://forms.example/app/1";
    private RimetWebView page;

    @After
    public void tearDown() {
        if (page != null) {
            JsapiPermissionManager.getInstance().removeSession(page.hashCode(), PAGE);
        }
        JsapiServer.get().clear();
    }

    private RimetWebView openPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/link?dd_mode=pop&url=" + Uri.encode(PAGE));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        Intent sheet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DragDropOnlineActivity activity = Robolectric.buildActivity(DragDropOnlineActivity.class, sheet).setup().get();
        page = (RimetWebView) ((RuntimeWebViewFragment) activity.getFragmentManager()
                .findFragmentById(R.id.webview_container)).getWebView();
        page.setPermissionService(JsapiPermissionManager.getInstance());
        return page;
    }

    private static String call(RimetWebView page, String action) {
        NuvaMessageHandler nuva = (NuvaMessageHandler) shadowOf(page).getJavascriptInterface("nuva");
        return nuva.exec("biz.resource", action, "{}", "cb1");
    }

    /** The app's grants, as the page's config asks the server for them; the APIs granted, or the error. */
    private static String fetch(RimetWebView page, String corpId, long agentId, String... apis) throws InterruptedException {
        final String[] outcome = new String[1];
        JsapiPermissionManager.getInstance().fetchApiMethods(String.valueOf(agentId), corpId, PAGE, page.hashCode(),
                Arrays.asList(apis), 0, new JsapiPermissionManager.ApiRequestCallback() {
                    @Override
                    public void onSuccess(List<String> granted) {
                        outcome[0] = String.valueOf(granted);
                    }

                    @Override
                    public void onError(int code, String errMsg) {
                        outcome[0] = code + " " + errMsg;
                    }
                });
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return outcome[0];
    }

    @Test
    public void aPageCallsOnlyTheApisItsAppWasGranted() throws Exception {
        RimetWebView page = openPage();
        JsapiServer.get().publish("biz.resource.getInfo", 101, 1);
        JsapiServer.get().publish("biz.resource.reportDebugMessage", 102, 1);
        JsapiServer.get().grant("corp1", 7, "biz.resource.getInfo");

        String unknown = call(page, "reportPerf");
        assertTrue(unknown, unknown.contains("\"errorCode\":\"7\"") && unknown.contains("No permission info for action: biz.resource.reportPerf"));
        String beforeConfig = call(page, "getInfo");
        assertTrue(beforeConfig, beforeConfig.contains("\"errorCode\":\"7\""));

        assertEquals("[biz.resource.getInfo]", fetch(page, "corp1", 7, "biz.resource.getInfo", "biz.resource.reportDebugMessage"));
        String granted = call(page, "getInfo");
        assertTrue(granted, !granted.contains("\"errorCode\":\"7\"") && !granted.contains("permission denied"));
        String notGranted = call(page, "reportDebugMessage");
        assertTrue(notGranted, notGranted.contains("permission denied"));

        JsapiServer.get().publish("biz.resource.reportDebugMessage", 102, 0);
        String open = call(page, "reportDebugMessage");
        assertTrue(open, !open.contains("\"errorCode\":\"7\""));
    }

    @Test
    public void anAppTheServerDoesNotHaveGetsNoGrantsAndALinkOpenedDropsThePagesGrants() throws Exception {
        RimetWebView page = openPage();
        JsapiServer.get().publish("biz.resource.getInfo", 101, 1);
        JsapiServer.get().grant("corp1", 7, "biz.resource.getInfo");

        String unknownApp = fetch(page, "corp1", 8, "biz.resource.getInfo");
        assertTrue(unknownApp, unknownApp.startsWith("3 Code:404"));
        assertEquals("[biz.resource.getInfo]", fetch(page, "corp1", 7, "biz.resource.getInfo"));
        String granted = call(page, "getInfo");
        assertTrue(granted, !granted.contains("\"errorCode\":\"7\"") && !granted.contains("permission denied"));

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("https://forms.example/app/2"));
        String afterLink = call(page, "getInfo");
        assertTrue(afterLink, afterLink.contains("\"errorCode\":\"7\""));
    }

    private static WebResourceRequest link(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
