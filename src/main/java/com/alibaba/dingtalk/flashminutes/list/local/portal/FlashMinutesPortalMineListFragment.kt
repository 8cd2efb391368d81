/*
 * Loads the personal minutes list one page at a time through a single RPC call whose callback
 * either replaces or extends the inherited task list. The inherited pageIndex serves as the
 * request offset. Zero rebuilds the list from scratch and any other value appends, and each
 * success stores the server's returned offset so the next loadData continues from there.
 */
package com.alibaba.dingtalk.flashminutes.list.local.portal

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListRequest
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListResponse
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesTaskDetail
import unnamed.FlashMinutesLogger
import unnamed.FlashMinutesRpcImpl

class FlashMinutesPortalMineListFragment : FlashMinutesPortalBaseListFragment() {
    companion object {
        private const val TAG = "FlashMinutesPortalMineListFragment"
    }

    /**
     * 我的tab列表数据请求
     */
    override fun loadData() {
        FlashMinutesRpcImpl().minutesList(MinutesListRequest().apply {
            // Asks for 20 items, but where the next page starts comes from the response's offset,
            // not from this size.
            pageSize = 20
            offset = pageIndex
        }, object : RequestCallback<MinutesListResponse>() {
            override fun onLoadSuccess(result: MinutesListResponse?) {
                // A null response logs and returns before pageIndex changes, so the next call
                // retries the same offset.
                val minutesListResponse = result ?: let {
                    FlashMinutesLogger.log(TAG, "[minutesList]: result empty")
                    return
                }
                if (pageIndex == 0) {      //页号为0时按第一页重新加载
                    tasks?.clear()
                    tasks?.addAll(minutesListResponse.itemList ?: ArrayList<MinutesTaskDetail>())
                    refreshAdapter()
                    FlashMinutesLogger.log(
                        TAG,
                        "[minutesList]: init load"
                    )
                } else {
                    appendTasks(minutesListResponse.itemList) //非第一页加载，则走这里
                    FlashMinutesLogger.log(
                        TAG,
                        "[minutesList]: next page: ${minutesListResponse.itemList?.size}"
                    )
                }
                // Example: a response carrying offset 20 makes the next request send offset 20 and
                // take the append branch. The value goes through toInt, so it must fit in an Int.
                pageIndex = minutesListResponse.offset.toInt()
            }

            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                FlashMinutesLogger.log(TAG, "code: $code reason: $reason")
            }

        })
    }
}
