package com.alibaba.android.rimet.config;

import com.alibaba.android.rimet.config.home.HomeTabConfigImpl;
import com.alibaba.dingtalk.launcherbase.config.HomeTabConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ConfigItem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class HomeTabConfigImplTest {

    @After
    public void clearConfig() {
        ConfigManager.getInstance().configMap.clear();
    }

    private static ConfigItem item(boolean enabled) {
        ConfigItem item = new ConfigItem();
        item.enabled = enabled;
        return item;
    }

    /** A tab without its own entry takes the "defaults" entry; its own entry wins over it. */
    @Test
    public void tabFallsBackToDefaultsEntry() {
        HomeTabConfigImpl config = new HomeTabConfigImpl();
        assertTrue(config.isTabEnabled(HomeTabConfig.TabType.OA));

        ConfigManager.getInstance().configMap.put("defaults", item(false));
        assertFalse(config.isTabEnabled(HomeTabConfig.TabType.OA));

        ConfigManager.getInstance().configMap.put(HomeTabConfig.TabType.OA.getJsonKey(), item(true));
        assertTrue(config.isTabEnabled(HomeTabConfig.TabType.OA));
    }
}
