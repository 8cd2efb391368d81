package unnamed;

/** The pay code's statistics: how a step ended and how long it took, written to the pay code's log. */
public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    public static void reportSuccess(String step, long costMillis) {
        PayCodeLogger.log("StatisticsReporter", step, " success, cost:", costMillis);
    }

    public static void reportFailure(String step, long costMillis, String code, String reason) {
        PayCodeLogger.log("StatisticsReporter", step, " failure, cost:", costMillis, ", code:", code, ", reason:", reason);
    }
}
