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
}
