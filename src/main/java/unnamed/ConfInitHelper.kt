package unnamed

import com.alibaba.android.mozisdk.ConfEngine

/** The last step of the conference module's start: the log notes whether this device can hold meetings. */
object ConfInitHelper {
    @JvmStatic
    fun init() {
        ConfLogger.info("ConfInitHelper", "conf init, device supported " + ConfEngine.getInstance().isDeviceSupported())
    }
}
