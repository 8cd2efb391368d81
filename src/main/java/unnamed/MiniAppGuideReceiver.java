/*
 * Tracks whether the home mini-app guide is showing and stores it on the plugin. Only a change
 * from showing to not showing re-arms the attendance guide, because canShowGuide refused while it
 * was showing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MiniAppGuideReceiver extends BroadcastReceiver {

    final AttendancePlugin plugin;
    MiniAppGuideReceiver(AttendancePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra counts as not guiding.
        boolean currentHeaderGuiding = intent.getBooleanExtra("intent_key_mini_app_guide", false);
        boolean lastHeadGuiding = plugin.miniAppGuiding;
        Logger4.info("DingKitBarAttendancePlugin", "last headerGuiding:", lastHeadGuiding, ", current headerGuiding:", currentHeaderGuiding);
        plugin.miniAppGuiding = currentHeaderGuiding;
        if (lastHeadGuiding && !plugin.miniAppGuiding) {
            Logger4.info("DingKitBarAttendancePlugin", "home mini app guide finished");
            plugin.scheduleGuide();
        }
    }
}
