/*
 * Loads the shared minutes list page by page, keyed by a string cursor rather than a numeric
 * index. The cursor "0" marks the first page: the inherited task list is cleared and refilled,
 * then the adapter is refreshed, while any other cursor appends. Each success copies hasMore and
 * the server's scrollId into inherited state, which the next loadData call reads.
 */
package com.alibaba.dingtalk.flashminutes.list.local.portal

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesShareListRequestModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesShareListResponseModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesTaskDetail
import unnamed.FlashMinutesLogger
import unnamed.FlashMinutesRpcImpl

class FlashMinutesPortalSharedListFragment : FlashMinutesPortalBaseListFragment() {
    companion object {
        private const val TAG = "FlashMinutesPortalSharedListFragment"
    }

    /**
     * 共享tab列表数据请求
     */
    override fun loadData() {
        FlashMinutesRpcImpl().minutesShareList(MinutesShareListRequestModel().apply {
            offset = cursor
            pageSize = 20
        }, object : RequestCallback<MinutesShareListResponseModel>() {
            override fun onLoadSuccess(result: MinutesShareListResponseModel?) {
                // On a null result nothing is updated, so cursor and hasMore keep their previous
                // values for a retry.
                val minutesViewList = result ?: let {
                    FlashMinutesLogger.log(TAG, "[minutesShareList]: result empty")
                    return
                }
                if (cursor == "0") {
                    tasks?.clear()
                    // A null itemList on the first page still clears the list, leaving it empty.
                    tasks?.addAll(minutesViewList.itemList ?: ArrayList<MinutesTaskDetail>())
                    refreshAdapter()
                    FlashMinutesLogger.log(
                        TAG,
                        "[minutesShareList]: init load"
                    )
                } else {
                    appendTasks(minutesViewList.itemList)
                    FlashMinutesLogger.log(
                        TAG,
                        "[minutesShareList]: next page: ${minutesViewList.itemList?.size}"
                    )
                }
                hasMore = minutesViewList.hasMore
                // Example: scrollId "abc" makes the next request send offset "abc" and take the
                // append branch.
                cursor = minutesViewList.scrollId
            }

            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                FlashMinutesLogger.log("FlashMinutesPortalMineListFragment", "code: $code reason: $reason")
            }

        })
    }
}
