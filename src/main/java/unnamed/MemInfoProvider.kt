package unnamed

import android.app.ActivityManager
import android.content.Context

/**
 * The device's memory as the system reports it, read again on refresh. Sizes are in KB.
 */
object MemInfoProvider {
    class MemInfo(val totalKb: Int, val availKb: Int)

    @Volatile
    private var memInfo = MemInfo(0, 0)

    @JvmStatic
    fun getMemInfo(): MemInfo = memInfo

    @JvmStatic
    fun refresh() {
        val context = AppContextHolder3.getInstance().getContext() ?: return
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        memInfo = MemInfo((info.totalMem / 1024).toInt(), (info.availMem / 1024).toInt())
    }
}
