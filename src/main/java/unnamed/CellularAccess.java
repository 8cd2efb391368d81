package unnamed;

/** Whether the person lets a call use mobile data: the choices MoziConfHelper.applyCellularStrategy keeps. */
public final class CellularAccess {
    private CellularAccess() {
    }

    /** true asks for the audio (phone conference) choice, false for the video one. */
    public static boolean isAllowed(boolean tele) {
        return tele ? PreferenceUtils.getBoolean(null, "set_cellular_in_wifi_enabled", true)
                : PreferenceUtils.getBoolean(null, "set_cellular_video_in_wifi_enabled", false);
    }
}
