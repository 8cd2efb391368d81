/*
 * Keeps the selector's node in step with the conference's focus member. init stores the current
 * session and subscribes to focus changes and member-range changes. It then selects the focus
 * node, or the self member's master node if there is no focus. destroy unsubscribes through that
 * same stored session. Later focus changes and onConfRunning select the focus node again, and the
 * node is cleared once it is removed from the member list.
 */
package unnamed

import com.alibaba.android.moziapp.extra.FocusManager
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager

class FocusMemberPresenter : BaseNodeSelector(), FocusManager.FocusNodeListener,
    MemberNodeManager.MemberNodeRangeListener {
    private var session: IConfSession? = null

    override fun init() {
        val engine = ConfEngine.getInstance()
        session = engine.getCurrentSession()
        FocusManager.getInstance(session)?.addFocusNodeListener(this)
        MemberNodeManager.getInstance(session)?.addMemberNodeRangeListener(this)
        val focusNode = FocusManager.getInstance(session)?.getFocusNode()
        val masterNode = focusNode ?: MemberNodeManager.getInstance(session)
            ?.getMasterNode(session?.getSelf())
        // The master-node fallback exists only here, at init.
        setNode(masterNode)
    }

    override fun onConfRunning() {
        val engine = ConfEngine.getInstance()
        // This reads from the engine's current session, not the stored one. A null focus clears
        // the node, with no fallback.
        setNode(FocusManager.getInstance(engine.getCurrentSession())?.getFocusNode())
    }

    override fun destroy() {
        FocusManager.getInstance(session)?.removeFocusNodeListener(this)
        MemberNodeManager.getInstance(session)?.removeMemberNodeRangeListener(this)
    }

    override fun onFocusNodeChange(newFocusNode: MemberNode?) {
        val engine = ConfEngine.getInstance()
        setNode(FocusManager.getInstance(engine.getCurrentSession())?.getFocusNode())
    }

    override fun onMemberNodeListSizeChanged(
        changeRange: ChangeRange,
        addedMemberNodes: List<MemberNode>,
        removedMemberNodes: List<MemberNode>
    ) {
        // Only a removal of the node currently selected clears it. Nodes that are added are
        // ignored.
        if (removedMemberNodes.contains(
                getNode()
            )
        ) {
            setNode(null)
        }
    }

    override fun onMemberNodeListRangeChanged(changeRange: ChangeRange) {}
}
