package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationModel;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationSplashInfoModel;
import com.alibaba.android.rimet.realm.operation.model.ExclusiveOperationSplashModel;
import com.alibaba.android.rimet.realm.server.OperationServer;
import com.alibaba.android.rimet.start.AgreedLauncherApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The launch's OperationSplashInitTask: a realm person's start asks the operation service for the
 * org's operation info, and a newer splash is kept for the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OperationSplashInitTaskTest.RealmApplication.class)
public class OperationSplashInitTaskTest {

    /** The program as a person of a realm's org starts it, with the org's operation info published. */
    public static class RealmApplication extends AgreedLauncherApplication {
        @Override
        public void attachBaseContext(Context base) {
            RealmInterface.getInstance().setRealm(true);
            RealmInterface.getInstance().setCurrentOrgId(4340L);
            ExclusiveOperationSplashModel splash = new ExclusiveOperationSplashModel();
            splash.splashId = "launch-splash";
            splash.type = 0;
            splash.mediaId = "@launchsplash";
            splash.endTime = System.currentTimeMillis() + 3600000L;
            ExclusiveOperationSplashInfoModel info = new ExclusiveOperationSplashInfoModel();
            info.realmOrgId = 4340L;
            info.version = 6L;
            info.splashModels = Collections.singletonList(splash);
            ExclusiveOperationModel operation = new ExclusiveOperationModel();
            operation.version = 6L;
            operation.splashInfo = info;
            OperationServer.get().publish(operation);
            super.attachBaseContext(base);
        }
    }

    @After
    public void tearDown() {
        OperationServer.get().publish(null);
        RealmInterface.getInstance().setRealm(false);
        RealmInterface.getInstance().setCurrentOrgId(0L);
    }

    @Test
    public void aRealmPersonsStartKeepsTheOrgsOperationSplash() throws Exception {
        for (int i = 0; i < 200 && PreferenceUtils2.getLong("pref_key_operation_splash_info_version") != 6L; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        assertEquals(6L, PreferenceUtils2.getLong("pref_key_operation_splash_info_version"));
        String kept = PreferenceUtils2.getString("PreferenceForAppStart", "pref_operation_splash", null);
        assertTrue(kept, kept != null && kept.contains("launch-splash"));
    }
}
