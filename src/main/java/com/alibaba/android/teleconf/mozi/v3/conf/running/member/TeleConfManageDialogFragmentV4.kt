/*
 * Shows the running conference's members in a bottom-sheet dialog: attended members, then a
 * not-attended section, with buttons for invite, share, mute all, unmute all, close and member
 * search. Session member callbacks either rebuild the list at once or, for large conferences or
 * when a switch is on, queue events in an EventIntervalController whose callback rebuilds in one
 * pass and applies a DiffUtil result. Every rebuild goes through refreshMembers, which replaces
 * currentItems and also keeps a pinned not-attended header in step. The session is captured in
 * onCreate and must be set before the lazy values, the view or the dialog are first used.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running.member

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.util.DiffUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkui.button.DtSearchButton
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.SpeakDetectService
import com.alibaba.android.mozisdk.tools.EventIntervalController
import com.alibaba.android.teleconf.mozi.fragment.BottomSheetDialogFragmentCompat
import com.alibaba.android.teleconf.mozi.fragment.IFragmentProxy
import com.alibaba.android.teleconf.mozi.operation.ConfInviteMemberOperation
import com.alibaba.android.teleconf.mozi.statistics.ITrackFragment
import com.alibaba.android.teleconf.mozi.template.UiTemplate
import com.alibaba.android.teleconf.mozi.v3.conf.running.member.search.TeleConfMemberSearchFragment

import java.util.LinkedList

import kotlin.jvm.JvmStatic

import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.adjustLayoutForOrientation
import unnamed.ClickGuard
import unnamed.ClickTracker
import unnamed.CollectionUtils
import unnamed.ConfFeatureSwitches
import unnamed.ConfMemberItem
import unnamed.ConfMemberUtils
import unnamed.ConfMuteHelper
import unnamed.ConfTypeUtils
import unnamed.GalleryTrackProxy
import unnamed.GrayUtils2
import unnamed.MemberItemDiffCallback
import unnamed.R
import unnamed.findBottomSheet
import unnamed.getBottomSheetBehavior
import unnamed.setVisible
import unnamed.SectionDecoration
import unnamed.SectionItem
import unnamed.SectionMemberViewHolder
import unnamed.SpacerMemberItem
import unnamed.SpeakerModeUtils

class TeleConfManageDialogFragmentV4 : BottomSheetDialogFragmentCompat(),
    View.OnClickListener,
    IConfSession.MemberListener,
    IFragmentProxy,
    ITrackFragment,
    TeleConfMemberListAdapterV4.ExpandStateChangeListener {

    /**
     * Every overload ends in the three-argument show, so the null and saved-state checks apply to
     * all of them.
     */
    companion object Launcher {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, bundle: Bundle?) {
            show(fragmentManager, null, bundle)
        }

        fun show(fragmentManager: FragmentManager?, tag: String?) {
            show(fragmentManager, tag, null)
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager?, tag: String?, bundle: Bundle?) {
            // When the manager's state is already saved, the call returns without showing anything
            // and without reporting it.
            if (fragmentManager == null || fragmentManager.isStateSaved) return

            val dialog = TeleConfManageDialogFragmentV4().apply { arguments = bundle }
            dialog.show(fragmentManager, tag)
        }
    }

    /**
     * Read once in onCreate and never replaced, so the panel keeps following that session even if
     * the engine's current session changes later.
     */
    private var confSession: IConfSession? = null
    private var memberList: RecyclerView? = null
    private var memberAdapter: TeleConfMemberListAdapterV4? = null
    /**
     * Chosen once per view creation. It decides both whether member events are queued and how
     * refreshMembers updates the adapter (diff or full reset).
     */
    private var useEventBatching = false

    private var bottomControl: LinearLayout? = null
    private var inviteView: TextView? = null
    private var muteAllView: View? = null
    private var unmuteAllView: View? = null

    // 未参会成员吸顶分组栏
    private var notAttendSticky: SectionMemberViewHolder? = null

    private var eventController: EventIntervalController<EventItem>? = null
    /**
     * Last list handed to the adapter. It is null until the first refreshMembers call, and that
     * null makes the first build a full reset rather than a diff.
     */
    private var currentItems: ArrayList<TeleConfMemberItem>? = null
    private val trackProxy = GalleryTrackProxy(this)
    private val lifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks =
            BottomSheetDialogFragmentCompat.LifecycleCallbacks()

    /**
     * Lazy values read the switch, or confSession, on first access. memberSearchEnabled is first
     * read in onCreateDialog, which DialogFragment calls after onCreate, so confSession is already
     * set by then.
     */
    private val optMemberStatusTag by lazy {
        ConfFeatureSwitches.isConfMemberManagementOptEnabled()
    }

    private val memberSearchEnabled by lazy {
        GrayUtils2.isMemberSearchEnabled(confSession)
    }

    /**
     * Captured once. It may be null when the session is absent or has no SpeakDetectService, and
     * it is passed to the attended-member sort as it is.
     */
    private val speakingMembers by lazy {
        confSession?.getAPI(SpeakDetectService::class.java)?.speakers
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confSession = ConfEngine.getInstance().getCurrentSession()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Registered before the running-state check, so it is added even when the dialog then
        // dismisses itself. onDestroyView removes it.
        confSession?.addMemberListener(this)

        val view = LayoutInflater.from(context)
                .inflate(R.layout.fragment_conf_manage_mozi_v4, container, false)
                ?: return null

        view.run {
            val session = confSession
            if (session != null && session.state == IConfSession.ConfState.Running) {
                useEventBatching = session.isLargeConf
                        || ConfFeatureSwitches.isMemberManagerRefreshOptEnabled()
                if (useEventBatching) {
                    // The flush callback gathers only CHANGE events that carry a member. ADD,
                    // REMOVE and EXPAND events still cause a full rebuild from fresh member lists,
                    // because refreshMembers always re-reads the session.
                    eventController = EventIntervalController("MemberManager", 50, 1000, object : EventIntervalController.Callback<EventItem> {
                        override fun onEvents(events: List<EventItem>) {
                            val changed = LinkedList<ConfMember>()
                            for (it in events) {
                                val member = it.member
                                if (it.op == MemberOp.CHANGE && member != null) {
                                    changed.add(member)
                                }
                            }
                            refreshMembers(changed)
                        }
                    })
                }

                memberAdapter = TeleConfMemberListAdapterV4(requireContext(), session, this@TeleConfManageDialogFragmentV4, this@TeleConfManageDialogFragmentV4)

                memberList = findViewById<RecyclerView>(R.id.conf_member_list)
                        .apply {
                            adapter = memberAdapter
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                            // The predicate runs each time the decoration asks, so it reads the
                            // adapter's current view types rather than a snapshot taken here.
                            addItemDecoration(SectionDecoration(this) {
                                memberAdapter?.getItemViewType(it) == 2
                            })
                            // Re-evaluates the pinned not-attended header on every scroll step,
                            // because which row is the last fully visible one changes as the list
                            // moves.
                            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                    updateStickyVisibility()
                                }
                            })
                        }

                if (optMemberStatusTag) {
                    // 去掉 bottomControl 背景色
                    bottomControl = findViewById<LinearLayout>(R.id.conf_manage_bottom_control)!!.apply {
                        background = null
                    }
                }

                inviteView = findViewById<TextView>(R.id.conf_manage_invite).apply {
                    setOnClickListener(this@TeleConfManageDialogFragmentV4)
                }

                muteAllView = findViewById<View>(R.id.conf_manage_mute_all).apply {
                    setOnClickListener(this@TeleConfManageDialogFragmentV4)
                }
                unmuteAllView = findViewById<View>(R.id.conf_manage_unmute_all).apply {
                    setOnClickListener(this@TeleConfManageDialogFragmentV4)
                }

                // The safe cast means a share view of any other type keeps its icon and is
                // otherwise untouched.
                if (ConfFeatureSwitches.isTelNewSharePanelEnabled()) {
                    (findViewById<View>(R.id.conf_manage_share) as? IconFontTextView)?.setText(R.string.icon_transpond)
                }
                findViewById<View>(R.id.conf_manage_close).setOnClickListener(this@TeleConfManageDialogFragmentV4)
                findViewById<View>(R.id.conf_manage_share).setOnClickListener(this@TeleConfManageDialogFragmentV4)

                if (memberSearchEnabled) {
                    findViewById<View>(R.id.conf_member_search_host).visibility = View.VISIBLE
                    findViewById<DtSearchButton>(R.id.conf_member_search_btn).also {
                        it.visibility = View.VISIBLE
                        ClickGuard.guard(it)
                        it.setOnClickListener(this@TeleConfManageDialogFragmentV4)
                    }
                }
            } else {
                // The session is missing or not running, so the dialog closes. The code below
                // still registers lifecycle callbacks and returns the inflated view.
                dismissAllowingStateLoss()
            }

            // Posted so it runs after layout, when the parent's height that adjustBottomSheet uses
            // as the peek height is known. It is skipped if the activity is gone by then.
            view.post {
                if (ActivityUtils2.isActivityAlive(context)) {
                    adjustBottomSheet(view)
                }
            }

            // Registered with recursion on each view creation and unregistered in onDestroyView,
            // so each pair stays balanced across view recreation.
            requireFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, true)

            val activity = requireActivity()
            adjustLayoutForOrientation(activity
                    , view.findViewById(R.id.rl_conf_manage_content)
                    , resources.configuration)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Builds currentItems first; the scroll below searches those items and returns early while
        // they are null.
        refreshMembers(null)

        // 定位到参数指定的成员
        if (confSession?.sessionConfig
                        ?.getProperty(SessionConfig.GrayKey.APPLAY_SPEAKER_ENABLE) == true) {
            val items = currentItems ?: return
            val recyclerView = memberList ?: return
            val layoutManager = recyclerView.layoutManager ?: return
            val scrollToId = arguments?.get("target_member") as? String
            if (!TextUtils.isEmpty(scrollToId)) {
                // Finds the row of the member whose uid equals the target_member argument.
                // Example: items [header, A, B] with target B's uid give index 2, and the list
                // scrolls there. A miss gives -1 and no scroll.
                val scrollToIndex = items.indexOfFirst {
                    it is ConfMemberItem && TextUtils.equals(it.member.uid, scrollToId)
                }
                if (scrollToIndex >= 0) {
                    layoutManager.scrollToPosition(scrollToIndex)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (!memberSearchEnabled) {
            return dialog
        }

        // Only installed when search is enabled, because only then can child fragments sit on the
        // child back stack.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    // Only the key-up event is acted on. The Dialog cancels on the back key in its
                    // key-up handling, so consuming the up event while a search fragment is open
                    // pops that fragment instead of closing the panel. With an empty stack, false
                    // lets the dialog close as usual.
                    return if (event?.action == KeyEvent.ACTION_UP) {
                        if (childFragmentManager.backStackEntryCount > 0) {
                            childFragmentManager.popBackStack()
                            return true
                        }
                        return false
                    } else {
                        false
                    }
                }
                return false
            }
        })

        return dialog
    }

    override fun onResume() {
        super.onResume()
        trackProxy.trackPageEnter()
    }

    override fun onPause() {
        super.onPause()
        trackProxy.trackPageLeave()
    }

    override fun onDestroyView() {
        // Detaching the listener and clearing queued events before super keeps a late member event
        // or a pending flush from rebuilding a list whose view is being torn down.
        confSession?.removeMemberListener(this)
        eventController?.clear()
        fragmentManager?.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks)
        super.onDestroyView()
    }

    /**
     * Rebuilds the whole item list from the session each time; changedMembers only tells the diff
     * callback which members changed.
     */
    private fun refreshMembers(changedMembers: List<ConfMember?>?, isCollapsed: Boolean) {
        val adapter = memberAdapter ?: return

        // 参会成员统计
        val attendMembers = ConfMemberUtils.getMembers(confSession, true)
        // CollectionUtils.size counts the member list for the title, and that count goes into the
        // template as a string.
        val attendTitle = UiTemplate.forSession(confSession)
                .getString(UiTemplate.UiTemplateKey.STRING_JOINED, CollectionUtils.size(attendMembers).toString())

        // 未参会成员统计
        val notAttendMembers = ConfMemberUtils.getMembers(confSession, false)
        val notAttendTitle = UiTemplate.forSession(confSession)
                .getString(UiTemplate.UiTemplateKey.STRING_UNJOINED, CollectionUtils.size(notAttendMembers).toString())

        val oldItems = currentItems
        val newItems = ArrayList<TeleConfMemberItem>().apply {
            // 参会成员列表
            add(SectionItem(attendTitle, ConfMember.AttendState.Active,
                    if (isCollapsed) 0 else 1))

            // When batching is on and the adapter's flag is false (the attended rows folded), only
            // the attended header is added here.
            if (isCollapsed || !useEventBatching) {
                SpeakerModeUtils.sortMembers(confSession, attendMembers, speakingMembers, false)
                // The flag is true for every member but the last. Example: three members give
                // true, true, false.
                attendMembers.forEachIndexed { index, member ->
                    add(ConfMemberItem(member, index < attendMembers.size - 1))
                }
            }

            if (!notAttendMembers.isNullOrEmpty()) {
                if (!optMemberStatusTag) {
                    add(SpacerMemberItem())
                }

                // 未参会成员列表
                add(SectionItem(notAttendTitle, ConfMember.AttendState.Leaved,
                        if (ConfTypeUtils.hasControl(confSession, true)) {
                            if (SpeakerModeUtils.hasSpeakerCandidate(confSession, notAttendMembers)) {
                                3
                            } else {
                                4
                            }
                        } else {
                            0
                        }))

                // Not-attended members are ordered without the speaking list; attended ones are
                // ordered with it.
                SpeakerModeUtils.sortMembers(confSession, notAttendMembers, null, false)

                notAttendMembers.forEachIndexed { index, member ->
                    add(ConfMemberItem(member, index < notAttendMembers.size - 1))
                }
            }
        }
        currentItems = newItems

        // The adapter must hold the new list before the diff's notifications reach it, so
        // updateDataList comes first. Move detection is on because sorting can reorder rows
        // between rebuilds.
        if (useEventBatching && oldItems != null) {
            adapter.updateDataList(newItems)
            DiffUtil.calculateDiff(MemberItemDiffCallback(oldItems, newItems, changedMembers?.filterNotNull()), true)
                    .dispatchUpdatesTo(adapter)
        } else {
            adapter.setDataList(newItems)
        }

        // 创建未参会成员固定TAB
        if (!notAttendMembers.isNullOrEmpty()) {
            // The pinned header is bound once from the layout and reused. It starts hidden, so
            // only updateStickyVisibility shows it.
            if (notAttendSticky == null) {
                val root: View = view ?: return
                root.findViewById<View>(R.id.conf_member_not_attend_sticky)
                        .also {
                            it.visibility = View.GONE

                            val dividerTop = it.findViewById<View>(R.id.conf_member_section_divider_top)
                            dividerTop.visibility = View.VISIBLE

                            val dividerDown = it.findViewById<View>(R.id.conf_member_section_divider_bottom)
                            dividerDown.visibility = View.GONE

                            it.setOnClickListener(this)
                            notAttendSticky = SectionMemberViewHolder(it)
                        }
            }

            // 更新未参会成员数量
            notAttendSticky?.run {
                // The pinned copy is always bound with action 1, whatever action the list's own
                // not-attended header got.
                bindSection(SectionItem(notAttendTitle, ConfMember.AttendState.Leaved,
                        1), this@TeleConfManageDialogFragmentV4)
            }

            updateStickyVisibility()

            // Returns early so the non-empty case keeps the pinned header. The code below only
            // runs when no not-attended members remain.
            return
        }

        notAttendSticky?.run {
            itemView?.let { it.setVisible(false) }
        }

        // Cleared so that if not-attended members appear again, the block above finds and binds
        // the view anew.
        notAttendSticky = null
    }

    private fun refreshMembers(changedMembers: List<ConfMember?>?) {
        // Keeps the adapter's current fold state; without an adapter nothing is rebuilt.
        refreshMembers(changedMembers, memberAdapter?.isCollapsed ?: false)
        // Header buttons are refreshed on every member-driven rebuild because control rights can
        // change with member state.
        refreshHeader()
    }

    private fun refreshHeader() {
        // Without control the mute buttons are hidden and the invite text grows from 14 to 17 dip.
        val canMuteAll = ConfTypeUtils.hasControl(confSession, true)
        muteAllView?.run { setVisible(canMuteAll) }
        unmuteAllView?.run { setVisible(canMuteAll) }
        inviteView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (canMuteAll) 14F else 17F)
    }

    private fun updateStickyVisibility() {
        val recyclerView = memberList ?: return
        val layoutManager = recyclerView.layoutManager ?: return
        val stickyViewHold = notAttendSticky ?: return

        // The cast assumes the LinearLayoutManager set in onCreateView.
        val lastVisibleItem = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        val adapter = memberAdapter ?: return
        val item = adapter.getItem(lastVisibleItem) ?: return

        // The pinned header hides once the last fully visible row is a section header or a member
        // who is not active, meaning the not-attended part has reached the bottom edge. While the
        // bottom row is still an attended member, the pinned header shows.
        val hiddenStickyItem = (item is ConfMemberItem && item.member.attendState != ConfMember.AttendState.Active
                || item is SectionItem)

        stickyViewHold.itemView.visibility = if (hiddenStickyItem) View.GONE else View.VISIBLE
    }

    override fun getPageArgs(): Map<String, String>? {
        return null
    }

    override fun getPageSpmCnt(): String? {
        return "a21hs.b88969478"
    }

    override fun getPageName(): String? {
        return "Meetings_Room_PtcpsList"
    }

    override fun getSourcePageSpm(): String? {
        // Reports this page's own spm as the source spm.
        return getPageSpmCnt()
    }

    override fun getHostFragmentManager(): FragmentManager? {
        // Throws if the fragment is not attached to a manager.
        return requireFragmentManager()
    }

    override fun getAttachedActivity(): Activity? {
        return activity
    }

    override fun onClick(v: View?) {
        // One shared fast-click check covers every button, so a quick second tap on any of them is
        // ignored.
        if (ActivityUtils.isFastClick()) return
        when (v?.id ?: return) {
            R.id.conf_manage_close -> {
                dismissAllowingStateLoss()
            }

            R.id.conf_manage_share -> {
                ClickTracker.trackClickWithSpm(getPageSpmCnt(), "shareMeetingId", null)
                SpeakerModeUtils.showShareDialog(requireActivity(), confSession)
            }

            R.id.conf_manage_invite -> {
                ClickTracker.trackClickWithSpm(getPageSpmCnt(), "invite", null)
                ConfInviteMemberOperation(activity, confSession).execute(null)
            }

            R.id.conf_manage_mute_all -> {
                ClickTracker.trackClickWithSpm(getPageSpmCnt(), "muteAll", null)
                ConfMuteHelper.applyMuteMode(context, confSession, 2)
            }

            R.id.conf_manage_unmute_all -> {
                ClickTracker.trackClickWithSpm(getPageSpmCnt(), "unmuteAll", null)
                ConfMuteHelper.applyMuteMode(context, confSession, 3)
            }

            R.id.conf_member_not_attend_sticky -> {
                // Marks the header at index 0 with action 1 (expand), folds the attended rows, and
                // then shows the list from the top, the not-attended rows right below that header.
                memberAdapter?.run {
                    (getItem(0) as? SectionItem)?.action = 1
                    isCollapsed = false
                }
                memberList?.scrollToPosition(0)
            }

            R.id.conf_member_search_btn -> {
                val fragment = childFragmentManager.findFragmentById(R.id.conf_member_search_host)
                // Adds the search fragment only when none is present, so repeated taps cannot
                // stack copies. The back-stack entry is what the key listener in onCreateDialog
                // pops.
                if (fragment == null || !fragment.isAdded) {
                    childFragmentManager.beginTransaction()
                            .add(R.id.conf_member_search_host, TeleConfMemberSearchFragment
                                    .newInstance(confSession))
                            .addToBackStack(null)
                            .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onMemberAdd(member: ConfMember?) {
        // With no controller (batching off, or the session was not running), or with a null
        // member, the list is rebuilt at once instead of queued.
        if (eventController == null || member == null) {
            refreshMembers(null)
        } else {
            eventController?.add(EventItem(MemberOp.ADD, member))
        }
    }

    override fun onMemberRemove(member: ConfMember?) {
        if (eventController == null || member == null) {
            refreshMembers(null)
        } else {
            eventController?.add(EventItem(MemberOp.REMOVE, member))
        }
    }

    override fun onMemberStateChange(change: ConfMember.StateChangeEvent?) {
        // A null event or a null member forces an immediate full rebuild with no changed-member
        // hint.
        if (change == null || eventController == null || change.member == null) {
            refreshMembers(null)
        } else {
            eventController?.add(EventItem(MemberOp.CHANGE, change.member))
        }
    }

    override fun onListExpandStateChange() {
        // Without batching every member row is always in the list, so only a redraw is needed, not
        // a rebuild.
        if (!useEventBatching) {
            memberAdapter?.notifyDataSetChanged()
        } else {
            val controller = eventController
            if (controller == null) {
                refreshMembers(null)
            } else {
                // emitNow flushes the queue at once, so the fold change is not held back by the
                // batching interval. The flush then rebuilds with the adapter's current
                // isCollapsed.
                controller.add(EventItem(MemberOp.EXPAND, null))
                controller.emitNow()
            }
        }
    }

    private fun adjustBottomSheet(view: View?) {
        if (view == null) return
        if (view.parent == null) return
        val bottomSheet = findBottomSheet(this, view)
        // The parent's height becomes both the sheet's peek height and this view's height, so the
        // sheet opens at the parent's full height. The transparent background lets the layout's
        // own background show.
        val peekHeight = (view.parent as View).height
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            val behavior = getBottomSheetBehavior(bottomSheet)
            behavior?.peekHeight = peekHeight
        }
        view.layoutParams.height = peekHeight
    }

    /**
     * EXPAND events carry a null member; the flush callback ignores the member of every event
     * except CHANGE.
     */
    private class EventItem(
            internal val op: MemberOp,
            internal val member: ConfMember?)

    private enum class MemberOp { ADD, REMOVE, CHANGE, EXPAND }
}
