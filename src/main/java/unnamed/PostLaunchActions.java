package unnamed;

/**
 * What runs once the launch's own work is done: the launch is logged as finished.
 */
public class PostLaunchActions {

    public static void run() {
        LaunchLog.logTagged("launch", "PostLaunchActions", "launch work done");
    }
}
