/*
 * Shows one conference member at full size. A node selector picks the focused member node, and
 * refreshView binds that node to the member view with a high-resolution subscription, records it
 * as the session's large node and, when live is enabled, shows it full screen in the gallery.
 * Listeners are added in one lifecycle step and removed in the matching one. The member state
 * listener follows the selected node. If that node leaves the member list, the session switches to
 * pager mode.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running.preview.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.moziapp.display.DisplayLayoutProvider
import com.alibaba.android.moziapp.extra.DisplayLayoutManager
import com.alibaba.android.moziapp.extra.DisplayModeManager
import com.alibaba.android.moziapp.ui.MoziMemberItemView
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfRender
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.mozisdk.conf.SubscribeOption
import com.alibaba.android.teleconf.mozi.interfaces.node.INodeSelector
import com.alibaba.android.teleconf.mozi.interfaces.node.OnSelectedNodeChangedListener
import com.alibaba.android.teleconf.mozi.manager.MoziRunningLargeNodeManager
import com.alibaba.android.teleconf.mozi.v3.conf.running.IFullScreenConsumer

import unnamed.BeautifyUtils
import unnamed.ChangeRange
import unnamed.DisplayNodeUtils
import unnamed.FocusMemberPresenter
import unnamed.Logger
import unnamed.LayoutItem
import unnamed.MemberNode
import unnamed.MoziConstants
import unnamed.R
import unnamed.ScaleControllerFactory
import unnamed.SubscribeProvider

/**
 * Open so that a subclass can supply a different node selector through createNodeSelector; the
 * layout id itself is final.
 */
