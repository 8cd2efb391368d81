/*
 * Asks the user to confirm deleting a flash minutes record and, once confirmed, sends one of two
 * delete requests chosen by params.isOfflineFlashMinutes. The confirm listener calls a companion
 * function, which builds a request from the params and passes a callback that holds this action.
 * The callbacks run onDeleted on success, show a toast, and dismiss the dialog kept in the dialog
 * field. showDeleteDialog must run first, because it is the only place that sets that field.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.android.dingtalkbase.widgets.dialog.DDBigTextDialog
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.flashminutes.idl.model.DeleteMinutesTaskRequest
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCommonResponseModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailRequestModel
import com.alibaba.dingtalk.flashminutes.service.IFlashMinutesRpcService

/**
 * 删除闪记逻辑类。
 */
class DeleteFlashMinutesAction(
    private val activity: Activity?,
    private val params: DeleteFlashMinutesParams?,
    /** 闪记标题 */
    private val minutesTitle: String?,
    /** 删除成功后回调，可以在此时结束页面 */
    private val onDeleted: Runnable?,
) {

    /**
     * The companion functions and the nested listener and callback classes are not inner classes,
     * so they reach the action's private fields only through the action reference they are given.
     */
    companion object {
        /**
         * 删除离线闪记。
         */
        @JvmStatic
        private fun deleteTask(action: DeleteFlashMinutesAction) {
            // If params or onDeleted is null, it returns before any request is sent, and the
            // dialog stays open.
            val params = action.params ?: return
            action.onDeleted ?: return
            val service: IFlashMinutesRpcService = FlashMinutesRpcImpl()
            val request = DeleteMinutesTaskRequest().apply {
                taskId = params.taskId
                uuid = params.uuid
                frontMinutesType = 1
            }
            // Success is handled by DeleteTaskCallback, which checks no status code.
            service.deleteTask(request, DeleteTaskCallback(action))
        }

        /**
         * 删除常规闪记。
         */
        @JvmStatic
        private fun deleteMinutes(action: DeleteFlashMinutesAction) {
            val params = action.params ?: return
            action.onDeleted ?: return
            val service: IFlashMinutesRpcService = FlashMinutesRpcImpl()
            // The regular delete sends the uuid, the creator, bizId as the room id, and the
            // taskId.
            val request = MinutesDetailRequestModel().apply {
                uuid = params.uuid
                creator = params.creator
                roomId = params.bizId
                taskId = params.taskId
            }
            service.deleteMinutes(request, DeleteMinutesCallback(action))
        }
    }

    /**
     * 弹出删除闪记对话框。
     */
    fun showDeleteDialog() {
        // Nothing is shown when activity or params is null, or when the activity is no longer
        // alive.
        val activity = activity ?: return
        val params = params ?: return
        if (!ActivityUtils2.isActivityAlive(activity)) return

        val dialog = DDBigTextDialog(activity)
        dialog.setData(Bundle().apply {
            // The title is formatted with minutesTitle; when that is null, the generic minutes
            // detail string is used instead.
            putString("title", activity.getString(StringIds.dt_record_minutes_list_delete_item, minutesTitle ?: activity.getString(StringIds.dt_flash_minutes_detail)))
            putString("content", activity.getString(StringIds.dt_flash_minutes_delete_content))
        })
        dialog.setConfirmText(activity.getString(StringIds.dt_common_delete))
        dialog.setCancelText(activity.getString(StringIds.cancel))
        dialog.setCancelListener(DismissClickListener(dialog))
        dialog.setConfirmListener(DeleteClickListener(this))
        dialog.show()
        // It is stored after show() so the RPC callbacks can dismiss it later.
        this.dialog = dialog
    }

    var dialog: DDBigTextDialog? = null

    private class DeleteClickListener(private val action: DeleteFlashMinutesAction) : View.OnClickListener {
        override fun onClick(v: View?) {
            val params = action.params
            // 离线闪记
            if (params!!.isOfflineFlashMinutes) {
                deleteTask(action)
            }
            // 常规闪记
            else {
                deleteMinutes(action)
            }
        }
    }

    private class DismissClickListener(private val dialog: DDBigTextDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    private class DeleteMinutesCallback(private val action: DeleteFlashMinutesAction) : RequestCallback<MinutesCommonResponseModel>() {
        override fun onLoadSuccess(args: MinutesCommonResponseModel?) {
            val result = args as MinutesCommonResponseModel?
            val statusCode = result?.statusCode
            // For example, 200 runs onDeleted, 401 shows the no-permission toast, and any other
            // code (or a null result) shows the server's message.
            when (statusCode) {
                200 -> action.onDeleted!!.run()
                401 -> ActivityUtils.showToast(
                    action.activity?.getString(StringIds.dt_flash_minutes_delete_without_permission)
                )
                else -> ActivityUtils.showToast(result?.message)
            }
            // The dialog is dismissed whatever the status code was.
            action.dialog?.dismiss()
        }

        override fun onException(code: String?, reason: String?, cause: Throwable?) {
            DebugLogger.log("DeleteFlashMinutesAction",
                "doDeleteRpc: code = [$code], reason = [$reason], cause = [$cause]")
            action.dialog?.dismiss()
            // On an RPC exception, the dialog is dismissed and a generic request-failure toast is
            // shown.
            ActivityUtils.showToast(action.activity?.getString(StringIds.dt_flash_minutes_request_fail))
        }
    }

    private class DeleteTaskCallback(private val action: DeleteFlashMinutesAction) : RequestCallback<Void>() {
        override fun onLoadSuccess(args: Void?) {
            FlashMinutesLogger.log("DeleteFlashMinutesAction", "delete flash minutes success")
            // The offline path treats any successful load as a deletion: it runs onDeleted if set,
            // dismisses the dialog and shows the "deleted" toast.
            action.onDeleted?.run()

            action.dialog?.dismiss()
            DtToastTool.showNormal(ResourceUtils.getString(StringIds.dt_common_deleted), Toast.LENGTH_SHORT)
        }

        override fun onException(code: String?, reason: String?, e: Throwable?) {
            FlashMinutesLogger.log("DeleteFlashMinutesAction",
                "deleteFlashMinutesV2: code = [$code], reason = [$reason]")
            // The toast text is chosen from the error code by ErrorToaster.
            ErrorToaster.showError(code)
            action.dialog?.dismiss()
        }
    }
}
