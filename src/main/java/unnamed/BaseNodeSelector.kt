/*
 * Keeps one selected member node for selector subclasses. Subclasses change it through setNode,
 * which passes the old and new node to the single registered listener.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.interfaces.node.INodeSelector
import com.alibaba.android.teleconf.mozi.interfaces.node.OnSelectedNodeChangedListener

/**
 * 选中节点的基础实现, 节点变化时通知监听者
 *
 */
abstract class BaseNodeSelector : INodeSelector {

    private var node: MemberNode? = null
    private var selectionListener: OnSelectedNodeChangedListener? = null

    protected fun getNode() = node

    /**
     * Notifies on every call, even when the node is unchanged. Without a listener the change is
     * silent.
     */
    protected fun setNode(newNode: MemberNode?) {
        val oldNode = node
        node = newNode
        selectionListener?.onSelectedNodeChanged(oldNode, node)
    }

    override fun getSelectedNode() = node

    override fun setOnSelectedNodeChangedListener(listener: OnSelectedNodeChangedListener?) {
        this.selectionListener = listener
    }
}
