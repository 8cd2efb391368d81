/*
 * Shows a switch that limits invitations to the host, bound to the session's lock status. A click
 * records a lock or unlock event and asks ConfMuteHelper to toggle the lock. The switch is then
 * redrawn by refreshState, which runs from resume, from update and from onLockStatusChange; resume
 * adds the ConfChangeListener and pause removes it.
 */
package unnamed

import android.view.View
import com.alibaba.android.mozisdk.conf.ConfInfo
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class InvitationLockView : BaseSettingItemView(), IConfSession.ConfChangeListener {

    override fun initialize(initContext: AbstractTeleConfView.InitContext) {
        super.initialize(initContext)
        titleView.setText(AppResources9.string.dt_conf_invitation_by_host_only)
        switchView.setOnClickListener {
            // Read before toggling, so the event names the action about to happen: a locked
            // meeting records "unlockMeeting".
            val locked = ConfTypeUtils.isInvitationLocked(confSession)
            if (locked) {
                ClickTracker.trackClickWithSpm(spm, "unlockMeeting", null)
            } else {
                ClickTracker.trackClickWithSpm(spm, "lockMeeting", null)
            }
            // The switch is not set here; refreshState sets it when the lock status change
            // arrives.
            ConfMuteHelper.toggleLock(confSession, false)
        }
    }

    override fun resume(resumeContext: IResumeContext) {
        super.resume(resumeContext)
        confSession?.addConfChangeListener(this)
        val session = confSession
        refreshState(session)
    }

    override fun update(updateParam: IUpdateParam) {
        super.update(updateParam)
        refreshState(confSession)
    }

    override fun pause(pauseContext: IPauseContext) {
        super.pause(pauseContext)
        confSession?.removeConfChangeListener(this)
    }

    private fun refreshState(confSession: IConfSession?) {
        val allowed = ConfTypeUtils.isAllowed(confSession, true)
        val rootView = rootView
        // Hidden when isAllowed(session, true) is false; `!!` needs rootView to have been created
        // by initialize first.
        rootView!!.visibility = if (allowed) View.VISIBLE else View.GONE
        switchView.isChecked = ConfTypeUtils.isInvitationLocked(confSession)
    }

    override fun onLockStatusChange(oldStatus: ConfInfo.LockStatus?, newStatus: ConfInfo.LockStatus?) {
        refreshState(confSession)
    }

    /**
     * A change of business type does not affect this row.
     */
    override fun onBizTypeChange(oldType: String?, newType: String?) {
    }
}
