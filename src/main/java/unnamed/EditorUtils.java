package unnamed;

/** Switches of the mail editor. */
public final class EditorUtils {

    private EditorUtils() {
    }

    /** No file names a switch that turns the editor's focus on keyboard show off: it stays on. */
    public static boolean isEditorAutoFocusDisabled() {
        return false;
    }
}
