package unnamed;

/**
 * Where the buttons of a dialog that no page waits for are reported: the global dialog's; the
 * choice is logged.
 */
public class DialogCallbacks {
    public static final DialogCallbacks instance = new DialogCallbacks();

    public void onButtonClicked(int index) {
        AppLogger.log("JsApi", "GlobalDialogActivity", "buttonIndex:" + index);
    }
}
