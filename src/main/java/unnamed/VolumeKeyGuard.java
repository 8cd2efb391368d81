package unnamed;

/** Takes the volume keys while something on the conference page holds them. */
public final class VolumeKeyGuard {
    private static final VolumeKeyGuard INSTANCE = new VolumeKeyGuard();
    private int holders;

    public static VolumeKeyGuard getInstance() {
        return INSTANCE;
    }

    /** True when the key is taken here and goes no further. */
    public synchronized boolean consume(String reason) {
        if (holders > 0) {
            AppLogger.log("mozi_conf", "VolumeKeyGuard", "consume " + reason);
            return true;
        }
        return false;
    }
}
