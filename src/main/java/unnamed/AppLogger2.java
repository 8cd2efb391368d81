package unnamed;

/**
 * The log of the exclusive (realm) features: their splashes, app dock and configs, written to the
 * program's log under the "realm" module.
 */
public final class AppLogger2 {
    private AppLogger2() {
    }

    public static void log(String msg) {
        AppLogger.log("realm", "realm", msg);
    }

    public static void logModule(String module, String msg) {
        AppLogger.log("realm", module, msg);
    }

    public static void log(String module, String msg) {
        logModule(module, msg);
    }

    /** The url a strategy's action opens, as its rule gives it. */
    public static String buildUrl(String actionUrl) {
        return actionUrl;
    }

    /** A line of the realm's log under a tag of its own. */
    public static void logWithTag(String tag, String msg) {
        logModule(tag, msg);
    }

    /**
     * The home tab a dock app switches to: the index of its action when that is the program's tab
     * link (the path /action/switchtab?index=N of the program's scheme); -1 for any other app.
     */
    public static int getTabIndex(com.alibaba.android.rimet.realm.model.RealmAppModel app) {
        if (app == null || android.text.TextUtils.isEmpty(app.actionUri)) {
            return -1;
        }
        android.net.Uri uri = android.net.Uri.parse(app.actionUri);
        if (!"/action/switchtab".equals(uri.getPath())) {
            return -1;
        }
        try {
            return Integer.parseInt(com.alibaba.android.rimet.utils.UrlUtils.getQueryParamIgnoreCase(uri, "index"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Whether the owner (a person) is inside the realm's org, told to the callback. */
    public static void getUser(long ownerId, com.alibaba.wukong.Callback<Boolean> callback) {
        callback.onSuccess(com.alibaba.android.rimet.realm.RealmInterface.getInstance().isRealmOrgMember(ownerId));
    }
}
