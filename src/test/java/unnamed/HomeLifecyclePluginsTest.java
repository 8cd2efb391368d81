package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class HomeLifecyclePluginsTest {

    /** Home, opened from the start, runs the lifecycle plug-ins that home_data names. */
    @Test
    public void homeRunsItsLifecyclePlugins() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", 10000L).commit();
        AuthService.getInstance().autoLogin(10000L);
        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Field field = home.getClass().getSuperclass().getDeclaredField("lifecycles");
        field.setAccessible(true);
        StringBuilder tags = new StringBuilder();
        for (Object lifecycle : (List<?>) field.get(home)) {
            tags.append(lifecycle.getClass().getSimpleName()).append(' ');
        }
        for (String tag : new String[]{"HomeTelePlugin", "HomeTbffmpegPlugin", "HomeCalendarPlugin", "HomeThemePlugin", "HomeSplashPlugin"}) {
            assertTrue(tags.toString(), tags.indexOf(tag) >= 0);
        }
        // A signed-in person opening the freshly installed program lands on the work tab.
        assertTrue(home.isAppFirstInstalled());
        assertEquals("work_work", home.getCurrentAppId());
    }

    /** A boot-screen config newer than the one kept is saved, its phone splashes with it; an older one is not. */
    @Test
    public void splashConfigIsSavedByVersion() throws Exception {
        HomeSplashPlugin plugin = new HomeSplashPlugin();
        plugin.init(Robolectric.buildActivity(LaunchHomeActivity.class).get());
        String splash = "{\"platform\":\"android\",\"mediaId\":\"https://127.0.0.1/s.png\",\"endTime\":" + (System.currentTimeMillis() + 86400000L) + "}";
        plugin.handleSplashData("{\"version\":7,\"payload\":" + org.json.JSONObject.quote("{\"s1\":" + org.json.JSONObject.quote(splash) + "}") + "}", "boot_screen", false);
        for (int i = 0; i < 50 && PreferenceUtils2.getLong("pref_key_splash_data_version") == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(7L, PreferenceUtils2.getLong("pref_key_splash_data_version"));
        plugin.handleSplashData("{\"version\":5,\"payload\":\"{}\"}", "boot_screen", false);
        Thread.sleep(300);
        assertEquals(7L, PreferenceUtils2.getLong("pref_key_splash_data_version"));
    }
}
