/*
 * Receives the clear-red-dot broadcast sent from AttendancePlugin.onClick, zeroes the badge and
 * lets updateDocState refresh the entrance.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RedDotReceiver extends BroadcastReceiver {
    final AttendancePlugin plugin;

    RedDotReceiver(AttendancePlugin att) {
        plugin = att;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        plugin.entranceItem.badge = 0;
        plugin.updateDocState();
    }
}
