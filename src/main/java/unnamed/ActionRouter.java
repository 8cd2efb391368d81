package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the answers of the program's actions to the person.
 */
public class ActionRouter {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the program's page for the url through its router; a url no page takes opens nothing. */
    public static boolean route(Context context, String url) {
        if (context == null || android.text.TextUtils.isEmpty(url)) {
            return false;
        }
        return ((com.alibaba.doraemon.navigator.Navigator) com.alibaba.doraemon.Doraemon.getArtifact("NAVIGATOR")).from(context).to(url);
    }
}
