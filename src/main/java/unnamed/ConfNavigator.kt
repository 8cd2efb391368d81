package unnamed

import android.app.Activity
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent

/** Opens the page that joins a conference: a flash meeting joins through its web page and float window. */
class ConfNavigator private constructor() {
    fun navigate(activity: Activity, intent: JoinConfIntent) {
        if (FlashMeetingHelper.isFlashMeetingIntent(intent)) {
            FlashConfNavigator.navToJoinFlashConf(intent)
        } else {
            Logger.info("ConfNavigator", "no conference page for ${intent.bizType} in this program, from ${activity.localClassName}")
        }
    }

    companion object {
        private val instance = ConfNavigator()

        @JvmStatic
        fun getInstance() = instance
    }
}
