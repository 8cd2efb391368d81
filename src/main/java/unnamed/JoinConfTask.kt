/*
 * Runnable posted with a delay so that media permissions are requested before joining.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent

internal class JoinConfTask(
    private val intent: JoinConfIntent
) : Runnable {
    override fun run() {
        FlashConfEngine.checkPermissionAndJoin(intent)
    }
}
