package unnamed;

/** Tracks which CDN address a live played from: each switch of address and the address that played. */
public final class PlayTracker {
    public static void reportIpSwitch(String url, String ip, int index, String code, String message) {
        LogHelper.logLive("PlayTracker-ipSwitch: url=", url, "; ip=", ip, "; index=", index, "; code=", code, "; msg=", message);
    }

    public static void reportPlaySuccess(String url, String ip, int index) {
        LogHelper.logLive("PlayTracker-playSuccess: url=", url, "; ip=", ip, "; index=", index);
    }
}
