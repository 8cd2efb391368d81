/*
 * Java-callable entry that drops a null join intent and passes any other intent to
 * FlashConfEngine's join path.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent
import kotlin.jvm.JvmStatic

object FlashConfNavigator {
    @JvmStatic
    fun navToJoinFlashConf(intent: JoinConfIntent?) {
        Logger.info("FlashConfNavigator", "navToJoinFlashConf() called with: joinConfIntent = [$intent]")
        intent ?: return
        FlashConfEngine.navToJoinFlashConf(intent)
    }
}
