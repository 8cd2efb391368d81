package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.biz.home.v2.activity.HomeActivityV2;
import com.alibaba.android.rimet.exclusive.models.ExclusiveUpgradeModel;
import com.alibaba.android.rimet.exclusive.server.UpgradeServer;
import com.alibaba.android.rimet.start.Toasts;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app package's update check over home: the server's answer decides whether a prompt shows,
 * whether the person may put it off, and the chat list's banner; an agreed update is downloaded and
 * handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class UpgradeManagerTest {
    private Activity home;
    private final String[] banner = new String[1];

    @Before
    public void openHome() throws Exception {
        // the checks that other tests' home screens made are not this test's to count
        UpgradeServer.get().reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", 10000L).commit();
        AuthService.getInstance().autoLogin(10000L);
        home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        allowNextRequest();
        UpgradeManager.getInstance().bannerListener = new ApiEventListener<String>() {
            @Override
            public void onDataReceived(String text) {
                banner[0] = text;
            }

            @Override
            public void onException(String code, String reason) {
                banner[0] = "error";
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        };
    }

    @After
    public void forgetUpdate() {
        UpgradeServer.get().reset();
        UpgradeManager manager = UpgradeManager.getInstance();
        manager.bannerListener = null;
        manager.upgradeModel = null;
        manager.upgradeDialog = null;
        manager.forceUpgrade = false;
    }

    @Test
    public void noUpdateOfferedShowsNoPromptAndAManualCheckSaysSo() throws Exception {
        UpgradeManager.getInstance().checkUpgrade(true);
        settle();

        assertEquals(1, UpgradeServer.get().askedCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("You have the latest version", Toasts.latest());
        assertNull(banner[0]);
    }

    @Test
    public void anOfferedUpdatePromptsUntilPutOffButAForcedOneCannotBe() throws Exception {
        UpgradeServer.get().publish(update(1, "/not/downloaded.apk"));
        UpgradeManager.getInstance().checkUpgrade(false);
        settle();

        AlertDialog prompt = (AlertDialog) latestDialog();
        assertEquals("Version 99.0.0 is available", banner[0]);
        assertEquals("Faster sync", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        Button later = prompt.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(later.isShown());
        later.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());

        // put off: the next background check prompts no more, and says so in no toast
        allowNextRequest();
        UpgradeManager.getInstance().checkUpgrade(false);
        settle();
        assertTrue(ShadowDialog.getLatestDialog() == prompt);

        // a forced update prompts all the same, and cannot be put off
        UpgradeServer.get().publish(update(2, "/not/downloaded.apk"));
        allowNextRequest();
        UpgradeManager.getInstance().checkUpgrade(false);
        settle();
        AlertDialog forced = (AlertDialog) latestDialog();
        assertTrue(forced != prompt);
        assertTrue(forced.isShowing());
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertTrue(UpgradeManager.getInstance().forceUpgrade);
    }

    @Test
    public void anAgreedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "offered.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        UpgradeServer.get().publish(update(1, apk.getPath()));
        UpgradeManager.getInstance().checkUpgrade(false);
        settle();

        AlertDialog prompt = (AlertDialog) latestDialog();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File kept = new File(install.getData().getPath());
        assertTrue(kept.exists());
        assertEquals(4, kept.length());
        assertFalse(kept.getPath().equals(apk.getPath()));
    }

    private static ExclusiveUpgradeModel update(int upgradeMode, String downloadUrl) {
        ExclusiveUpgradeModel model = new ExclusiveUpgradeModel();
        model.needUpgrade = true;
        model.upgradeMode = upgradeMode;
        model.remindMode = Arrays.asList(0, 1);
        model.latestVersion = "99.0.0";
        model.tips = "Faster sync";
        model.downloadUrl = downloadUrl;
        return model;
    }

    private static android.app.Dialog latestDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The server answers on the long connection's thread; its answer reaches the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A background check is held back for ten seconds after the last; the test does not wait them out. */
    private static void allowNextRequest() throws Exception {
        Field last = UpgradeManager.class.getDeclaredField("lastRequestTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }
}
