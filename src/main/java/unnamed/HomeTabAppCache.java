package unnamed;

import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tab bar shows now: its tab state (org and key) and the apps in the tab seats and in
 * "more", for the tab editor.
 */
public final class HomeTabAppCache {
    private static final HomeTabAppCache INSTANCE = new HomeTabAppCache();

    public static HomeTabAppCache getInstance() {
        return INSTANCE;
    }

    public HomeTabHolder currentHolder;
    public String tabKey;
    public final List<IHomeTabApp> seatApps = new ArrayList<>();
    public final List<IHomeTabApp> moreSeatApps = new ArrayList<>();
}
