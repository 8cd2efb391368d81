package unnamed;

/**
 * Reloads the tab apps of the home screen, for an org and a reason ("trigger_switch_org", ...), on
 * the main thread.
 */
public class HomeTabUpdater {
    private static final HomeTabUpdater INSTANCE = new HomeTabUpdater();

    public static HomeTabUpdater getInstance() {
        return INSTANCE;
    }

    public void loadAsync(final long orgId, final String reason) {
        MainHandler6.get().post(new Runnable() {
            @Override
            public void run() {
                AppLogger.log("home_tab", "HomeTabUpdater", StringUtils2.concat("load tabs of ", String.valueOf(orgId), " for ", reason));
                HomeDataCenterHolder.getInstance().dataCenter.reloadTabApps(true, reason);
            }
        });
    }
}
