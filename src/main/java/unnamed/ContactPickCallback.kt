package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.dingtalk.flashminutes.detail.activity.FlashMinutesDetailActivity

/**
 * Lets the person choose, among the record's admins whose profiles came, whom to ask for access;
 * the choice goes to the detail screen as "com.workapp.choose.people.from.contact".
 */
class ContactPickCallback(private val activity: FlashMinutesDetailActivity) : ApiEventListener<List<UserProfileObject>> {
    override fun onDataReceived(data: List<UserProfileObject>?) {
        val users = data ?: return
        if (!ActivityUtils2.isActivityAlive(activity) || users.isEmpty()) {
            return
        }
        AlertDialog.Builder(activity)
            .setItems(users.map { it.nick ?: it.uid.toString() }.toTypedArray()) { _, which ->
                val intent = Intent("com.workapp.choose.people.from.contact")
                intent.putExtra("choose_user_ids", longArrayOf(users[which].uid))
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
            }
            .show()
    }

    override fun onException(code: String?, reason: String?) {
        ActivityUtils2.showToast(reason)
    }

    override fun onProgress(data: List<UserProfileObject>?, progress: Int) {
    }
}
