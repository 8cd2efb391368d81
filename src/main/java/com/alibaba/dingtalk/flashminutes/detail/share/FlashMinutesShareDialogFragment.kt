package com.alibaba.dingtalk.flashminutes.detail.share

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.InputType
import android.widget.EditText
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.dingtalk.flashminutes.engine.IFlashMinutes
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCommonResponseModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesEamPermissionModel
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesPermissionPanelResponseModel
import unnamed.ActivityUtils2
import unnamed.FlashMinutesLogger
import unnamed.FlashMinutesRpcImpl
import unnamed.R
import unnamed.ResourceUtils4

/**
 * Shares the record with one more person, by uid. It opens once the share panel answered that the
 * signed-in person may share.
 */
class FlashMinutesShareDialogFragment : DialogFragment() {

    var minutes: IFlashMinutes? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.setHint(R.string.dt_flash_minutes_share_uid_hint)
        return AlertDialog.Builder(activity)
            .setView(input)
            .setPositiveButton(R.string.dt_flash_minutes_share) { _, _ -> share(input.text.toString().toLongOrNull()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun share(uid: Long?) {
        val info = minutes?.uniqueInfo ?: return
        if (uid == null) {
            return
        }
        val model = MinutesEamPermissionModel()
        model.orgId = info.orgId
        model.taskId = info.taskId
        model.memberId = uid
        model.memberType = "USER"
        model.taskCreator = info.creatorUid
        FlashMinutesRpcImpl().addPermission(model, object : RequestCallback<MinutesCommonResponseModel>() {
            override fun onLoadSuccess(result: MinutesCommonResponseModel?) {
                ActivityUtils2.showToast(if (result?.statusCode == 200) ResourceUtils4.getString(R.string.dt_flash_minutes_shared) else result?.message)
            }

            override fun onException(code: String?, reason: String?, error: Throwable?) {
                ActivityUtils2.showToast(reason)
            }
        })
    }

    /** Opens the share dialog when the share panel answers 200, else says why not. */
    class ShareRequestCallback(private val dialog: FlashMinutesShareDialogFragment, private val fragmentManager: FragmentManager, private val tag: String) :
        RequestCallback<MinutesPermissionPanelResponseModel>() {
        override fun onLoadSuccess(result: MinutesPermissionPanelResponseModel?) {
            if (result?.statusCode == 200) {
                dialog.show(fragmentManager, tag)
            } else {
                ActivityUtils2.showToast(result?.message)
            }
        }

        override fun onException(code: String?, reason: String?, error: Throwable?) {
            FlashMinutesLogger.log(tag, "permissionPanel: code = $code, reason = $reason")
            ActivityUtils2.showToast(reason)
        }
    }
}
