package unnamed;

/**
 * The switch of read-only doc conversations (their pictures can't be saved and carry a watermark). No key names
 * it in any file, so it stays off.
 */
public class DocSwitch {
    public static boolean isEnabled() {
        return false;
    }
}
