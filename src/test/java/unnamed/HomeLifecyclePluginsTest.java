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
        for (String tag : new String[]{"HomeTelePlugin", "HomeTbffmpegPlugin", "HomeCalendarPlugin", "HomeThemePlugin"}) {
            assertTrue(tags.toString(), tags.indexOf(tag) >= 0);
        }
        // A signed-in person opening the freshly installed program lands on the work tab.
        assertTrue(home.isAppFirstInstalled());
        assertEquals("work_work", home.getCurrentAppId());
    }
}
