package unnamed;

/**
 * Looks for a newer version of the program. There is no update server here, so the program
 * stays at its version.
 */
public class VersionUpgrader {

    public void run() {
        AppLogger.log("general", "VersionUpgrader", "no newer version");
    }
}
