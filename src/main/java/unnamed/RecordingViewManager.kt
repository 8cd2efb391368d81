package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.cloudrecord.CloudRecordService
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.mozi.manager.MCSViewState

/**
 * The cloud recording mark at the top of the meeting: shown while the meeting is recorded (not in
 * full screen); a tap offers the host or the one who started it to end the recording. The
 * recording's changes are followed between resume and pause.
 */
class RecordingViewManager : ISuspendable, CloudRecordService.OnCloudRecordStatusChangeListener {
    var context: Context? = null
    lateinit var mRecordingView: View
    var recordingIcon: ImageView? = null
    var session: IConfSession? = null
    var cloudRecordService: CloudRecordService? = null
    var recordControl: RecordControlUtils? = null
    val viewStateListener = MCSViewState.ViewStateListener { refresh() }

    fun getRecordingView(): View? = if (::mRecordingView.isInitialized) mRecordingView else null

    override fun resume(resumeContext: IResumeContext?) {
        cloudRecordService?.registerOnCloudRecordStatusChangeListener(this)
        refresh()
    }

    override fun pause(pauseContext: IPauseContext?) {
        cloudRecordService?.unregisterOnCloudRecordStatusChangeListener(this)
    }

    /** Whether self may end the recording follows the role: the mark is shown anew. */
    fun onRoleChanged() {
        refresh()
    }

    override fun onCloudRecordStatusChange(oldStatus: CloudRecordService.RecordStatus?, newStatus: CloudRecordService.RecordStatus?) {
        refresh()
    }

    private fun refresh() {
        val view = getRecordingView() ?: return
        val state = cloudRecordService?.recordStatus?.state
        val recording = state == CloudRecordService.CloudRecordState.Recording || state == CloudRecordService.CloudRecordState.Starting
        view.visibility = if (recording && MCSViewState.getInstance(session)?.isFullScreen != true) View.VISIBLE else View.GONE
    }

    class RecordingClickListener(private val manager: RecordingViewManager) : View.OnClickListener {
        override fun onClick(v: View?) {
            val service = manager.cloudRecordService ?: return
            val control = manager.recordControl ?: return
            if (control.shouldBlock(service, manager.session)) {
                return
            }
            AlertDialog.Builder(v?.context ?: manager.context)
                .setMessage(control.getControlMessage(service, manager.session))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.dt_common_end) { _, _ -> service.stopCloudRecord() }
                .show()
        }
    }
}

/** The cloud recording's control rules (RecordControlUtils.kt) for the recording mark. */
class RecordControlUtils {
    fun shouldBlock(service: CloudRecordService?, session: IConfSession?): Boolean = shouldBlockRecordControl(service, session)

    fun getControlMessage(service: CloudRecordService?, session: IConfSession?): String = getRecordControlMessage(service, session)
}
