package unnamed;

/** Guides a person who leaves a mini app (to keep it at hand); records when the share panel was opened for it. */
public final class ExitGuideHelper {
    public static final ExitGuideHelper INSTANCE = new ExitGuideHelper();

    private static long lastRecord;

    public static void record(long time) {
        lastRecord = time;
    }
}
