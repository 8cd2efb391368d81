package com.alibaba.dingtalk.gaea.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The config service the program starts (GaeaInterfaceInitTask): the module's implementation answers the
 * callers' defaults, then the value a config update sets, telling the key's listeners; a dump command
 * with a malformed query sends no alarm.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class GaeaServiceImplTest {

    @Test
    public void anUpdatedSwitchAnswersAndItsListenersAreTold() {
        GaeaServiceInterface service = GaeaServiceInterface.getInstance();
        assertTrue(service instanceof GaeaServiceImpl);
        assertFalse(service.getBoolean("general", "org_wiki_personal_enable", false));
        List<String> changes = new ArrayList<>();
        service.addConfigChangeListener("general", "org_wiki_personal_enable", (m, k, v) -> changes.add(k + "=" + v));
        boolean[] done = new boolean[1];
        service.updateBoolean("general", "org_wiki_personal_enable", true, new ConfigUpdateResultListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFail(String errorCode, String message) {
            }
        });
        assertTrue(done[0]);
        assertEquals("[org_wiki_personal_enable=true]", changes.toString());
        assertTrue(service.getBoolean("general", "org_wiki_personal_enable", false));
        assertEquals("x", service.getString("bootScreen", "boot_screen", 42L, "x"));
    }

    @Test
    public void aDumpOfAMalformedQuerySendsNoAlarm() {
        int before = MainModuleInterface.getInterfaceImpl().getAlarms().size();
        GaeaServiceInterface.getInstance().dumpGaeaConfig("cmd_dump_gaea", "general||only_two");
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(before, MainModuleInterface.getInterfaceImpl().getAlarms().size());
    }
}
