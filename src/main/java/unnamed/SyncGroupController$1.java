package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears the group picker's answer to the sync-to-chat row's request. */
final class SyncGroupController$1 extends BroadcastReceiver {
    final SyncGroupController controller;

    SyncGroupController$1(SyncGroupController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "Circle_Post_Create_Activity_Choose_Group_Identity_flag".equals(intent.getStringExtra("activity_identify"))) {
            controller.onGroupsChosen(intent);
        }
    }
}
