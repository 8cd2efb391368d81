package com.alibaba.dingtalk.flutterinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.rimet.utils.UrlUtils;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.PageConfigCache;

/**
 * A Flutter page link starts the app's Flutter engine with the native channels on it: the app
 * settings channel answers the settings, the update-config channel takes the pages' config, and the
 * error channel refuses every call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FlutterChannelsTest {

    @After
    public void tearDown() {
        PageConfigCache.setPageConfigs(null);
    }

    /** Opens a Flutter page as a link does and hands back the engine's messenger (the Dart side). */
    private DartExecutor openPage() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UrlUtils.openUri(home, Uri.parse("dingtalk://dingtalkclient/page/flutter?pageName=demo"), (Intent) null);
        assertNotNull(FlutterInterface.getInstance().getEngine());
        return FlutterInterface.getInstance().getEngine().getDartExecutor();
    }

    private static Reply call(DartExecutor dart, String channel, Map<String, Object> args) {
        Reply reply = new Reply();
        dart.dispatch(channel, new MethodCall("invoke", args), reply);
        return reply;
    }

    private static Map<String, Object> globalConf(String... pages) throws Exception {
        JSONObject conf = new JSONObject();
        for (String page : pages) {
            conf.put(page, new JSONObject().put("title", page));
        }
        Map<String, Object> args = new HashMap<>();
        args.put("globalConf", conf);
        return args;
    }

    @Test
    public void theAppSettingsChannelAnswersTheSettingsAndTakesTheGlobalConfig() throws Exception {
        ThemeHelper.setThemeMode("dark");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.application).edit()
                .putFloat("pref_font_scale", 1.3f).commit();
        DartExecutor dart = openPage();

        Reply reply = call(dart, "channel_app_setting", globalConf("pageA", "pageB"));
        JSONObject answer = reply.successOnly();
        assertEquals(1, answer.getInt("success"));
        assertEquals(0, answer.getInt("errorCode"));
        JSONObject settings = answer.getJSONObject("data");
        assertEquals("dark", settings.getString("colorScheme"));
        assertEquals(Locale.getDefault().toString(), settings.getString("language"));
        assertEquals(1.3, settings.getDouble("enlarge"), 0.001);
        assertNotNull(PageConfigCache.getPageConfig("pageA"));
        assertNotNull(PageConfigCache.getPageConfig("pageB"));

        // No config: the settings still come and the pages' configs stay.
        assertEquals(1, call(dart, "channel_app_setting", new HashMap<String, Object>()).successOnly().getInt("success"));
        assertNotNull(PageConfigCache.getPageConfig("pageA"));
    }

    @Test
    public void theUpdateConfigChannelReplacesThePagesConfigAndTellsThePages() throws Exception {
        DartExecutor dart = openPage();
        final List<String> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(PageConfigCache.getPageConfig("pageB") == null ? "old" : "new");
            }
        }, new IntentFilter("key_action_flutter_page_config_change"));
        call(dart, "channel_app_setting", globalConf("pageA"));

        JSONObject answer = call(dart, "channel_update_config", globalConf("pageB")).successOnly();
        ShadowLooper.idleMainLooper();
        assertEquals(1, answer.getInt("success"));
        assertFalse(answer.has("data"));
        assertNull(PageConfigCache.getPageConfig("pageA"));
        assertNotNull(PageConfigCache.getPageConfig("pageB"));

        // Without a config the cache stays and the pages are still told.
        call(dart, "channel_update_config", null).successOnly();
        ShadowLooper.idleMainLooper();
        assertNotNull(PageConfigCache.getPageConfig("pageB"));
        assertEquals(2, told.size());
        assertEquals("new", told.get(0));
    }

    @Test
    public void theErrorChannelRefusesEveryCallAndAnUnknownChannelIsNotServed() throws Exception {
        DartExecutor dart = openPage();
        JSONObject answer = call(dart, "default_error_channel_method", globalConf("pageA")).successOnly();
        assertEquals(0, answer.getInt("success"));
        assertEquals(3, answer.getInt("errorCode"));
        assertFalse(answer.has("data"));
        assertNull(PageConfigCache.getPageConfig("pageA"));

        assertTrue(call(dart, "channel_unknown", null).notImplemented);
    }

    private static final class Reply implements MethodChannel.Result {
        final List<Object> successes = new ArrayList<>();
        String error;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            successes.add(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            error = errorCode;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }

        JSONObject successOnly() {
            assertNull(error);
            assertFalse(notImplemented);
            assertEquals(1, successes.size());
            return (JSONObject) successes.get(0);
        }
    }
}
