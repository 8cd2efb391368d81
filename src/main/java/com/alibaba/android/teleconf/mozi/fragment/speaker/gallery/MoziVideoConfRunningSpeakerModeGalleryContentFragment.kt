/*
 * Shows the conference members of speaker mode as a horizontal strip of video tiles and keeps that
 * strip in step with the shared member node list. Range callbacks from the member node manager
 * become adapter insert, remove and change notifications, and the scroll position is kept across
 * them. When live streaming is switched on, the members that are at least half visible are
 * reported to the display layout manager after idle scrolls, range updates and live status
 * changes. Rendering, listeners and padding follow the fragment lifecycle, the gallery visibility
 * flag, orientation and fold state.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.gallery

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.moziapp.display.DisplayLayoutProvider
import com.alibaba.android.moziapp.extra.DisplayLayoutManager
import com.alibaba.android.moziapp.extra.FocusManager
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.mozisdk.conf.live.LiveStatusChangeObserver
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeLocalFocusManager
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeSharedData
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

import java.util.ArrayList

import unnamed.ActivityStack
import unnamed.BeautifyUtils
import unnamed.CallMemberHelper
import unnamed.ChangeRange
import unnamed.ClickTracker
import unnamed.CollaborativeInfo2
import unnamed.CollaborativeModeManager
import unnamed.ConfFeatureSwitches
import unnamed.ConfLiveHelper
import unnamed.ConfMemberUtils
import unnamed.Dimens
import unnamed.DisplayNodeUtils
import unnamed.GrayUtils2
import unnamed.LayoutItem
import unnamed.LiveManager
import unnamed.LiveStatusEvent
import unnamed.ConfMemberOperateDialog
import unnamed.MemberNode
import unnamed.R
import unnamed.RecyclerScrollTracker

class MoziVideoConfRunningSpeakerModeGalleryContentFragment : DingtalkBaseFragment(),
        MemberNodeManager.MemberNodeRangeListener, LiveStatusChangeObserver,
        SpeakerModeSharedData.OnSpeakerModeSharedDataChangedListener,
        FoldStatusManager.OnFoldStatusChangedListener {

    companion object {
        /**
         * Returns how much of an item's width is inside the container, as a whole percent capped
         * at 100. If the item reaches past the container's right edge, the visible part is
         * container.right minus item.left; otherwise it is item.right minus container.left.
         * Example: with the container at 0..1000 and an item rect of 900..1100 and width 200,
         * (1000-900)*100/200 = 50. An item rect of 200..400 gives (400-0)*100/200 = 200, which is
         * capped to 100. Integer division rounds down.
         */
        private fun calculateVisiblePercent(visibleRect: Rect, visibleRect2: Rect, width: Int): Int {
            val percent = if (visibleRect2.right >= visibleRect.right) (visibleRect.right - visibleRect2.left) * 100 / width else (visibleRect2.right - visibleRect.left) * 100 / width
            return if (percent > 100) {
                100
            } else percent
        }
    }

    private var rootLayout: ViewGroup? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private var confSession: IConfSession? = null

    /**
     * Records whether scrollStateListener is on the RecyclerView, so it is added and removed at
     * most once per live status change.
     */
    private var scrollListenerAttached: Boolean = false

    private val videoRecyclerAdapter: MoziVideoConfRunningSpeakerModeGalleryAdapter by lazy { MoziVideoConfRunningSpeakerModeGalleryAdapter() }

    private var foldStatusSupported: Boolean = false

    /**
     * Fallback list for click lookups when no member node manager exists for the session.
     */
    private var memberNodes: List<MemberNode> = ArrayList()

    /**
     * The lazy switches are read once for each fragment instance, so a switch that changes later
     * has no effect until the fragment is recreated.
     */
    private val stopRenderWhenNotVisible: Boolean by lazy { ConfFeatureSwitches.isStopRenderWhenSpeakerGalleryHidden() }
    private val optItemViewClickRegion: Boolean by lazy { ConfFeatureSwitches.isItemViewClickRegionOptEnabled() }
    private val enableConfLive: Boolean by lazy { BeautifyUtils.isLiveEnabled() }

    /**
     * Reports the displayed members for the gallery layout. It reads layoutManager, which is
     * lateinit, so it must not be used before onActivityCreated.
     */
    private val   displayLayoutProvider:DisplayLayoutProvider by lazy {
        object : DisplayLayoutProvider {
            override fun getMembers(): List<LayoutItem> {
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                val members = ArrayList<MemberNode>()
                val recyclerViewRect = Rect()
                recyclerView.getGlobalVisibleRect(recyclerViewRect)
                val modes = videoRecyclerAdapter.memberNodes
                // When nothing is visible both positions are -1, and the bounds check skips that
                // index. The check also skips positions that are beyond the adapter's current
                // list.
                for (i in first..last) {
                    if (i >= 0 && i < modes.size) {
                        val viewHolder = layoutManager.findViewByPosition(i)
                        if (viewHolder != null) {
                            val width = viewHolder.width
                            val rect = Rect()
                            viewHolder.getGlobalVisibleRect(rect)
                            // Only items that are at least half visible count as displayed
                            val percent = calculateVisiblePercent(recyclerViewRect, rect, width)
                            if (percent >= 50) {
                                members.add(modes[i])
                            }
                        }
                    }
                }
                // The collected nodes are turned into the member list that the display layout
                // manager takes, using the current session.
                return DisplayNodeUtils.toMemberList(confSession, members)
            }

            override fun getLayout(): DisplayLayoutManager.Layout {
                return DisplayLayoutManager.Layout.GALLERY
            }
        }
    }

    /**
     * Pushes the current visible members only when a scroll has come to rest, not on every frame
     * of the scroll.
     */
    private val scrollStateListener: RecyclerView.OnScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val displayLayoutManager = DisplayLayoutManager.getInstance(confSession)
                    if (displayLayoutManager != null) {
                        displayLayoutManager.setLayout(displayLayoutProvider.layout, displayLayoutProvider.members)
                    }
                }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_tele_video_conf_running_speaker_mode_gallery_content

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootLayout = view.findViewById(R.id.layout_root) as ViewGroup?
        recyclerView = view.findViewById(R.id.recyclerview) as RecyclerView
        // On the first call confSession is still null and foldStatusSupported is still false,
        // because both are set in onActivityCreated. So the landscape check alone decides the
        // padding at this point.
        applyPadding()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The session is captured once. Every later manager lookup in this fragment is keyed by
        // this value, which may be null.
        confSession = ConfEngine.getInstance().currentSession

        foldStatusSupported = GrayUtils2.isHalfFoldSupported(confSession)

        val initContext = AbstractTeleConfView.InitContext(context, this, recyclerView, childFragmentManager, confSession)
        videoRecyclerAdapter.initContext = initContext
        videoRecyclerAdapter.useDataCenter = BeautifyUtils.isDataCenterMode(initContext.confSession)
        // The scroll tracker is attached only when the init context's parent is a RecyclerView and
        // scroll tracking is enabled for the session.
        if (initContext.parent is RecyclerView && BeautifyUtils.isScrollTrackEnabled(initContext.confSession)) {
            videoRecyclerAdapter.scrollTracker = RecyclerScrollTracker(initContext.parent as RecyclerView)
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = videoRecyclerAdapter

        // If live is already active, the scroll listener is attached now. The observer registered
        // below handles later status changes and is removed in onDestroy.
        if (isConfLiveEnabled) {
            val liveManager = LiveManager.getInstance(confSession)
            if (liveManager != null) {
                if (liveManager.isLiveActive) {
                    recyclerView.addOnScrollListener(scrollStateListener)
                    scrollListenerAttached = true
                }
                liveManager.addLiveStatusChangeObserver(this)
            }
        }

        videoRecyclerAdapter.onItemClickListener = object : MoziVideoConfRunningSpeakerModeGalleryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {

                // With the click-region switch on, the node is looked up by position in the
                // manager, and the local list is used only when that lookup returns null. With the
                // switch off, the manager's whole list is indexed instead. getOrNull turns an
                // out-of-range position into null.
                val memberNode = if (optItemViewClickRegion) {
                    MemberNodeManager.getInstance(confSession)?.getMemberNode(position) ?: memberNodes.getOrNull(position)
                } else {
                    (MemberNodeManager.getInstance(confSession)?.memberNodes ?: memberNodes).getOrNull(position)
                }

                // A collaborative item does not focus or call anyone. It enters collaborative mode
                // and stops.
                if (memberNode is CollaborativeInfo2) {
                    CollaborativeModeManager.getInstance(confSession)?.enter(2)
                    return
                }

                // Tapping an active member sets both the speaker-mode local focus and the global
                // focus node, then returns.
                if (memberNode?.member?.attendState === ConfMember.AttendState.Active) {
                    confSession?.let { SpeakerModeLocalFocusManager.getInstance(it) }?.setFocus(memberNode)
                    FocusManager.getInstance(confSession)?.setFocusNode(memberNode)
                    return
                }

                // Otherwise, and only with the click-region switch on, tapping a member who is not
                // being invited and is not the local user tracks a call click and calls that
                // member.
                if (optItemViewClickRegion) {
                    if (memberNode != null && memberNode.member?.attendState !== ConfMember.AttendState.Inviting
                            && !memberNode!!.member.isSelf
                            && memberNode.member?.attendState !== ConfMember.AttendState.Active) {
                        ClickTracker.trackClickWithSpm(pageSpmCnt, "call", null)
                        CallMemberHelper.callMember(context, ConfEngine.getInstance().currentSession,
                                memberNode.member, pageSpmCnt)
                    }
                }
            }

            // Long press does nothing unless the click-region switch is on. Collaborative items
            // are ignored, and any other node with a member opens the more-options dialog.
            override fun onItemLongClick(position: Int) {
                if (!optItemViewClickRegion) {
                    return
                }

                val memberNode = MemberNodeManager.getInstance(confSession)?.getMemberNode(position)
                        ?: memberNodes.getOrNull(position)

                if (memberNode is CollaborativeInfo2) {
                    return
                }

                if (memberNode?.member != null) {
                    ConfMemberOperateDialog.showMoreOptionDialog(context, fragmentManager, ConfEngine.getInstance().currentSession, memberNode.member, pageSpmCnt)
                }
            }
        }

        // In data-center mode the adapter reads from the manager directly. Otherwise it gets the
        // manager's node list. Either way a full refresh follows.
        if (BeautifyUtils.isDataCenterMode(confSession)) {
            val memberNodeManager = MemberNodeManager.getInstance(confSession)
            if (memberNodeManager != null) {
                videoRecyclerAdapter.dataCenter = memberNodeManager
                videoRecyclerAdapter.notifyDataSetChanged()
            }
        } else {
            MemberNodeManager.getInstance(confSession)?.memberNodes?.let {
                videoRecyclerAdapter.memberNodes = it
                videoRecyclerAdapter.notifyDataSetChanged()
            }
        }

        // Seeds the display layout at startup, before any scroll or range event has happened.
        if (isConfLiveEnabled) {
            updateDisplayLayout()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyPadding()
    }

    // The smaller padding applies only while not half folded; a missing fold manager falls back to the default
    private fun applyPadding() {
        // Runs at view creation, on every configuration change and on every fold callback, so the
        // padding always matches the latest orientation and fold state.
        if (ActivityStack.isLandscape(context) && (!foldStatusSupported || FoldStatusManager.getInstance(confSession)?.halfFolding == false)) {
            rootLayout?.setPadding(Dimens.landscapePadding, Dimens.landscapePadding, Dimens.landscapePadding, Dimens.landscapePadding)
        } else {
            rootLayout?.setPadding(Dimens.defaultPadding, Dimens.defaultPadding, Dimens.defaultPadding, Dimens.defaultPadding)
        }
    }

    override fun onStart() {
        super.onStart()
        // The current fold state is applied before the listener is registered, so padding is right
        // even when no change event arrives. The listener is removed in onStop.
        if (foldStatusSupported) {
            FoldStatusManager.getInstance(confSession)?.let {
                onFoldStatusChanged(it.halfFolding)
                it.addOnFoldStatusChangedListener(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The gallery visibility listener, the range listener and rendering are turned on here and
        // reversed in onPause. Range updates therefore reach the adapter only while the fragment
        // is resumed.
        if (shouldStopRenderWhenNotVisible()) {
            confSession?.let { SpeakerModeSharedData.getInstance(it) }?.addListener(this)
        }
        MemberNodeManager.getInstance(confSession)?.addMemberNodeRangeListener(this)
        videoRecyclerAdapter.setRenderEnabled(recyclerView, true)
    }

    override fun onPause() {
        super.onPause()
        if (shouldStopRenderWhenNotVisible()) {
            confSession?.let { SpeakerModeSharedData.getInstance(it) }?.removeListener(this)
        }
        MemberNodeManager.getInstance(confSession)?.removeMemberNodeRangeListener(this)
        videoRecyclerAdapter.setRenderEnabled(recyclerView, false)
    }

    override fun onStop() {
        super.onStop()
        if (foldStatusSupported) {
            FoldStatusManager.getInstance(confSession)?.removeOnFoldStatusChangedListener(this)
        }
    }

    override fun onFoldStatusChanged(isHalfFolding: Boolean) {
        applyPadding()
    }

    /**
     * Registers the visible-member provider. If the display layout manager is enabled, it also
     * sets the gallery layout from the first up to three nodes (indices 0, 1 and 2). Example: with
     * a count of 5, nodes 0 to 2 are sent; with a count of 2, only nodes 0 and 1 are sent. Null
     * nodes are skipped.
     */
    private fun updateDisplayLayout() {
        val displayLayoutManager = DisplayLayoutManager.getInstance(confSession)
        if (displayLayoutManager != null) {
            displayLayoutManager.setMemberProvider(displayLayoutProvider)
            if (displayLayoutManager.isEnabled) {
                val memberNodeManager = MemberNodeManager.getInstance(confSession)
                if (memberNodeManager != null) {
                    val optLayoutDisplays = ArrayList<MemberNode>()
                    val count = memberNodeManager.memberNodeCount
                    var displayIndex = 0
                    while (displayIndex <= 2 && displayIndex < count) {
                        val node = memberNodeManager.getMemberNode(displayIndex)
                        if (node != null) {
                            optLayoutDisplays.add(node)
                        }
                        displayIndex++
                    }
                    displayLayoutManager.setLayout(DisplayLayoutManager.Layout.GALLERY, DisplayNodeUtils.toMemberList(confSession, optLayoutDisplays))
                }
            }
        }
    }

    /**
     * The net size change is added minus removed; for example, 3 added and 1 removed gives +2.
     * When the RecyclerView is in the middle of computing a layout, the update is posted, because
     * RecyclerView rejects adapter notifications during layout.
     */
    override fun onMemberNodeListSizeChanged(changeRange: ChangeRange, addedMemberNodes: List<MemberNode>, removedMemberNodes: List<MemberNode>) {
        if (recyclerView.isComputingLayout) {
            recyclerView.post { updateRange(addedMemberNodes.size - removedMemberNodes.size, changeRange) }
        } else {
            updateRange(addedMemberNodes.size - removedMemberNodes.size, changeRange)
        }
    }

    /**
     * A range change without a size change passes a size difference of 0, so only the changed
     * range is refreshed.
     */
    override fun onMemberNodeListRangeChanged(changeRange: ChangeRange) {
        if (recyclerView.isComputingLayout) {
            recyclerView.post { updateRange(0, changeRange) }
        } else {
            updateRange(0, changeRange)
        }
    }

    /**
     * Turns a size difference and a changed range into adapter notifications. The layout manager
     * state is saved before and restored after, so the scroll position survives. Items are taken
     * to be added or removed at the end of the list.
     */
    private fun updateRange(sizeDiff: Int, changeRange: ChangeRange) {
        val memberNodeManager = MemberNodeManager.getInstance(confSession) ?: return
        val recyclerViewState = recyclerView.layoutManager.onSaveInstanceState()
        val memberNodes = memberNodeManager.memberNodes
        StringBuilder("onRangeChange: memberNodes.size = [").append(memberNodes.size).append("], sizeDiff = [").append(sizeDiff).append(']')

        // An empty list always gets a full refresh instead of ranged notifications.
        if (memberNodes.isEmpty()) {
            videoRecyclerAdapter.notifyDataSetChanged()
        } else if (sizeDiff > 0) {
            // Example: the list now has 6 nodes and sizeDiff is 2, so the insertion is at position
            // 4 with a count of 2.
            val positionStart = memberNodes.size - sizeDiff
            StringBuilder("notifyItemRangeInserted: [").append(positionStart).append(',').append(sizeDiff).append(']')
            videoRecyclerAdapter.notifyItemRangeInserted(positionStart, sizeDiff)
        } else if (sizeDiff < 0) {
            // Example: the list now has 4 nodes and sizeDiff is -2, so the removal starts at
            // position 4 with a count of 2.
            val positionStart = memberNodes.size
            val itemCount = -sizeDiff
            StringBuilder("notifyItemRangeRemoved: [").append(positionStart).append(',').append(itemCount).append(']')
            videoRecyclerAdapter.notifyItemRangeRemoved(positionStart, itemCount)
        }
        val maxIndex = memberNodes.size - 1
        if (changeRange.isChanged) {
            for (range in listOf(changeRange)) {
                // Both ends are clamped into 0..maxIndex. Example: with 6 nodes and a range of
                // 2..10, the start is 2, the end becomes 5, and the count is 4.
                val positionStart = range.start.coerceAtLeast(0).coerceAtMost(maxIndex)
                val itemCount = range.end.coerceAtLeast(0).coerceAtMost(maxIndex) - positionStart + 1
                StringBuilder("notifyItemRangeChanged: [").append(positionStart).append(',').append(itemCount).append(']')
                if (itemCount != 0) {
                    videoRecyclerAdapter.notifyItemRangeChanged(positionStart, itemCount)
                }
            }
        }
        val layoutParams = recyclerView.layoutParams
        // With three or fewer tiles the strip wraps its content; with more it fills the parent, so
        // it can scroll.
        layoutParams.width = if (memberNodes.size <= 3) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        recyclerView.layoutManager.onRestoreInstanceState(recyclerViewState)

        // After the update, the layout manager gets the members that are now at least half
        // visible. An empty result is not sent, so the last layout stays as it was.
        if (isConfLiveEnabled) {
            val displayLayoutManager = DisplayLayoutManager.getInstance(confSession)
            if (displayLayoutManager != null && displayLayoutManager.isEnabled) {
                val members = displayLayoutProvider.members
                if (!members.isEmpty()) {
                    displayLayoutManager.setLayout(displayLayoutProvider.layout, members)
                }
            }
        }
    }

    /**
     * Only called while this fragment is a listener, which requires the stop-render switch.
     * Rendering follows the gallery's visibility, and the display layout is refreshed when the
     * gallery becomes visible again.
     */
    override fun onGalleryVisibilityChanged(visible: Boolean) {
        videoRecyclerAdapter.setRenderEnabled(recyclerView, visible)
        if (isConfLiveEnabled && visible) {
            updateDisplayLayout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isConfLiveEnabled) {
            LiveManager.getInstance(confSession)?.removeLiveStatusChangeObserver(this)
        }
    }

    /**
     * A valid grid count means live layout reporting is needed, so the scroll listener is attached
     * once and the layout is refreshed. Any other status detaches the listener. Null events are
     * ignored.
     */
    override fun onLiveStatusChange(liveStatusEvent: LiveStatusEvent?) {
        liveStatusEvent ?: return

        if (ConfLiveHelper.isValidGridCount(liveStatusEvent.status)) {

            if (!scrollListenerAttached) {
                recyclerView.addOnScrollListener(scrollStateListener)
                scrollListenerAttached = true
            }

            updateDisplayLayout()
        } else {
            if (scrollListenerAttached) {
                recyclerView.removeOnScrollListener(scrollStateListener)
                scrollListenerAttached = false
            }
        }
    }

    private val isConfLiveEnabled: Boolean
        get() = enableConfLive

    private fun shouldStopRenderWhenNotVisible(): Boolean {
        return stopRenderWhenNotVisible
    }
}
