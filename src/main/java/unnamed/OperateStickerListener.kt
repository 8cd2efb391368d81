/*
 * Logs the outcome of one operateSticker request: failures with code and reason, successes with
 * the parameters captured at construction, while progress is ignored. StickerRpc passes one
 * instance as both arguments of OperateStickerCallback.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.sticker.rpc.idl.StickerOperationParam

class OperateStickerListener internal constructor(private val param: StickerOperationParam) : ApiEventListener<Any> {
    override fun onException(code: String, reason: String) {
        Logger4.info("StickerRpc", "operateSticker exception code=$code, reason=$reason")
    }

    override fun onDataReceived(data: Any) {
        Logger4.info("StickerRpc", "operateSticker success param=" + param.toString())
    }

    override fun onProgress(data: Any, progress: Int) {
    }
}
