package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears the contact picker's answer to the remind row's request. */
final class AtUserController$1 extends BroadcastReceiver {
    final AtUserController controller;

    AtUserController$1(AtUserController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "Circle_Post_Create_Activity_Choose_Contact_Identity_flag".equals(intent.getStringExtra("activity_identify"))) {
            controller.onUsersChosen(intent.getParcelableArrayListExtra("choose_user_identities"));
        }
    }
}
