package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.behavior.BehaviorManager

/**
 * Gives every meeting session its end behaviour (why it ended, and the meeting's result page) and its noise
 * suppression (the offline model and the person's suppression settings handed to the audio engine; the behaviour
 * itself keeps to sessions of the mcs engine), re-applied as the person's mic opens or closes, and the meeting's
 * offline-push marks (a reject or exit from the push ends or marks the session).
 */
object ConfResultBehaviorContributor : BehaviorManager.BehaviorContributor {
    override fun createBehaviors(confSession: IConfSession?): List<ConfBehavior>? {
        return if (confSession == null) null else listOf<ConfBehavior>(ConfResultBehavior(), NoiseSuppressBehavior(), NoiseStateBehavior(), XpnEventObserver())
    }
}
