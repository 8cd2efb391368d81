/*
 * Click listener base that drops rapid repeat clicks before calling onViewClicked.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    /**
     * Static, so the 1.2-second window is shared by every instance: a click on one view blocks
     * clicks on any other.
     */
    private static long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Ignores clicks that come within 1.2 seconds of the last accepted one.
        if (elapsedRealtime - lastClickTime < 1200L) {
            return;
        }
        lastClickTime = elapsedRealtime;
        if (v == null) {
            return;
        }
        onViewClicked(v);
    }

    abstract void onViewClicked(View v);
}
