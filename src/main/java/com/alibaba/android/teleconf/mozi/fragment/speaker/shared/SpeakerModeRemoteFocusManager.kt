/*
 * Picks the node shown on the main screen from three tracked members: the speaker set by focus
 * commands, the active screen publisher found through member state events, and the pinned member
 * from collaborative mode. The first non-null of pinned, published and attended is mapped to a top
 * node by SpeakerLayoutUtils.findTopNode. Listeners are registered once the conference reaches
 * Running, and removed when it ends. With the gray switch on, the node is cached and listeners
 * hear only real node changes; with it off, they hear every tracked member change and getFocus
 * recomputes the node on each call.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.shared

import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager
import java.util.LinkedList
import unnamed.CollaborativeInfo2
import unnamed.CollaborativeModeManager
import unnamed.ConfSelfHelper
import unnamed.FocusCommandHandler
import unnamed.MemberNode
import unnamed.SessionExtension
import unnamed.SpeakerLayoutUtils
import unnamed.TopScreenCastNodePriority

/**
 * 这个类用来管理「主屏焦点」，其中包含 3 个概念：
 *  - attendedMember 发言人
 *  - publishedMember 共享者
 *  - pinnedMember 固定窗口
 *
 * 如果固定窗口有内容，那么主屏显示固定窗口；
 * 否则，如果共享者有内容，那么主屏显示共享者；
 * 否则主屏显示发言人。
 *
 * 还有一个 [commandReceiver] 负责接收焦点命令。
 */
