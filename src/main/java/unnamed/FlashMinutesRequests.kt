package unnamed

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.flashminiutesinterface.IFlashMinutesConfDocInfo
import com.alibaba.dingtalk.flashminiutesinterface.IFlashMinutesVideoInfo
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailResponseModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLiveCreateResponse
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLiveDetailModel
import com.alibaba.dingtalk.flashminutes.idl.model.MoziMinutesDocResultModel

/**
 * The minutes module's requests for other modules: minutes of a live replay, of a meeting, and a
 * meeting's minutes document, answered in the module interface's types.
 */
class FlashMinutesRequests {
    companion object {
        /** Turns a live replay into minutes; the answer is a FlashMinutesInfo (uuid and status). */
        @JvmStatic
        fun createFromLiveReplay(liveInfo: LiveInfo2, callback: RequestCallback<Any?>) {
            val model = MinutesLiveDetailModel().apply {
                liveUuid = liveInfo.liveUuid
                anchorUid = liveInfo.uid
                title = liveInfo.title
                cid = liveInfo.cid
                duration = liveInfo.duration
            }
            FlashMinutesRpcImpl().createMinutesByLiveReplay(model, object : RequestCallback<MinutesLiveCreateResponse>() {
                override fun onLoadSuccess(result: MinutesLiveCreateResponse?) {
                    callback.onLoadSuccess(result?.uuid?.let { FlashMinutesInfo(it, result.status) })
                }

                override fun onException(code: String?, reason: String?, error: Throwable?) {
                    callback.onException(code, reason, error)
                }
            })
        }

        /** A meeting's minutes, as the one video info of their record. */
        class FlashMinutesGetDetailCallback(private val callback: RequestCallback<List<IFlashMinutesVideoInfo>>) :
            RequestCallback<MinutesDetailResponseModel>() {
            override fun onLoadSuccess(result: MinutesDetailResponseModel?) {
                val detail = result?.data
                if (result?.statusCode != 200 || detail == null) {
                    callback.onException(result?.statusCode?.toString(), result?.message, null)
                    return
                }
                callback.onLoadSuccess(listOf(object : IFlashMinutesVideoInfo {
                    override val minutesId: String? = detail.uuid
                    override val title: String? = detail.title
                    override val startTime: Long? = detail.gmtCreate
                    override val endTime: Long? = detail.gmtCreate?.let { start -> start + (detail.duration ?: 0L) }
                    override val duration: Long? = detail.duration
                    override val size: Long? = null
                }))
            }

            override fun onException(code: String?, reason: String?, error: Throwable?) {
                callback.onException(code, reason, error)
            }
        }

        /** A meeting's minutes document (made or read), in the interface's type. */
        open class FlashMinutesGetDocCallback(private val callback: RequestCallback<IFlashMinutesConfDocInfo>) :
            RequestCallback<MoziMinutesDocResultModel>() {
            override fun onLoadSuccess(result: MoziMinutesDocResultModel?) {
                if (result == null) {
                    callback.onException("-1", "no document", null)
                    return
                }
                callback.onLoadSuccess(object : IFlashMinutesConfDocInfo {
                    override val owner: String? = result.owner
                    override val title: String? = result.title
                    override val iconUrl: String? = result.iconUrl
                    override val url: String? = result.url
                })
            }

            override fun onException(code: String?, reason: String?, error: Throwable?) {
                callback.onException(code, reason, error)
            }
        }

        class FlashMinutesCreateDocCallback(callback: RequestCallback<IFlashMinutesConfDocInfo>) : FlashMinutesGetDocCallback(callback)
    }
}
