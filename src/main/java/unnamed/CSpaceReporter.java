package unnamed;

/** The space search's outcomes, as the space statistics count them. */
public final class CSpaceReporter {
    private static final CSpaceReporter INSTANCE = new CSpaceReporter();

    public static CSpaceReporter getInstance() {
        return INSTANCE;
    }

    public void report(String point) {
        CSpaceStatistics.getInstance().commitSuccess(point);
    }

    public void report(String point, String errorCode, String detail) {
        CSpaceStatistics.getInstance().commitFailure(point, errorCode, detail);
    }
}
