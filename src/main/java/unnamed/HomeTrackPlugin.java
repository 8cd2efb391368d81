/*
 * Listens through the local broadcast manager for "action_track_switch_change" and, on each such
 * broadcast, asks the host to refresh the "im_im" tab app. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("home_track_lifecycle")
public class HomeTrackPlugin extends HomeLifecycleBase {
    /**
     * Held in a final field so the same instance is registered and unregistered.
     */
    private final BroadcastReceiver trackReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            // Ignores the broadcast when the activity is dead, there is no host, or the action
            // differs.
            if (ActivityUtils2.isActivityAlive(HomeTrackPlugin.this.activity) && intent != null && HomeTrackPlugin.this.host != null && "action_track_switch_change".equals(intent.getAction())) {
                HomeTrackPlugin.this.host.refreshTabApp(false, "im_im");
            }
        }
    };

    public String getTAG() {
        return "HomeTrackPlugin";
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // If the activity is not alive at creation, the receiver is never registered.
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_track_switch_change");
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.trackReceiver, intentFilter);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.trackReceiver);
    }
}
