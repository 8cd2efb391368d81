/*
 * Simulates one press of the delete key on a view by dispatching a down event and then an up event
 * with the same key code. A null view is ignored.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class DeleteKeyUtils {

    public static void sendDeleteKey(View v) {
        if (v == null) {
            return;
        }
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        v.dispatchKeyEvent(downEvent);
        v.dispatchKeyEvent(upEvent);
    }
}
