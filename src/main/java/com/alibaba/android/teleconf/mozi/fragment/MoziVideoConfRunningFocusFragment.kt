/*
 * Hosts one of two child screens in a conference view and swaps between them as state changes. The
 * speaker-mode child is shown when the page layout is Speaker, no local focus is set and there are
 * at least two members; otherwise the focus child is shown. refreshFragment makes that choice,
 * points the session's FocusManager at the local or remote focus node, sets the gallery's
 * visibility and replaces the child in layout_root with a slide animation. Local-focus, member and
 * fold callbacks are registered in onResume and removed in onPause, and each of them re-runs
 * refreshFragment.
 */
package com.alibaba.android.teleconf.mozi.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.moziapp.extra.FocusManager
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeLocalFocusManager
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeRemoteFocusManager
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeSharedData
import com.alibaba.android.teleconf.mozi.fragment.speaker.vad.MoziVideoConfRunningSpeakerModeVadFragment
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode
import com.alibaba.android.teleconf.mozi.v3.conf.running.IBackPressConsumer
import com.alibaba.android.teleconf.mozi.v3.conf.running.IFullScreenConsumer
import com.alibaba.android.teleconf.mozi.v3.conf.running.preview.fragment.TeleConfRunningFocusFragment

import unnamed.AppResources9
import unnamed.ConfFeatureSwitches
import unnamed.ConfMemberUtils
import unnamed.GrayUtils2
import unnamed.LayoutModeSetting
import unnamed.Logger7
import unnamed.SettingManager

class MoziVideoConfRunningFocusFragment : DingtalkBaseFragment(), IConfSession.MemberListener, SpeakerModeLocalFocusManager.OnLocalFocusChangedListener, FoldStatusManager.OnFoldStatusChangedListener, IBackPressConsumer, IFullScreenConsumer {
    /**
     * Child now shown, compared by identity with the two lazy instances so that a replace is
     * committed only when the choice changes.
     */
    private var currentFragment: Fragment? = null
    private var confSession: IConfSession? = null
    /**
     * Read once in onActivityCreated; when true, gallery visibility also depends on the
     * half-folded state.
     */
    private var isFoldEnabled = false
    /**
     * Created once and reused on every switch, which is what lets refreshFragment compare children
     * by identity.
     */
    private val speakerModeFragment by lazy {
        MoziVideoConfRunningSpeakerModeVadFragment()
    }
    private val focusFragment by lazy {
        TeleConfRunningFocusFragment()
    }

