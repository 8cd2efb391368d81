package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.behavior.BehaviorManager

/**
 * Gives every meeting session its noise suppression: the offline model and the person's suppression
 * settings handed to the audio engine (the behaviour itself keeps to sessions of the mcs engine).
 */
object NoiseSuppressBehaviorContributor : BehaviorManager.BehaviorContributor {
    override fun createBehaviors(confSession: IConfSession?): List<ConfBehavior>? {
        return if (confSession == null) null else listOf<ConfBehavior>(NoiseSuppressBehavior())
    }
}
