/*
 * Builds a paragraph-page request for a recorded session and passes the outcome to an
 * IFlashMinutesParagraphList. The page size depends on the translate service. A successful
 * response with items also sets that service's source language before loadSuccess is called.
 * Failures take two routes: a bad status calls loadFailed directly, while an RPC exception is
 * reported and routed through FailureNotifier.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphRequestModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel
import com.alibaba.dingtalk.flashminutes.offline.fragment.content.IFlashMinutesParagraphList

class ParagraphListLoader {
    companion object {
        @JvmStatic
        fun loadParagraphs(startTime: Long?, uuid: Long?, minutesId: String?, creator: String?,
                           paragraphList: IFlashMinutesParagraphList) {
            val model = MinutesParagraphRequestModel().apply {
                // A null or non-numeric minutesId gives a null taskId.
                this.taskId = minutesId?.toLongOrNull()
                this.startTime = startTime
                this.creator = creator
                this.uuid = uuid
                // The page size is 500 in translate mode. It is 1000 when translate mode is off,
                // or when the engine's minutes object or its translate service is null.
                pageSize = FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.isTranslateMode()?.let {
                    if (it) {
                        500
                    } else {
                        1000
                    }
                } ?: run {
                    1000
                }
            }

            FlashMinutesLogger.log("OfflineFlashMinutesParagraphListPresenter", "params taskId: ${model.taskId}")
            FlashMinutesLogger.log("OfflineFlashMinutesParagraphListPresenter", "params creator: ${model.creator}")

            FlashMinutesRpcImpl().getFlashMinutesWordsList(model, object : RequestCallback<MinutesParagraphResponseModel>() {
                override fun onLoadSuccess(o: MinutesParagraphResponseModel?) {
                    val minutesParagraphResponseModel = o as MinutesParagraphResponseModel?
                    if (minutesParagraphResponseModel == null || minutesParagraphResponseModel.statusCode != 200) {
                        paragraphList.loadFailed(minutesParagraphResponseModel?.message)
                        FlashMinutesLogger.log("OfflineFlashMinutesParagraphListPresenter",
                                "load failed: ${minutesParagraphResponseModel?.message}")
                    } else if (minutesParagraphResponseModel.itemList == null || minutesParagraphResponseModel.itemList.isEmpty()) {
                        DebugLogger.log("OfflineFlashMinutesParagraphListPresenter", "minutesParagraphResponseModel is null!")
                        paragraphList.loadSuccess(minutesParagraphResponseModel)
                    } else {
                        FlashMinutesEngine.getInstance()
                                .flashMinutes
                                ?.translateSertvice
                                ?.apply {
                                    setSourceLang(minutesParagraphResponseModel.lang)
                                }
                        paragraphList.loadSuccess(minutesParagraphResponseModel)
                    }
                }

                override fun onException(code: String?, reason: String?, cause: Throwable?) {
                    DebugLogger.log("OfflineFlashMinutesParagraphListPresenter", "onException: code = [" + code + "], reason = [" + reason + "], cause = [" + cause + "]")
                    // The taskId is parsed again from minutesId, so a non-numeric id is reported
                    // as null. The list is notified through FailureNotifier rather than
                    // loadFailed.
                    TaskErrorReporter.recordServiceErrorDetail(minutesId?.toLongOrNull(), "-1", "getParagraphRecordList failed, code: $code, reason: $reason")
                    IFlashMinutesParagraphList.FailureNotifier.notifyLoadFailed(paragraphList)
                }
            })
        }
    }
}
