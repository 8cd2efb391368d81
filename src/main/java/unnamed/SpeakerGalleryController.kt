/*
 * Decides whether the speaker-mode gallery is shown inside the parent fragment and adds or removes
 * it as a child fragment. Member, node-count, collaborative-mode, fold, orientation and setting
 * events all read the layout mode and call refreshLayout. refreshLayout works out whether the
 * gallery should be shown, then adds it under the tag "speaker_gallery" or removes it. mContext
 * and mParentFragment must be set before resume or any callback runs. resume registers the
 * listeners and pause removes them.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.support.v4.app.Fragment
import android.view.ViewGroup
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.MemberNodeManager
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.moban.interfaces.OnConfigurationChangedListener
import com.alibaba.android.teleconf.mozi.fragment.speaker.gallery.MoziVideoConfRunningSpeakerModeGalleryFragment
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager

internal class SpeakerGalleryController : IConfSession.MemberListener, MemberNodeManager.MemberNodeRangeListener, ISuspendable, OnConfigurationChangedListener, FoldStatusManager.OnFoldStatusChangedListener, OnSettingChangedListener, ICollaborativeManager.CollaborativeChangedListener, ICollaborativeManager.ModeChangeListener {

    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException, so
     * it must be set before the first refresh.
     */
    internal lateinit var mContext: Context

    internal lateinit var mParentFragment: Fragment

    internal var container: ViewGroup? = null

    internal var session: IConfSession? = null

    /**
     * When true, a half-folded device can force the gallery on, and fold-status events are also
     * listened for.
     */
    internal var foldStatusEnabled: Boolean = false

    /**
     * Null until the first configuration change, so the first change always refreshes.
     */
    private var lastOrientation: Int? = null

    /**
     * A single gallery fragment is created on first use and reused each time it is added again.
     */
    private val speakerGalleryLazy by lazy {
        MoziVideoConfRunningSpeakerModeGalleryFragment()
    }

    override fun onMemberNodeListSizeChanged(changeRange: ChangeRange, addedMemberNodes: MutableList<MemberNode>, removedMemberNodes: MutableList<MemberNode>) {
        // The layout mode is read through load(LayoutMode.FourGrid); with no LayoutModeSetting
        // this is null, which refreshLayout treats the same as a non-Speaker mode.
        refreshLayout(getPageLayoutSetting()?.load(LayoutMode.FourGrid))
    }

    /**
     * Range changes that keep the node count do not affect whether the gallery is shown.
     */
    override fun onMemberNodeListRangeChanged(changeRange: ChangeRange) {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only an orientation change triggers a refresh; other configuration changes are ignored.
        if (lastOrientation == null || lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation
            refreshLayout(getPageLayoutSetting()?.load(LayoutMode.FourGrid))
        }
    }

    override fun onMemberAdd(conMember: ConfMember?) {
        refreshLayout(getPageLayoutSetting()?.load(LayoutMode.FourGrid))
    }

    override fun onMemberRemove(conMember: ConfMember?) {
        refreshLayout(getPageLayoutSetting()?.load(LayoutMode.FourGrid))
    }

    override fun onMemberStateChange(stateChange: ConfMember.StateChangeEvent?) {
        refreshLayout(getPageLayoutSetting()?.load(LayoutMode.FourGrid))
    }

    override fun onModeChange(collaborativeMode: Int) {
        refreshLayout(getPageLayoutSetting()?.load(LayoutMode.FourGrid))
    }

    override fun onColChanged(oldColumn: CollaborativeInfo2?, newColumn: CollaborativeInfo2?) {
        refreshLayout(getPageLayoutSetting()?.load(LayoutMode.FourGrid))
    }

    override fun onFoldStatusChanged(isHalfFolding: Boolean) {
        refreshLayout(getPageLayoutSetting()?.load(LayoutMode.FourGrid))
    }

    override fun onSettingChanged(key: TeleSettingKey, value: Any?) {
        // A PageLayoutMode change uses the new value directly. A HideNotJoinedMember change
        // reloads the stored mode. Any other key returns without refreshing.
        val layoutMode = if (key == TeleSettingKey.PageLayoutMode && value is LayoutMode) {
            value
        } else if (key == TeleSettingKey.HideNotJoinedMember) {
            getPageLayoutSetting()?.load(LayoutMode.FourGrid)
        } else {
            return
        }
        refreshLayout(layoutMode)
    }

    private fun refreshLayout(layoutMode: LayoutMode?) {
        // childFragmentManager cannot be used while the parent is detached, so events that arrive
        // then are dropped.
        if (!mParentFragment.isAdded) return
        val collaborativeManager = CollaborativeModeManager.getInstance(session)
        val inImmersiveMode = collaborativeManager != null && collaborativeManager.isCollaborativeEnabled && collaborativeManager.isCollaborativeActive
        val memberNodeCount = MemberNodeManager.getInstance(session)?.memberNodeCount ?: 0
        // For example, 3 member nodes, Speaker layout and no active collaborative mode give true;
        // 2 nodes, or any non-Speaker mode, give false.
        val shouldShowSpeaker = !inImmersiveMode && memberNodeCount > 2 && layoutMode == LayoutMode.Speaker
        val isInBackground = !ActivityStack.isAppForeground(mContext)
        // The gallery is also hidden while the app is in the background.
        var shouldShow = shouldShowSpeaker && !isInBackground
        // With fold support, a half-folded device with more than two nodes shows the gallery even
        // in FourGrid, in collaborative mode or in the background; for example FourGrid, 3 nodes
        // and half-folding give true.
        if (foldStatusEnabled) {
            if (!shouldShow) {
                val foldStatusManager = FoldStatusManager.getInstance(session)
                shouldShow = foldStatusManager != null && foldStatusManager.halfFolding && memberNodeCount > 2
            } else {
                shouldShow = true
            }
        }

        if (shouldShow) {
            // The tag lookup stops each event from replacing a gallery that is already attached.
            if (mParentFragment.childFragmentManager.findFragmentByTag("speaker_gallery") == null) {
                mParentFragment.childFragmentManager.beginTransaction()
                        .replace(R.id.layout_speaker_mode_gallery, getSpeakerGallery(), "speaker_gallery")
                        .commitAllowingStateLoss()
            }
        } else {
            val fragment = mParentFragment.childFragmentManager.findFragmentByTag("speaker_gallery")
            if (fragment != null) {
                mParentFragment.childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
        }
    }

    override fun resume(resumeContext: IResumeContext?) {
        // These two registrations pair with the removals in pause.
        MemberNodeManager.getInstance(session)?.addMemberNodeRangeListener(this)
        getPageLayoutSetting()?.addSettingChangedListener(this)
        // With fold support, the mode and fold listeners are added before the first refresh;
        // without it, the refresh runs first and only the mode listener is added.
        if (foldStatusEnabled) {
            CollaborativeModeManager.getInstance(session)?.addModeChangeListener(this)
            FoldStatusManager.getInstance(session)?.addOnFoldStatusChangedListener(this)
            refreshLayout(getPageLayoutSetting()?.load(LayoutMode.FourGrid))
        } else {
            refreshLayout(getPageLayoutSetting()?.load(LayoutMode.FourGrid))
            CollaborativeModeManager.getInstance(session)?.addModeChangeListener(this)
        }
    }

    override fun pause(pauseContext: IPauseContext?) {
        MemberNodeManager.getInstance(session)?.removeMemberNodeRangeListener(this)
        getPageLayoutSetting()?.removeSettingChangedListener(this)
        // The mode listener is removed in both cases, matching resume, which adds it either way.
        CollaborativeModeManager.getInstance(session)?.removeModeChangeListener(this)
        if (foldStatusEnabled) {
            FoldStatusManager.getInstance(session)?.removeOnFoldStatusChangedListener(this)
        }
    }

    private fun getPageLayoutSetting(): LayoutModeSetting? {
        // A missing setting, or one of another type, gives null, which keeps the gallery hidden
        // unless half-folding forces it on.
        return SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode) as? LayoutModeSetting
    }

    private fun getSpeakerGallery(): Fragment {
        return speakerGalleryLazy
    }

    companion object {}

}
