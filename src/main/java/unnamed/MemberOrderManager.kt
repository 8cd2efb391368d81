/*
 * Orders conference member nodes from highest to lowest OrderPriority, as computed by
 * OrderPriorityUtil, and keeps that order current. Between initialize and release it is a member
 * listener of the session. On a role, sticky, camera or attend change, it recomputes each node of
 * that member and tells the manager only about nodes whose value changed.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager

class MemberOrderManager : MemberNodeManager.NodeComparator(), IConfSession.MemberListener {

    override fun computeSortKey(node: MemberNode): OrderPriority {
        return OrderPriorityUtil.computeOrder(node)
    }

    override fun initialize() {
        super.initialize()
        session.addMemberListener(this)
    }

    override fun release() {
        super.release()
        session.removeMemberListener(this)
    }

    override fun compareNodes(node1: MemberNode, node2: MemberNode): Int {
        // The arguments are swapped so that higher priorities sort first, for example 84 before
        // 63.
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
            ConfMember.StateType.Role, ConfMember.StateType.Sticky, ConfMember.StateType.Camera, ConfMember.StateType.Attend -> {
                manager.getNodes(event.member).forEach {
                    //检查是否有变化
                    val oldScore = it.orderPriority.value
                    val newScorePr = OrderPriorityUtil.computeOrder(it)
                    val newScore = newScorePr.value
                    // Only the value part is compared, so a change in the rank part alone sends no
                    // notification.
                    if (oldScore != newScore) {
                        manager.notifyPriorityChanged(it)
                    }
                }
            }
            else -> {}
        }
    }
}
