package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Copies text to the clipboard.
 */
public class ClipboardUtils {
    /** Copies the text and says so with the toast text. */
    public static void copyToClipboard(Context context, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }
}
