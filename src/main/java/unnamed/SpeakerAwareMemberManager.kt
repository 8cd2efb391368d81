/*
 * Orders member nodes highest first by the key from MemberSortKeys and keeps that order current
 * from two event sources. An attend, sticky, camera, role, publish or speaking change recomputes
 * each node of the member and notifies the manager when the value changed. A voice activity change
 * notifies the master nodes of both the previous and the new active member. Both listeners are
 * attached in initialize after the base setup and detached in release, in reverse order.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.mozisdk.conf.service.VoiceActiveDetectService

class SpeakerAwareMemberManager : MemberNodeManager.NodeComparator(), IConfSession.MemberListener,
    VoiceActiveDetectService.OnActiveChangeListener {

    override fun computeSortKey(node: MemberNode): OrderPriority {
        return MemberSortKeys.sortKey(node)
    }

    override fun initialize() {
        super.initialize()
        session.addMemberListener(this)
        // If the session offers no VoiceActiveDetectService, speaker changes are simply not
        // tracked.
        session.getAPI(VoiceActiveDetectService::class.java)?.addListener(this)
    }

    override fun release() {
        super.release()
        session.getAPI(VoiceActiveDetectService::class.java)?.removeListener(this)
        session.removeMemberListener(this)
    }

    override fun compareNodes(node1: MemberNode, node2: MemberNode): Int {
        return node2.orderPriority.compareTo(node1.orderPriority);
    }

    override fun onMemberAdd(stateHost: ConfMember?) {
        //do nothing
    }

    override fun onMemberRemove(stateHost: ConfMember?) {
        //do nothing
    }

    override fun onMemberStateChange(event: ConfMember.StateChangeEvent?) {
        when (event?.stateType) {
            ConfMember.StateType.Attend, ConfMember.StateType.Sticky, ConfMember.StateType.Camera, ConfMember.StateType.Role, ConfMember.StateType.Publish,ConfMember.StateType.Speaking -> {
                manager.getNodes(event.member).forEach {
                    //检查是否有变化
                    val oldScore = it.orderPriority.value
                    val newScorePr = MemberSortKeys.sortKey(it)
                    val newScore = newScorePr.value
                    if (oldScore != newScore) {
                        manager.notifyPriorityChanged(it)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Notifies without comparing values, because the speaker state feeds the key; a side whose
     * master node is null is skipped.
     */
    override fun onActiveMemberChange(oldActiveMember: ConfMember?, newActiveMember: ConfMember?) {
        manager.getMasterNode(oldActiveMember)?.let {
            manager.notifyPriorityChanged(it)
        }
        manager.getMasterNode(newActiveMember)?.let {
            manager.notifyPriorityChanged(it)
        }
    }
}
