package unnamed;

/**
 * Logs the launch stages as they come and watches for a launch that takes too long.
 */
public final class LaunchCompletionListener extends LaunchStatusAdapter {
    private static final LaunchCompletionListener INSTANCE = new LaunchCompletionListener();

    public static LaunchCompletionListener getInstance() {
        return INSTANCE;
    }

    private void log(String stage) {
        LaunchRegistry.getLogger().i("launch", stage);
    }

    @Override
    public void onLaunchBegin() {
        LaunchRegistry.getLaunchAnalysis().monitorLongCost();
        log("launch begin");
    }

    @Override
    public void onLaunchFinish() {
        log("launch finish");
    }

    @Override
    public void onHomeShow() {
        LaunchRegistry.getLaunchAnalysis().cancelMonitorLongCost();
        log("home show");
    }

    @Override
    public void onIdle() {
        log("idle");
    }
}
