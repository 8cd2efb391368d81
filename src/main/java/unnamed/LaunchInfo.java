package unnamed;

/**
 * When and how the application was launched.
 */
public class LaunchInfo {
    private final long launchTime;

    public LaunchInfo(long launchTime) {
        this.launchTime = launchTime;
    }

    public long getLaunchTime() {
        return launchTime;
    }
}
