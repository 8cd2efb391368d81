/*
 * Bridges conference SDK callbacks to the MeetClub event publisher and carries out mic toggles
 * from the web side. init registers this object with the lifecycle dispatch. The dispatch then
 * calls onChatRoomStart and onChatRoomStop, which attach and detach the member, permission and
 * speaking listeners on each session. Member, permission and speaker callbacks are turned into
 * publisher events, always through MeetClubManager's shared publisher.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.PermissionService
import com.alibaba.android.mozisdk.conf.service.SpeakDetectService
import com.alibaba.android.webconf.IWebConfControlService
import com.alibaba.android.webconf.meetclub.MeetClubSessionLifeCycleDispatch

class MeetClubControlListener : IConfSession.MemberListener,
    PermissionService.PermissionListener,
    SpeakDetectService.SpeakListener,
    IWebConfControlService,
    MeetClubSessionLifeCycleDispatch.WebConfSessionLifeCycleListener {

    /**
     * The contains check keeps repeated init calls from registering this listener twice, which
     * would make every lifecycle callback run twice.
     */
    override fun init() {
        val lifeCycleDispatch = MeetClubManager.getLifeCycleDispatch()
        if (!lifeCycleDispatch.listeners.contains(this)) {
            lifeCycleDispatch.listeners.add(this)
        }
    }

    override fun toggleMic(confId: String?, open: Boolean) {
        // The mic is toggled only when the current flash-meeting session has exactly this confId.
        // A null or different confId, or a session that is not a flash meeting, does nothing.
        val confSession = MeetClubManager.getCurrentSession()?.takeIf { it.getConfId() == confId }
        confSession?.toggleMic(open, ConfMember.StateCause.Self)
    }

    /**
     * Each listener added here must be removed in onChatRoomStop, or this object stays attached to
     * a session after it stops.
     */
    override fun onChatRoomStart(confSession: IConfSession?) {
        confSession?.addMemberListener(this)
        confSession?.getAPI(PermissionService::class.java)?.addPermissionListener(this)
        confSession?.getAPI(SpeakDetectService::class.java)?.addListener(this)
    }

    override fun onChatRoomStop(confSession: IConfSession?) {
        confSession?.removeMemberListener(this)
        confSession?.getAPI(PermissionService::class.java)?.removePermissionListener(this)
        confSession?.getAPI(SpeakDetectService::class.java)?.removeListener(this)
    }

    /**
     * The added member itself is not used. The whole member list of the current flash session is
     * republished, and nothing is sent when there is no such session.
     */
    override fun onMemberAdd(member: ConfMember?) {
        val confSession = MeetClubManager.getCurrentSession() ?: return
        MeetClubManager.getEventPublisher().onMemberChanged(confSession)
    }

    override fun onMemberRemove(member: ConfMember?) {
        val confSession = MeetClubManager.getCurrentSession() ?: return
        MeetClubManager.getEventPublisher().onMemberChanged(confSession)
    }

    override fun onMemberStateChange(event: ConfMember.StateChangeEvent?) {
        if (event?.member != null && event.type != null) {
            val stateType = event.type
            // Only attendance, mic and role changes are forwarded. Every other state type is
            // dropped without logging.
            if (stateType === ConfMember.StateType.Attend || stateType === ConfMember.StateType.Mic || stateType === ConfMember.StateType.Role) {
                MeetClubManager.getEventPublisher().onMemberMainStatusChanged(event.member)
            }
        } else {
            // This branch is reached when the event, its member or its type is null. It only logs.
            Logger6.info("MeetClubWebConfControlManager", "onMemberStateChange: event = [$event]")
        }
    }

    override fun onMemberPermissionChange(
        user: ConfMember?,
        permission: String?,
        oldPermissionInfo: PermissionInfo?,
        newPermissionInfo: PermissionInfo?
    ) {
        // A null user is ignored, and the permission arguments are not forwarded. The publisher
        // reads permissions from the member itself.
        user ?: return
        MeetClubManager.getEventPublisher().onMemberPermissionStatusChanged(user)
    }

    override fun onSpeakerChange(speakingMemberList: MutableList<ConfMember>?) {
        // A null speaker list publishes nothing. An empty list is still published.
        speakingMemberList?.let {MeetClubManager.getEventPublisher().onMemberSpeakingStatusChanged(it)}
    }
}
