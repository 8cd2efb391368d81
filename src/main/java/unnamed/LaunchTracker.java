package unnamed;

public class LaunchTracker {
}
