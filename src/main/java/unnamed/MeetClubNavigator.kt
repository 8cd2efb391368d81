/*
 * Routes create and join requests for MeetClub conferences. Each request either opens the MeetClub
 * main activity or is sent straight to the web conference service. Both methods log the call and
 * return silently on a null context or intent, without invoking the intent's callback. Otherwise
 * they defer the work through ConfTypeUtils.postTask. Inside the task,
 * MeetClubRouter.shouldOpenMainActivity picks the path. The activity receives a
 * TeleConfIntentAction with only the matching intent set. The direct path builds a request with
 * ConfIntentValidator and passes the intent's own callback to the service.
 */
package unnamed

import android.content.Context
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent
import com.alibaba.android.teleconf.mozi.activity.TeleConfIntentAction
import com.alibaba.android.webconf.meetclub.page.MeetClubMainActivity
import kotlin.jvm.JvmStatic

class MeetClubNavigator {
    companion object {
        @JvmStatic
        fun navToCreateConf(context: Context?, createConfIntent: CreateConfIntent?) {
            Logger6.info("MeetClubNavigator", "navToCreateMeetClubConf() called with: context = [$context], createConfIntent = [$createConfIntent]")
            if (context == null || createConfIntent == null) {
                return
            }

            // The route decision is made when the posted task runs, not when this method is
            // called.
            ConfTypeUtils.postTask {
                if (MeetClubRouter.shouldOpenMainActivity()) {
                    Logger6.info("MeetClubMainActivity", "createConf: context = [$context], createConfIntent = [$createConfIntent]")
                    MeetClubMainActivity.start(
                        context,
                        TeleConfIntentAction().apply {
                            this.createConfIntent = createConfIntent
                        }
                    )
                } else {
                    // On this path no activity is opened. The intent's createCallback receives the
                    // service's outcome.
                    val request = ConfIntentValidator.buildCreateWebConfRequest(createConfIntent)
                    MeetClubManager.getWebConfService().createWebConf(request, createConfIntent.createCallback)
                }
            }
        }

        @JvmStatic
        fun navToJoinConf(context: Context?, joinConfIntent: JoinConfIntent?) {
            Logger6.info("MeetClubNavigator", "navToJoinMeetClubConf() called with: context = [$context], joinConfIntent = [$joinConfIntent]")
            // As with create, null arguments are only logged, and joinCallback is never called.
            if (context == null || joinConfIntent == null) {
                return
            }

            ConfTypeUtils.postTask {
                if (MeetClubRouter.shouldOpenMainActivity()) {
                    Logger6.info("MeetClubMainActivity", "joinConf called with: context = [$context], joinConfIntent = [$joinConfIntent]")
                    MeetClubMainActivity.start(
                        context,
                        TeleConfIntentAction().apply {
                            this.joinConfIntent = joinConfIntent
                        }
                    )
                } else {
                    // The join request comes from ConfIntentValidator.
                    // FlashMeetingHelper.buildJoinRequest is not used here.
                    val request = ConfIntentValidator.buildJoinWebConfRequest(joinConfIntent)
                    MeetClubManager.getWebConfService().joinWebConf(request, joinConfIntent.joinCallback)
                }
            }
        }
    }
}
