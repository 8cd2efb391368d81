package unnamed;

/**
 * Whether the chat's videos are kept in the video cache (its entries found by VideoCacheLookup). No file
 * names the switch, so they are not: a downloaded video is kept under its name (StrHelper.resolveFileName).
 */
public final class EnvFlags {
    private EnvFlags() {
    }

    public static boolean isCacheEnabled() {
        return false;
    }
}
