package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.alibaba.android.dingtalk.circle.profession.create.widget.UserRemindView;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;

/**
 * The compose page's remind row: the people chosen in the contact picker (its answer heard by
 * {@code AtUserController$1}) are kept and shown in the row.
 */
public final class AtUserController {
    final Context context;
    final UserRemindView remindView;
    BroadcastReceiver receiver;
    ArrayList<UserIdentityObject> selectedUsers = new ArrayList<>();

    AtUserController(Context context, UserRemindView remindView) {
        this.context = context;
        this.remindView = remindView;
    }

    void onUsersChosen(ArrayList<UserIdentityObject> users) {
        selectedUsers = users == null ? new ArrayList<UserIdentityObject>() : users;
        if (remindView != null) {
            remindView.bindUsers(selectedUsers);
        }
    }
}
