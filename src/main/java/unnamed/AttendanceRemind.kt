/*
 * Maps attendance-remind visibility between a boolean and the "0"/"1" string under
 * "hide_attendance_remind". The companion forwards to Helper, except isRemindVisible, which reads
 * the local preference instead of a session.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

class AttendanceRemind {

    object Helper {
        @JvmStatic
        fun isRemindVisible(session: IConfSession?): Boolean {
            // A null session or a missing value counts as visible; only exactly "1" hides the
            // remind.
            return "1" != session?.remoteExtension?.getValue("hide_attendance_remind")
        }

        @JvmStatic
        fun toRemindValue(visible: Boolean): String = if (visible) "0" else "1"

        @JvmStatic
        fun createHidePair(): Pair<String, String> {
            val visible = PreferenceUtils2.getBoolean("attendance_remind_visibility", false)
            return Pair("hide_attendance_remind", toRemindValue(visible))
        }
    }

    companion object {
        @JvmStatic
        fun isRemindVisible(): Boolean = PreferenceUtils2.getBoolean("attendance_remind_visibility", false)

        @JvmStatic
        fun toRemindValue(visible: Boolean): String = Helper.toRemindValue(visible)

        @JvmStatic
        fun createHidePair(): Pair<String, String> = Helper.createHidePair()
    }
}
