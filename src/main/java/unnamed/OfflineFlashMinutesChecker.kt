/*
 * Permission and conflict checks run before a recording is opened, edited or started. The
 * companion's checks return true to allow an action, or show a message and return false; they
 * decide from recording status, recorder uid, client type or user role. queryMeetingRecordByBiz
 * asks the server for a conflicting recording in a business context and passes the result to a
 * listener. The instance checks for a recording conflict, locally first and then on the server,
 * and reports a clear result through queryRecord. Its two dialog click listeners dismiss the
 * dialog held in dialogBuilder, then either tear down services or post a stop event.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes.OfflineFlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.idl.model.FlashTaskDetailV2
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBizMinutesRequest
import com.alibaba.dingtalk.flashminutes.idl.model.QueryBizMinutesResponseV2
import com.alibaba.dingtalk.flashminutes.idl.model.QueryUidMinutesResponse
import com.alibaba.dingtalk.flashminutes.list.local.auth.OfflineFlashMinutesUserRole
import com.alibaba.dingtalk.flashminutes.offline.IFlashMinutesQueryRecord
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode

class OfflineFlashMinutesChecker {
    companion object {

        fun checkRecordingOwner(v: FlashTaskDetailV2?): Boolean {
            // Blocks only when all three hold: business type FlashMeeting, a status whose string
            // form is "1", and a recorder uid different from the current user's. Any other detail
            // passes.
            if (v?.businessType == OfflineFlashMinutesBizType.FlashMeeting.type && v?.status?.toString() == "1") {  //会议按钮 在会录制状态判断是否是本人，不可打开别人会议
                if (v?.flashUserInfo?.uid != UserEngineInterface.getInterfaceImpl().getCurrentUid()) {   // recorded by someone else
                    ActivityUtils.showMessage(String.format(ContextUtils.getString(R.string.dt_flash_minutes_view_recording_others), v?.flashUserInfo?.name))
                    return false
                }

            }
            return true
        }

        fun checkOtherClientRecording(status: Int?, clientType: Int?): Boolean {
            // A null clientType also counts as different from 5. For example, status 1 with
            // clientType null returns false, status 1 with clientType 5 returns true, and a null
            // status returns true.
            if ((status?.toString() == "1") && clientType != 5) {  // recording on another client
                ActivityUtils.showMessage(ContextUtils.getString(R.string.dt_flash_minutes_view_recording_other_client))
                return false
            }
            return true
        }


        fun queryMeetingRecordByBiz(bizType: Int?, bizOrder: String?, listener: ApiEventListener<FlashTaskDetailV2>) {
            // There should not be other people in the state of "being recorded" recording
            val request = QueryBizMinutesRequest()
            request.businessType = bizType
            request.businessOrder = bizOrder
            val api = FlashMinutesRpcImpl()
            // Each outcome below ends in one onDataReceived call with a detail or null, so null
            // stands for an empty list, everything filtered out, or a failed call alike.
            api.queryBizMinutesV2(request, object : RequestCallback<QueryBizMinutesResponseV2>() {
                override fun onLoadSuccess(v: QueryBizMinutesResponseV2?) {
                    if (v?.details.isNullOrEmpty()) {  //have recording in the meeting or not
                        listener?.onDataReceived(null)
                        return
                    }
                    // Keeps entries whose status string is not "4" and whose recorder is someone
                    // else. For example, details with status 1 by another user, status 4 by
                    // another user and status 1 by the current user leave only the first, which
                    // the listener receives.
                    val recording = v?.details?.filter { 
                        it.status?.toString() != "4" && it.flashUserInfo?.uid != UserEngineInterface.getInterfaceImpl().getCurrentUid() }   // status other than 4 && recorded by others
                    if (recording.isNullOrEmpty()) {
                        listener?.onDataReceived(null)
                        return
                    }
                    listener?.onDataReceived(recording!![0])
                }
                override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                    FlashMinutesLogger.log("OfflineFlashMinutesBaseListFragment", "[preCheckCreateFlashMeetingRecord]: " +
                            "bizType: $bizType," + "bizOrder: $bizOrder, " + " code: " + code + ", reason: " + reason)
                    listener?.onDataReceived(null)
                }
            })
        }

        fun checkViewAuth(type: OfflineFlashMinutesBizType?, userRole: OfflineFlashMinutesUserRole): Boolean {
            var message: String = ""
            // Only FlashMeeting and Doc supply a title; any other or null type leaves message
            // empty, so the disable-view text is formatted with an empty string.
            when (type) {
                OfflineFlashMinutesBizType.FlashMeeting -> message = ContextUtils.getString(R.string.dt_flash_minutes_meeting_title)
                OfflineFlashMinutesBizType.Doc -> message = ContextUtils.getString(R.string.dt_flash_minutes_doc_title)
                else -> {}
            }

            FlashMinutesLogger.log("OfflineFlashMinutesCheckUtils", "checkViewAuth bizType: " + type.toString())
            when (userRole) {

                OfflineFlashMinutesUserRole.None -> {
                    ActivityUtils.showMessage(String.format(ContextUtils.getString(R.string.dt_flash_minutes_disable_view), message))
                    return false
                }
                else -> return true
            }
        }

        fun checkEditAuth(type: OfflineFlashMinutesBizType?, userRole: OfflineFlashMinutesUserRole): Boolean {
            var message: String = ""
            // A non-empty message doubles as the denial flag: OnlyViewer and Reader get a note,
            // and every other role gets "" and passes. For example, Reader puts the download note
            // into the disable-edit text, shows it and returns false.
            when (userRole) {
                OfflineFlashMinutesUserRole.OnlyViewer -> {
                    message = ContextUtils.getString(R.string.dt_flash_minutes_view_rights_note)
                }

                OfflineFlashMinutesUserRole.Reader -> {
                    message = ContextUtils.getString(R.string.dt_flash_minutes_download_rights_note)
                }
                else -> message = ""
            }

            if (message.isEmpty()) {
                return true

            } else {

                message = String.format(ContextUtils.getString(R.string.dt_flash_minutes_disable_edit), message)
                ActivityUtils.showMessage(message)
                FlashMinutesLogger.log("OfflineFlashMinutesCheckUtils", "checkEditAuth bizType: $type, message: $message")

                return false
            }

        }
    }


    /**
     * Public and set from outside; the click listeners below dismiss the dialog it holds, and a
     * null builder turns their dismiss into a no-op.
     */
    var dialogBuilder: DDAppCompatAlertDialog.Builder? = null
    /**
     * Receives notExist() only on the empty-list and non-200 paths of checkRecordingConflict;
     * while null, that call is skipped.
     */
    var queryRecord: IFlashMinutesQueryRecord? = null

    fun checkRecordingConflict(){

        // A local recording ends the check at once, with no server call and no queryRecord
        // callback.
        if (ServiceLocator2.getOrCreateAudioRecordManager().isRecording()) {    // local recording already exists
            FlashMinutesLogger.log("OfflineFlashMinutesCheckUtils", "local is recording")
            DtToastTool.showNormal(ContextUtils.getString(R.string.dt_flash_minutes_offline_record_exist), 0)
            return
        }

        // check other clients is recording or not
        var api = FlashMinutesRpcImpl()
        api.queryRecordingMinutes(object : RequestCallback<QueryUidMinutesResponse>() {

            override fun onLoadSuccess(response: QueryUidMinutesResponse?) {
                if (response?.statusCode == 200) {
                    // Any entry with a clientType other than 5 takes this branch, so the else-if
                    // is reached only when details exist and every entry has clientType 5.
                    if (!response.details.isNullOrEmpty() && response.details.any { it.clientType != 5 }) {     // another client is recording
                        FlashMinutesLogger.log("OfflineFlashMinutesCheckUtils", "otherClientRecording")
                        ActivityUtils.showMessage(ContextUtils.getString(R.string.dt_flash_minutes_create_recording_other_client))
                        return
                    } else if (!response.details.isNullOrEmpty()) {
                        FlashMinutesLogger.log("OfflineFlashMinutesCheckUtils", "onRecording")
                        ActivityUtils.showMessage(ContextUtils.getString(R.string.dt_flash_minutes_offline_record_exist))
                        return
                    } else {
                        // no recording found
                        queryRecord?.notExist()
                    }
                } else {
                    // A non-200 status shows the server message and still calls notExist, just
                    // like an empty list; the exception path below shows the reason but never
                    // calls notExist.
                    ActivityUtils.showMessage(response?.message)
                    queryRecord?.notExist()
                }
            }

            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                FlashMinutesLogger.log("OfflineFlashMinutesCheckUtils", "code: " + code + ", reason:" + reason)
                ActivityUtils.showMessage(reason)
            }

        })
    }


    /**
     * The dialog is taken from the checker's shared dialogBuilder rather than the clicked
     * DialogInterface; a null checker skips the dismiss, while the activity, even if null, is
     * still handed to the floating-window call.
     */
    class LeaveRecordingListener(private val checker: OfflineFlashMinutesChecker?, private val activity: Activity?) : DialogInterface.OnClickListener {

        override fun onClick(dialogInterface: DialogInterface?, i: Int) {
            checker?.dialogBuilder?.getDialog()?.dismiss()
            //destroy FloatWindow
            FloatWindowHelper.dismissFloatWindow(activity)
            ServiceLocator2.destroyAll()

        }
    }

    /**
     * Closes the checker's dialog first, then posts STATUS_RECORD_STOP_SUCCESS through the event
     * service obtained from ServiceLocator2.
     */
    class RecordStopEventListener(private val checker: OfflineFlashMinutesChecker?) : DialogInterface.OnClickListener {

        override fun onClick(dialogInterface: DialogInterface?, i: Int) {
            checker?.dialogBuilder?.getDialog()?.dismiss()
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(),
                    OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_SUCCESS)
        }
    }



}