class SpeakerModeRemoteFocusManager : SessionExtension(),
    IConfSession.MemberListener,
    ICollaborativeManager.CollaborativeChangedListener {

    companion object {
        @JvmStatic
        fun getInstance(session: IConfSession): SpeakerModeRemoteFocusManager {
            return getOrCreate(session, SpeakerModeRemoteFocusManager::class.java) as SpeakerModeRemoteFocusManager
        }
    }

    private var attendedMember: ConfMember? = null
    private var publishedMember: ConfMember? = null
    private var pinnedMember: ConfMember? = null
    /**
     * Kept in a field so onEnded can unregister the same receiver instance that registerListeners
     * registered.
     */
    private var commandReceiver: FocusCommandHandler? = null

    /**
     * 主屏显示的节点
     */
    private var focus: MemberNode? = null
    private val listeners: MutableList<OnRemoteFocusChangedListener> = LinkedList()
    /**
     * 灰度开关 FIX_SPEAKER_SCREENCAST_COMPETE
     */
    private val screencastCompeteFixed = lazy { session.sessionConfig.getProperty(SessionConfig.GrayKey.FIX_SPEAKER_SCREENCAST_COMPETE) }

    fun addListener(listener: OnRemoteFocusChangedListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: OnRemoteFocusChangedListener) {
        listeners.remove(listener)
    }

    private fun updateAttendedMember(member: ConfMember?) {
        if (isScreencastCompeteFixed()) {
            this.attendedMember = member
            recomputeFocus()
        } else {
            // Switch off: only the member itself is compared, so listeners are notified even when
            // the resulting top node stays the same.
            if (attendedMember != member) {
                attendedMember = member
                notifyFocusChanged()
            }
        }
    }

    private fun updatePublishedMember(member: ConfMember?) {
        if (isScreencastCompeteFixed()) {
            this.publishedMember = member
            recomputeFocus()
        } else {
            if (publishedMember != member) {
                publishedMember = member
                notifyFocusChanged()
            }
        }
    }

    private fun updatePinnedMember(member: ConfMember?) {
        if (isScreencastCompeteFixed()) {
            this.pinnedMember = member
            recomputeFocus()
        } else {
            if (pinnedMember != member) {
                pinnedMember = member
                notifyFocusChanged()
            }
        }
    }

    private fun notifyFocusChanged() {
        for (listener in listeners) {
            listener.onRemoteFocusChanged()
        }
    }

    private fun resolveFocusMember(): ConfMember? {
        // Priority is pinned, then published, then attended; for example, with no pin, publisher A
        // and speaker B, the focus member is A.
        return pinnedMember ?: return publishedMember ?: return attendedMember
    }

    private fun recomputeFocus() {
        val root = SpeakerLayoutUtils.findTopNode(
            session,
            resolveFocusMember(),
            TopScreenCastNodePriority()
        )
        setFocus(root)
    }

    private fun setFocus(newFocus: MemberNode?) {
        // The equality check stops repeated recomputes that yield the same node from notifying
        // listeners again.
        if (focus != newFocus) {
            focus = newFocus
            notifyFocusChanged()
        }
    }

    fun getFocus(): MemberNode? {
        // With the switch off, recomputeFocus is never called, so the focus field stays stale and
        // the node is computed fresh here instead.
        return if (isScreencastCompeteFixed()) {
            focus
        } else {
            SpeakerLayoutUtils.findTopNode(session, resolveFocusMember(), TopScreenCastNodePriority())
        }
    }

    override fun attach(session: IConfSession?) {
        super.attach(session)
        // Registration waits for the Running state, and the Ended state undoes it through onEnded.
        session?.addConfStateListener(object : IConfSession.ConfStateListener {
            override fun onStateChange(oldState: IConfSession.ConfState?, newState: IConfSession.ConfState?) {
                if (newState == IConfSession.ConfState.Running) {
                    registerListeners()
                } else if (newState == IConfSession.ConfState.Ended) {
                    onEnded()
                }
            }
        })
        // Covers attaching when the conference is already running, since no state change to
        // Running would arrive then.
        if (session?.state === IConfSession.ConfState.Running) {
            registerListeners()
        }
    }

    private fun registerListeners() {
        // A new receiver is created on each call; it records the speaker before the base handler
        // applies the focus.
        commandReceiver = object : FocusCommandHandler() {
            override fun applyFocus(session: IConfSession, speakerMember: ConfMember?) {
                updateAttendedMember(speakerMember)
                super.applyFocus(session, speakerMember)
            }
        }
        session?.registerCommandReceiver(commandReceiver)

        // 发言人
        updateAttendedMember(ConfSelfHelper.getAttendedMember(session))

        // 共享者
        session?.addMemberListener(this)
        // The member listener is added before the first lookup, so a publish change after this
        // point still reaches onMemberStateChange.
        updatePublishedMember(findActiveSpeaker())


        // 固定窗口
        CollaborativeModeManager.getInstance(session)
            ?.addCollaborativeListener(this)
        // The initial pin comes from the collaborative self node; later changes arrive through
        // onColChanged.
        updatePinnedMember(
            CollaborativeModeManager.getInstance(session)
                ?.getSelfNode()
                ?.getMember()
        )
    }

    /**
     * Undoes the registrations from registerListeners; the three tracked members keep their last
     * values.
     */
    override fun onEnded() {
        session?.unregisterCommandReceiver(commandReceiver)
        session?.removeMemberListener(this)
        CollaborativeModeManager.getInstance(session)
            ?.removeCollaborativeListener(this)
    }

    /**
     * Only the new info matters; a null newInfo or member clears the pin, which lets the publisher
     * or speaker take focus.
     */
    override fun onColChanged(oldInfo: CollaborativeInfo2?, newInfo: CollaborativeInfo2?) {
        updatePinnedMember(
            newInfo?.getMember()
        )
    }

    override fun onMemberAdd(member: ConfMember?) {
    }

    override fun onMemberRemove(member: ConfMember?) {
    }

    override fun onMemberStateChange(memberState: ConfMember.StateChangeEvent?) {
        // Both publish and attend changes can change what ActiveScreenPublishedFilter matches, so
        // either one triggers a new lookup; other state types are ignored.
        if (memberState?.getStateType() == ConfMember.StateType.Publish) {
            updatePublishedMember(
                findActiveSpeaker()
            )
        } else if (memberState?.getStateType() == ConfMember.StateType.Attend) {
            updatePublishedMember(
                findActiveSpeaker()
            )
        }
    }

    private fun findActiveSpeaker(): ConfMember? {
        return session.getMember(ActiveScreenPublishedFilter)
    }

    private fun isScreencastCompeteFixed(): Boolean {
        return screencastCompeteFixed.value
    }

    interface OnRemoteFocusChangedListener {
        fun onRemoteFocusChanged()
    }
}
