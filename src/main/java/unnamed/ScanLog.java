package unnamed;

/** The scan pages' log (module "scan") and their tracked events. */
public class ScanLog {

    public static void log(String tag, String format, Object... args) {
        AppLogger.log("scan", tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void commitEvent(String event) {
        TrackerManager.getInstance().ctrlClicked(event);
    }
}
