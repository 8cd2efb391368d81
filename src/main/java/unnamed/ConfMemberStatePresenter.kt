/*
 * Tracks member-related state for a running conference, using the held session and root view. The
 * member-limit check compares a count taken either from ConfMemberUtils or from the session's
 * member list against a limit read at construction. showDialog keeps at most one alert in the
 * dialog field and reuses it while it is showing. The nested callbacks take a fetched McsUserInfo
 * and show a join, leave or screenshare toast with its nick, or log the failure.
 */
package unnamed

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.mozi.`object`.McsUserInfo

class ConfMemberStatePresenter(internal var session: IConfSession?,
                               internal val rootView: View?) {
    internal var dialog: AlertDialog? = null
    /**
     * Read once at construction, so later changes to RuntimeEnv are not seen by this instance.
     */
    internal val checkLiveOnHostChange: Boolean
    /**
     * Read once at construction; a value of zero or less turns the member count check off.
     */
    private val memberLimit: Int

    init {
        checkLiveOnHostChange = RuntimeEnv.isEnabled()
        memberLimit = ConfFeatureSwitches.getMemberLimit()
    }

    // Also reports true whenever the attendance remind is not visible.
    internal val isMemberLimitReached: Boolean
        get() {
            val remindVisible = AttendanceRemind.Helper.isRemindVisible(session)
            // With limit 0, the result depends only on remind visibility: hidden gives true,
            // visible gives false.
            if (memberLimit <= 0) {
                return !remindVisible
            }
            // With limit 50 and a count of 51, this gives true; a count of exactly 50 gives false
            // unless the remind is hidden.
            if (ConfFeatureSwitches.isMemberCountEnabled()) {
                return ConfMemberUtils.getMemberCount(session) > memberLimit || !remindVisible
            }
            val memberList = session?.getMemberList(null)
            // Parsed as (list present and over limit) or remind hidden, so a null session or list
            // counts as not reached.
            return memberList != null && memberList.size > memberLimit || !remindVisible
        }

    internal fun showDialog(message: String?) {
        val current = dialog
        // A dialog that is already on screen only has its text replaced, so repeated calls never
        // stack alerts.
        if (current != null && current.isShowing) {
            dialog?.setMessage(message)
            return
        }
        // Clears a dialog reference that exists but is no longer showing before a new one is
        // built.
        dialog?.dismiss()
        val context: Context? = rootView?.context
        // When the switch is on and the context is not active, no dialog is built, and the field
        // keeps the old dismissed reference.
        if (ConfFeatureSwitches.isDialogContextCheckEnabled() && !ActivityUtils2.isContextActive(context)) {
            return
        }
        // The positive button has no listener, so tapping it only closes the dialog.
        dialog = DDAppCompatAlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.dt_common_i_know, null).show()
    }

    internal fun handleSceneChange(event: ConfMember.StateChangeEvent) {
        // Missing extras pass a null scene on to ConfSceneUtils.
        val scene = event.extras?.get("change_scene")
        ConfSceneUtils.onSceneChanged(rootView?.context, scene)
    }

    class LeftMemberNameCallback : DDCallback<McsUserInfo> {

        override fun onSuccess(result: McsUserInfo?) {
            val mcsUserInfo = result as McsUserInfo?
            if (mcsUserInfo != null) {
                TeleConfToast.getInstance().showScreenshareNotify(mcsUserInfo.nick)
            }
        }

        override fun onFail(error: ErrorInfo) {
            DDLog.error("TeleRunningMemberStateCenterV3", StringUtils3.concat("get user profile failed, ",
                    ErrorInfo.describe(error)))
        }
    }

    class ActiveMemberNameCallback : DDCallback<McsUserInfo> {

        override fun onSuccess(result: McsUserInfo?) {
            val mcsUserInfo = result as McsUserInfo?
            if (mcsUserInfo != null) {
                TeleConfToast.getInstance().showJoinConfNotify(mcsUserInfo.nick)
            }
        }

        override fun onFail(error: ErrorInfo) {
            DDLog.error("TeleRunningMemberStateCenterV3", StringUtils3.concat("get user profile failed, ",
                    ErrorInfo.describe(error)))
        }
    }

    class AttendStateCallback internal constructor(private val presenter: ConfMemberStatePresenter,
                                                   private val event: ConfMember.StateChangeEvent) : DDCallback<McsUserInfo> {

        override fun onSuccess(result: McsUserInfo?) {
            val mcsUserInfo = result as McsUserInfo?
            if (mcsUserInfo == null || ConfTypeUtils.isMemberNotifyMuted(presenter.session)) {
                return
            }
            val member = event.member
            // A null attend state ends here; only Active and Leaved show a toast, and every other
            // state is ignored.
            val value = member.attendState ?: return
            when (value) {
                ConfMember.AttendState.Active -> TeleConfToast.getInstance().showJoinConfNotify(mcsUserInfo.nick)
                ConfMember.AttendState.Leaved -> TeleConfToast.getInstance().showLeaveConfNotify(mcsUserInfo.nick)
                else -> {}
            }
        }

        override fun onFail(error: ErrorInfo) {
            DDLog.error("TeleRunningMemberStateCenterV3", StringUtils3.concat("get user profile failed, ",
                    ErrorInfo.describe(error)))
        }
    }

    companion object {
    }
}
