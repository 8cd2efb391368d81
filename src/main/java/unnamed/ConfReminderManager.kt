/*
 * Keeps, for each session, the reminder view that displays remind items; callers set the view
 * through the public field and then call showRemind.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.data.TeleRemindItem
import com.alibaba.android.teleconf.widget.TeleReminderViewV2

class ConfReminderManager : SessionExtension() {

    @JvmField
    var reminderView: TeleReminderViewV2? = null

    /**
     * Returns true only when a view is set and attached to a window. An unattached view writes
     * both log lines and returns false, and any exception thrown by the view is logged and
     * reported as false.
     */
    fun showRemind(remindItem: TeleRemindItem): Boolean {
        try {
            val reminderView = reminderView
            if (reminderView != null) {
                if (reminderView.isAttachedToWindow) {
                    reminderView.showRemind(remindItem)
                    return true
                }
                DDLog.d(TAG, "reminder view is not attached")
            }
            DDLog.d(TAG, "reminder view not set for remind: " + remindItem.id)
            return false
        } catch (e: Exception) {
            DDLog.logException(TAG, "show remind", e)
            return false
        }
    }

    companion object {
        private const val TAG = "ConfReminderManager"

        fun getInstance(session: IConfSession?): ConfReminderManager {
            // The cast depends on getOrCreate returning an instance of the class it is given.
            return getOrCreate(session, ConfReminderManager::class.java) as ConfReminderManager
        }
    }
}