open class TeleConfRunningLargeNodeContentFragment : DingtalkBaseFragment(), View.OnClickListener,
    ConfMember.StateChangeListener, IConfSession.ConfStateListener, MemberNodeManager.MemberNodeRangeListener,
    OnSelectedNodeChangedListener {

    /**
     * 参会人视图
     */
    private var memberView: MoziMemberItemView? = null

    /**
     * Captured once in onActivityCreated and kept, so that the removals in onPause, onDestroy and
     * onDestroyView reach the same session as the additions.
     */
    private var confSession: IConfSession? = null

    /**
     * 当前展示的节点
     */
    private var selectedNode: MemberNode? = null

    final override fun getLayoutId(): Int {
        return R.layout.fragment_tele_conf_running_focus_content
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null if the layout has no member_view; every later use of this field is null-safe.
        memberView = getView()?.findViewById(R.id.member_view)
        memberView?.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.log(TAG, "onActivityCreated")
        confSession = ConfEngine.getInstance().currentSession

        // 选中节点
        nodeSelector.init()
        // The selector is initialised first, so that it has a selected node before this fragment
        // listens to it and attaches the state listener to that node's member.
        nodeSelector.setOnSelectedNodeChangedListener(this)
        nodeSelector.getSelectedNode()?.getMember()?.addStateChangeListener(this)

        // Needed so that removal of the focused node from the member list reaches
        // onMemberNodeListSizeChanged.
        MemberNodeManager.getInstance(confSession)?.addMemberNodeRangeListener(this)

        refreshView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The selector listener and the member state listener are removed before the selector is
        // destroyed.
        nodeSelector.setOnSelectedNodeChangedListener(null)
        nodeSelector.getSelectedNode()?.getMember()?.removeStateChangeListener(this)

        MemberNodeManager.getInstance(confSession)?.removeMemberNodeRangeListener(this)

        nodeSelector.destroy()
    }

    /**
     * 监听会议进行中
     */
    override fun onResume() {
        super.onResume()
        Logger.log(TAG, "onResume")
        // Paired with the removal in onPause, so conference state changes reach this fragment only
        // while it is resumed.
        confSession?.addConfStateListener(this)

        memberView?.resume()
        refreshView()

        // The gallery provider is installed only while the fragment is resumed and only when live
        // is enabled; onPause clears it under the same check.
        if (enableConfLive) {
            DisplayLayoutManager.getInstance(confSession)?.setGalleryProvider(displayLayoutProvider)
        }
    }

    /**
     * 取消会议进行中监听
     */
    override fun onPause() {
        super.onPause()
        Logger.log(TAG, "onPause")
        confSession?.removeConfStateListener(this)
        memberView?.pause()

        if (enableConfLive) {
            DisplayLayoutManager.getInstance(confSession)?.setGalleryProvider(null)
        }
    }

    /**
     * 参会人状态更新
     */
    override fun onStateChange(changeState: ConfMember.StateChangeEvent?) {
        // A camera change triggers a full rebind through refreshView; every change, the camera
        // case included, then updates the existing view.
        if (changeState?.getStateType() == ConfMember.StateType.Camera) {
            // 摄像头状态更新，重绘一次视图
            refreshView()
        }
        memberView?.updateView()
    }

    override fun refreshView() {
        // Local copies of the mutable properties let the null checks smart-cast them.
        val selectedNode = nodeSelector.getSelectedNode()
        val confSession = this.confSession
        val memberView = this.memberView
        // Nothing is bound unless the session, the view and a selected node are all present;
        // otherwise the previously shown node stays as it is.
        if (confSession != null && memberView != null && selectedNode != null) {
            val subscribeProvider = SubscribeProvider(MoziConstants.FOCUS_SUBSCRIBE_SCENE)

            // 焦点画面订阅高分辨率
            subscribeProvider.setResolutionLevel(SubscribeOption.ResolutionLevel.High)

            memberView.bindSession(confSession)
            memberView.setRenderScaleEnabled(true)
            memberView.setDecorViewStyle(2)
            (memberView.getRender() as? IConfRender?)?.setScaleController(ScaleControllerFactory.create())
            memberView.bindNode(selectedNode, subscribeProvider)
            // Publishes the bound node as the session's large node; onDestroyView resets it to
            // null.
            MoziRunningLargeNodeManager.getInstance(confSession)?.largeNode = selectedNode
        }

        if (confSession != null && memberView != null && selectedNode != null) {
            Logger.log(TAG, "refreshView: selectedNode = [${selectedNode.getMember()?.getUid()}]")
            // Stored for displayLayoutProvider, which reads this field instead of asking the
            // selector.
            this.selectedNode = selectedNode

            // 更新画廊的状态
            if (enableConfLive) {
                DisplayLayoutManager.getInstance(confSession)?.run {
                    // Full screen is shown only when the gallery manager reports that it is
                    // enabled.
                    if (isEnabled()) {
                        showFullScreen(DisplayNodeUtils.toMember(confSession, selectedNode))
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view returns early; clicks on anything other than member_view are ignored.
        when (v?.id ?: return) {
            R.id.member_view -> (parentFragment as? IFullScreenConsumer)?.toggleFullScreen()
            else -> {
            }
        }
    }

    /**
     * 参会人集合的Range发生变化
     */
    override fun onMemberNodeListRangeChanged(changeRange: ChangeRange) {
    }

    /**
     * 参会人集合的大小发生变化
     */
    override fun onMemberNodeListSizeChanged(
        changeRange: ChangeRange,
        addedMemberNodes: MutableList<MemberNode>,
        removedMemberNodes: MutableList<MemberNode>
    ) {
        // If the focused node is among the removed nodes, the session falls back to pager display
        // mode; added nodes are ignored.
        if (removedMemberNodes.contains(nodeSelector.getSelectedNode())) {
            DisplayModeManager.getInstance(confSession)?.switchDisplayMode(DisplayModeManager.DisplayMode.Pager)
        }
    }

    override fun onSelectedNodeChanged(oldNode: MemberNode?, newNode: MemberNode?) {
        // Moves the state listener from the old member to the new one, so that only the focused
        // member's changes trigger refreshes.
        oldNode?.getMember()?.removeStateChangeListener(this)
        newNode?.getMember()?.addStateChangeListener(this)
        refreshView()
    }

    /**
     * 会议状态变化
     */
    override fun onStateChange(oldState: IConfSession.ConfState?, newState: IConfSession.ConfState?) {
        // Only the move into Running is forwarded to the selector; other states are ignored.
        if (newState == IConfSession.ConfState.Running) {
            nodeSelector.onConfRunning()
        }
    }

    /**
     * Called once, the first time nodeSelector is accessed, because that property is lazy.
     */
    protected open fun createNodeSelector(): INodeSelector {
        return FocusMemberPresenter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared when the view is torn down, so that the session keeps no large node that points
        // at a view that no longer exists.
        MoziRunningLargeNodeManager.getInstance(confSession)?.largeNode = null
    }

    /**
     * 焦点
     */
    private val nodeSelector: INodeSelector by lazy { createNodeSelector() }

    /**
     * 会议直播开启
     */
    private val enableConfLive: Boolean by lazy { BeautifyUtils.isLiveEnabled() }

    /**
     * 画廊的内容提供者
     */
    private val displayLayoutProvider by lazy {
        // Reads selectedNode at call time, so the gallery gets the node from the latest successful
        // refreshView. The list is empty when there is no such node or it cannot be converted, and
        // the layout is always FULL_SCREEN.
        object : DisplayLayoutProvider {
            override fun getMembers(): MutableList<LayoutItem>? {
                val displayMembers = mutableListOf<LayoutItem>()
                DisplayNodeUtils.toMember(confSession, selectedNode)?.run {
                    displayMembers.add(this)
                }
                return displayMembers
            }

            override fun getLayout(): DisplayLayoutManager.Layout {
                return DisplayLayoutManager.Layout.FULL_SCREEN
            }
        }
    }

    companion object {

        private const val TAG = "TeleConfRunningLargeNodeContentFragment"

    }

}
