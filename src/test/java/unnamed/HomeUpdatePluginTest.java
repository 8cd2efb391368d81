package unnamed;

import android.Manifest;
import android.content.Intent;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.exclusive.models.ExclusiveUpgradeModel;
import com.alibaba.android.rimet.exclusive.server.UpgradeServer;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's update plug-in ("home_update_lifecycle") asks the update service a while after home opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class HomeUpdatePluginTest {
    private ActivityController<LaunchHomeActivity> home;

    @Before
    public void openHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", 10000L).commit();
        AuthService.getInstance().autoLogin(10000L);
        Field last = UpgradeManager.class.getDeclaredField("lastRequestTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        ExclusiveUpgradeModel update = new ExclusiveUpgradeModel();
        update.needUpgrade = true;
        update.upgradeMode = 1;
        update.remindMode = Arrays.asList(0);
        update.latestVersion = "99.0.0";
        update.tips = "Faster sync";
        update.downloadUrl = "/not/downloaded.apk";
        forgetUpdate();
        UpgradeServer.get().publish(update);
        home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    @After
    public void forgetUpdate() {
        UpgradeServer.get().reset();
        UpgradeManager.getInstance().upgradeModel = null;
        UpgradeManager.getInstance().upgradeDialog = null;
    }

    @Test
    public void homeChecksForAnUpdateFiveSecondsAfterItOpens() throws Exception {
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(0, UpgradeServer.get().askedCount());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertEquals(1, UpgradeServer.get().askedCount());
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
    }

    @Test
    public void homeClosedBeforeTheCheckAsksNothing() throws Exception {
        home.pause().stop().destroy();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        settle();
        assertEquals(0, UpgradeServer.get().askedCount());
        assertNull(UpgradeManager.getInstance().upgradeModel);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