    /**
     * No layout resource is given; onCreateView builds the root view in code.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    /**
     * A bare FrameLayout with id layout_root is the container in which refreshFragment replaces
     * children.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = FrameLayout(inflater.context)
        layout.id = AppResources9.id.layout_root
        return layout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        confSession = ConfEngine.getInstance().currentSession
        isFoldEnabled = GrayUtils2.isHalfFoldSupported(confSession)
        // Cleared so that the first refreshFragment never matches its target and always commits
        // the initial child.
        currentFragment = null
        refreshFragment()
    }

    private fun refreshFragment() {
        val setting = SettingManager.getSetting(confSession, TeleSettingKey.PageLayoutMode)

        var targetFragment: Fragment
        var isHalfFolding = false

        // Only a stored Speaker layout takes this branch; with nothing stored the load default is
        // FourGrid, which falls to the else branch, as does a missing or non-LayoutModeSetting
        // value.
        if (setting is LayoutModeSetting && setting.load(LayoutMode.FourGrid) === LayoutMode.Speaker) {
            val localFocusManager = confSession?.let { SpeakerModeLocalFocusManager.getInstance(it) }
            val localFocusNode = localFocusManager?.focus
            val remoteFocusManager = confSession?.let { SpeakerModeRemoteFocusManager.getInstance(it) }
            val remoteFocusNode = remoteFocusManager?.getFocus()
            val memberCount: Int
            // A feature switch picks how members are counted; a null session gives 0 in the
            // fallback count.
            if (ConfFeatureSwitches.isFocusFeatureEnabled()) {
                memberCount = ConfMemberUtils.getMemberCount(confSession)
            } else {
                memberCount = confSession?.getMemberList(null)?.size ?: 0
            }
            // Example: Speaker layout, no local focus and 3 members gives the speaker child with
            // the remote focus node. With 1 member or a local focus, the focus child is shown with
            // the local node, which may be null.
            if (localFocusNode != null || memberCount <= 1) {
                // 已对焦本地时
                targetFragment = focusFragment
                if (!isFoldEnabled) {
                    val sharedData = confSession?.let { SpeakerModeSharedData.getInstance(it) }
                    sharedData?.setGalleryVisible(false)
                }
                // The FocusManager node is written on every call, even when the shown child does
                // not change.
                val focusManager = FocusManager.getInstance(confSession)
                focusManager?.focusNode = localFocusNode
            } else {
                targetFragment = speakerModeFragment
                // With folding enabled, the speaker child always shows the gallery; the fold check
                // below can only turn it on.
                if (isFoldEnabled) {
                    isHalfFolding = true
                } else {
                    val sharedData = confSession?.let { SpeakerModeSharedData.getInstance(it) }
                    sharedData?.setGalleryVisible(true)
                }
                val focusManager = FocusManager.getInstance(confSession)
                focusManager?.focusNode = remoteFocusNode
            }
        } else {
            if (!isFoldEnabled) {
                val sharedData = confSession?.let { SpeakerModeSharedData.getInstance(it) }
                sharedData?.setGalleryVisible(false)
            }
            targetFragment = focusFragment
        }
        // With folding enabled, this single call decides gallery visibility. For example, the
        // focus child while half-folded shows the gallery, and the focus child while flat hides
        // it.
        if (isFoldEnabled) {
            val foldStatusManager = FoldStatusManager.getInstance(confSession)
            if (foldStatusManager != null && foldStatusManager.halfFolding) {
                isHalfFolding = true
            }
            val sharedData = confSession?.let { SpeakerModeSharedData.getInstance(it) }
            sharedData?.setGalleryVisible(isHalfFolding)
        }
        // Returning only after the fold-based gallery update, so that state follows a fold
        // change even while the shown child stays.
        if (currentFragment === targetFragment) {
            return
        }

        // Set before committing, so any later refresh sees the new target and returns early.
        currentFragment = targetFragment
        val transaction = childFragmentManager.beginTransaction()
        // Entering the focus child and returning to the speaker child use mirrored slide sets; the
        // last two ids are the pop animations.
        if (targetFragment === focusFragment) {
            Logger7.info(TAG, "refreshFragment: changing to largeNodeFragment")
            transaction.setCustomAnimations(AppResources9.anim.right_in, AppResources9.anim.left_out, AppResources9.anim.left_in, AppResources9.anim.right_out)
        } else {
            Logger7.info(TAG, "refreshFragment: changing to vadFragment")
            transaction.setCustomAnimations(AppResources9.anim.left_in, AppResources9.anim.right_out, AppResources9.anim.right_in, AppResources9.anim.left_out)
        }
        // commitAllowingStateLoss lets the replace go through even after the host state was saved,
        // instead of throwing.
        transaction
                .replace(AppResources9.id.layout_root, targetFragment, "fragment_mozi_running_focus_content")
                .commitAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        // Listeners are added here and removed in onPause, so refreshes are driven only while the
        // fragment is resumed.
        confSession?.let { SpeakerModeLocalFocusManager.getInstance(it) }?.addListener(this)
        confSession?.addMemberListener(this)
        if (isFoldEnabled) {
            val foldStatusManager = FoldStatusManager.getInstance(confSession)
            if (foldStatusManager != null) {
                foldStatusManager.addOnFoldStatusChangedListener(this)
                // Called once directly to catch up on any fold change made while paused; this also
                // re-runs refreshFragment.
                onFoldStatusChanged(foldStatusManager.halfFolding)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        confSession?.let { SpeakerModeLocalFocusManager.getInstance(it) }?.removeListener(this)
        confSession?.removeMemberListener(this)
        if (isFoldEnabled) {
            val foldStatusManager = FoldStatusManager.getInstance(confSession)
            foldStatusManager?.removeOnFoldStatusChangedListener(this)
        }
    }

    override fun onLocalFocusChanged() {
        refreshFragment()
    }

    override fun onMemberAdd(conferenceMember: ConfMember?) {
        refreshFragment()
    }

    override fun onMemberRemove(conferenceMember: ConfMember?) {
        refreshFragment()
    }

    /**
     * Only Attend state changes trigger a refresh; other state changes and a null event are
     * ignored.
     */
    override fun onMemberStateChange(change: ConfMember.StateChangeEvent?) {
        if (change?.stateType == ConfMember.StateType.Attend) {
            refreshFragment()
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is offered to the focus child only while it is shown; returning false leaves
        // handling to the caller.
        if (currentFragment === focusFragment) {
            return focusFragment.onBackPressed()
        }
        return false
    }

    /**
     * Forwards to the parent fragment when it implements IFullScreenConsumer; otherwise the
     * request is dropped.
     */
    override fun toggleFullScreen() {
        (parentFragment as? IFullScreenConsumer)?.toggleFullScreen()
    }

    /**
     * The flag is not used; refreshFragment reads halfFolding from FoldStatusManager itself.
     */
    override fun onFoldStatusChanged(isHalfFolding: Boolean) {
        refreshFragment()
    }

    companion object {
        private const val TAG = "MoziVideoConfRunningFocusFragment"
    }
}
