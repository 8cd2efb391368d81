/*
 * Sends one sticker operation to the server: copies the operation type and the sticker's stage,
 * slot, id, ack extension and extension into a StickerOperationParam, logs it, and calls
 * IStickerService.operateSticker obtained from ServiceLocator3. The outcome is handled by
 * OperateStickerListener, which only logs it, and operateSticker2 returns nothing to its caller.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.sticker.StickerOptEnum
import com.alibaba.android.dingtalkim.sticker.objects.StickerObject
import com.alibaba.android.dingtalkim.sticker.rpc.idl.IStickerService
import com.alibaba.android.dingtalkim.sticker.rpc.idl.StickerOperationParam

object StickerRpc {
    @JvmStatic
    fun operateSticker2(optType: StickerOptEnum, stick: StickerObject) {
        val param = StickerOperationParam()

        param.opType = optType.value
        param.stickerStageKey = stick.stickerStageKey
        param.stickerSlotKey = stick.stickerSlotKey
        param.stickerId = stick.stickerId

        param.stickerAckExt = stick.stickerAckExt
        param.extension = stick.extension

        Logger4.info("StickerRpc", "request operateSticker param=$param")

        // 添加log
        val listener: ApiEventListener<*> = OperateStickerListener(param)
        val iStickerService =
            ServiceLocator3.get(IStickerService::class.java)
        iStickerService.operateSticker(
            param,
            OperateStickerCallback(listener, listener)
        )
    }
}
