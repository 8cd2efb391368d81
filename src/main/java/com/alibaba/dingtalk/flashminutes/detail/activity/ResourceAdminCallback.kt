/*
 * Handles the reply to a resource-admin request for the presenter's activity. A 200 reply replaces
 * the activity's eamUsers list with the returned users. Any other status is logged and shown as a
 * toast, using the server message or a generic failure text, and an exception logs its details and
 * shows the generic text.
 */
package com.alibaba.dingtalk.flashminutes.detail.activity

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesResUserResponseModel

import unnamed.ActivityUtils2
import unnamed.AppResources11
import unnamed.DebugLogger
import unnamed.FlashMinutesLogger
import unnamed.StringUtils2

class ResourceAdminCallback(private val presenter: FlashMinutesDetailPresenter) : RequestCallback<MinutesResUserResponseModel>() {
    override fun onLoadSuccess(t: MinutesResUserResponseModel?) {
        val mResponse = t as MinutesResUserResponseModel?
        if (mResponse?.statusCode == 200) {
            // Null data on a 200 reply leaves the existing list untouched; otherwise clear
            // followed by addAll replaces it.
            mResponse.data?.let {
                presenter.view.eamUsers.clear()
                presenter.view.eamUsers.addAll(it)
            }
        } else {
            FlashMinutesLogger.log("FlashMinutesDetailPresenter", "resourceAdmin: code = ${mResponse?.statusCode}, reason = ${mResponse?.message}")
            val toast: String
            // Same fallback as in the permission request: the generic failure string when the
            // message is empty.
            if (StringUtils2.isEmpty(mResponse?.message)) {
                toast = presenter.view.getString(AppResources11.StringIds.dt_flash_minutes_request_fail)
            } else {
                toast = mResponse?.message ?: ""
            }
            ActivityUtils2.showToast(toast)
        }
    }

    override fun onException(code: String?, reason: String?, cause: Throwable?) {
        DebugLogger.log("FlashMinutesDetailPresenter", "resourceAdmin.onException: code = [$code], reason = [$reason], cause = [$cause]")
        ActivityUtils2.showToast(presenter.view.getString(AppResources11.StringIds.dt_flash_minutes_request_fail))
    }
}
