/*
 * Forwards each bandwidth result code unchanged to the wrapped callback, and drops it when that
 * callback is null.
 */
package unnamed

import com.alibaba.android.teleconf.thirdparty.oppo.IOlkManager

class BandwidthCallback(
    private val callback: IOlkManager.OlkCallback?
) : IOlkManager.OlkCallback {
    override fun onResult(resultCode: Int) {
        callback?.onResult(resultCode)
    }

}
