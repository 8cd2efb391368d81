package com.alibaba.lightapp.runtime.plugin.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.activity.DragDropOnlineActivity;
import com.alibaba.lightapp.runtime.fragment.RuntimeWebViewFragment;

import dingtalk.alipay.mobile.nebulax.resource.storage.dbdao.AppInfoStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import unnamed.NuvaMessageHandler;

/** A page of a mini app, opened in the web sheet, asks biz.resource whether its app's package serves it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ResourceTest {
    private static final String PAGE = "https://docs.example/form/1?dd_mini_app_id=5000";

    @Before
    public void setUp() {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        config.updateModuleConfig("general", "ga_655x_h5_offline_third_part_android", "true");
        config.updateModuleConfig("lightapp", "h5_offline_android", "true");
        config.updateModuleConfig("lightapp", "h5_offline_extended_policy_android", "true");
        AppInfoModel info = new AppInfoModel();
        info.setAppId("5000");
        info.setVersion("1.0.2");
        info.setVhost("https://5000.assets.host.example");
        AppModel app = new AppModel();
        app.setAppInfoModel(info);
        JSONObject offline = new JSONObject();
        JSONArray mainFrames = new JSONArray();
        mainFrames.add("https://docs.example/form/1");
        offline.put("mainFrameList", mainFrames);
        offline.put("expireTimestamp", 2000000000);
        app.setExtendInfos(offline);
        AppInfoStorage.getInstance().saveAppInfo("5000", app);
    }

    private static WebView openPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/link?dd_mode=pop&url=" + Uri.encode(PAGE));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        Intent sheet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DragDropOnlineActivity activity = Robolectric.buildActivity(DragDropOnlineActivity.class, sheet).setup().get();
        return ((RuntimeWebViewFragment) activity.getFragmentManager().findFragmentById(R.id.webview_container)).getWebView();
    }

    /** The page's call, as its script makes it; the answer comes to its callback. */
    private static String getInfo(WebView page) {
        NuvaMessageHandler nuva = (NuvaMessageHandler) shadowOf(page).getJavascriptInterface("nuva");
        assertEquals("", nuva.exec("biz.resource", "getInfo", "{}", "cb1"));
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void aPageWhosePackageIsNotThereIsToldItIsPrepared() {
        String answer = getInfo(openPage());
        assertTrue(answer, answer.contains("nuvaCallback(\"cb1\", {\"status\":\"OK\",\"content\":{\"status\":\"prepare\"}}"));
    }

    @Test
    public void aPageServedFromItsPackageIsToldItsVersionAndExpiry() throws Exception {
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ariver/packages/5000/web_assets/docs.example/form/1");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html>form</html>".getBytes("UTF-8"));
        WebView webView = openPage();

        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, mainFrame(PAGE));
        assertEquals("1", response.getResponseHeaders().get("X-LocalRes"));
        String answer = getInfo(webView);
        assertTrue(answer, answer.contains("\"status\":\"enable\""));
        assertTrue(answer, answer.contains("\"detail\":{\"version\":\"1.0.2\",\"id\":\"5000\",\"expireTimestamp\":\"2000000000\"}"));
    }

    @Test
    public void aPageWhoseOfflineConfigExpiredGoesToTheNetwork() throws Exception {
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ariver/packages/5000/web_assets/docs.example/form/1");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html>form</html>".getBytes("UTF-8"));
        AppInfoStorage.getInstance().getAppInfo(com.alibaba.ariver.resource.api.models.AppInfoQuery.make("5000"))
                .getExtendInfos().put("expireTimestamp", 1000);
        WebView webView = openPage();

        assertEquals(null, shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, mainFrame(PAGE)));
        String answer = getInfo(webView);
        assertTrue(answer, answer.contains("{\"status\":\"disable\"}"));
    }

    private static WebResourceRequest mainFrame(final String url) {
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
                return false;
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
