/*
 * Adds the chat and status behaviors only to sessions that FlashMeetingHelper accepts as flash
 * meetings. Every other session, and every session while the flash switch is off, gets null.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.behavior.BehaviorManager

/**
 * Behavior Contributor
 */
object MeetClubBehaviorContributor : BehaviorManager.BehaviorContributor {

    override fun createBehaviors(confSession: IConfSession?): List<ConfBehavior>? {
        return if (FlashMeetingHelper.isFlashMeetingSession(confSession)) {
            CollectionUtils7.toList(
                MeetClubChatBehavior(),
                MeetClubStatusBehavior()
            )
        } else {
            null
        }
    }
}
