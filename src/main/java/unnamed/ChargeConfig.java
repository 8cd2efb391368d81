package unnamed;

import android.content.Context;

/**
 * The app key and scene that charge reports are made for.
 */
public final class ChargeConfig {

    private static Context sContext;
    private static String sAppKey;
    private static String sSceneId;

    public static void setParams(Context context, String appKey, String sceneId) {
        sContext = context == null ? null : context.getApplicationContext();
        sAppKey = appKey;
        sSceneId = sceneId;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getSceneId() {
        return sSceneId;
    }
}
