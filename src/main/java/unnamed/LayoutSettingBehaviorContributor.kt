package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.behavior.BehaviorManager

/**
 * Gives every meeting session its layout behaviours: the member order its saved page layout asks for
 * (and the saved media settings the engine cannot serve turned off), the speaker layout while the
 * phone is half folded, and the speaker layout of a first normal meeting.
 */
object LayoutSettingBehaviorContributor : BehaviorManager.BehaviorContributor {
    override fun createBehaviors(confSession: IConfSession?): List<ConfBehavior>? {
        return if (confSession == null) null else listOf<ConfBehavior>(LayoutSettingBehavior(), FoldStatusDetectBehavior(), PageLayoutDefaultBehavior())
    }
}
