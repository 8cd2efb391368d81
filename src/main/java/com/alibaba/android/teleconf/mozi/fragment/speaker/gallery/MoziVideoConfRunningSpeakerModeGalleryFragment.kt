/*
 * Hosts the speaker-mode gallery panel. It puts a child content fragment into the gallery
 * container and a header view into the speaking-member tip container. A tow bar lets the user drag
 * or tap to move a GalleryExpandAnimator between progress values. The animator is rebuilt from the
 * bound containers after setup and on configuration changes. The background style follows
 * landscape orientation and, on devices that support half folding, the fold status from
 * FoldStatusManager. Fold listeners are added in onStart and removed in onStop; shared
 * speaker-mode data listeners are added in onResume and removed in onPause.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.gallery

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeSharedData
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager
import com.alibaba.android.teleconf.mozi.view.TeleConfHeaderView

import kotlin.math.abs

import unnamed.ActivityStack
import unnamed.ConfFeatureSwitches
import unnamed.GalleryExpandAnimator
import unnamed.GrayUtils2
import unnamed.R
import unnamed.ResourceUtils

class MoziVideoConfRunningSpeakerModeGalleryFragment: DingtalkBaseFragment(), SpeakerModeSharedData.OnSpeakerModeSharedDataChangedListener, FoldStatusManager.OnFoldStatusChangedListener {

    private var rootLayout: ViewGroup? = null

    private var contentContainer: ViewGroup? = null

    private var galleryContainer: ViewGroup? = null

    private var speakingMemberTipContainer: ViewGroup? = null

    private var towBarHotArea: ViewGroup? = null

    private var towBar: View? = null

    private var towArrow: IconFontTextView? = null

    private var headerView: TeleConfHeaderView? = null

    /**
     * Lazy, so the child fragment is only built when no fragment with GALLERY_CONTENT_TAG is
     * already attached.
     */
    private val galleryContentLazy = lazy { MoziVideoConfRunningSpeakerModeGalleryContentFragment() }

    private var confSession: IConfSession? = null

    private var layoutHelper: GalleryExpandAnimator? = null

    private var foldable = false

    /**
     * Stays at Integer.MAX_VALUE until onActivityCreated reads the real slop, so a touch before
     * then can never start a drag.
     */
    private var touchSlop = Integer.MAX_VALUE

    /**
     * Read once when the fragment is constructed, not on each rebuild of the animator.
     */
    private val useHotAreaHeight = ConfFeatureSwitches.isFixGalleryAnimationHeightEnabled()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tele_video_conf_running_speaker_mode_gallery_v2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //准备数据
        confSession = ConfEngine.getInstance().confSession
        foldable = GrayUtils2.isHalfFoldSupported(confSession)
        //绑定视图
        rootLayout = view.findViewById(R.id.layout_root)
        contentContainer = view.findViewById(R.id.content)
        galleryContainer = view.findViewById(R.id.gallery_container)
        speakingMemberTipContainer = view.findViewById(R.id.speaking_member_tip_container)
        towBarHotArea = view.findViewById(R.id.tow_bar_hot_area)
        towArrow = view.findViewById(R.id.tow_arrow)
        towBar = view.findViewById(R.id.tow_bar)
        //配置视图
        towArrow!!.visibility = View.GONE
        towBar!!.visibility = View.VISIBLE
        towBarHotArea?.apply {
            setOnTouchListener(object : View.OnTouchListener {
                // These fields live as long as the listener and carry state from one event of a
                // gesture to the next.
                private var downY = 0F
                private var currentY = 0F
                private var dragging = false
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downY = event.rawY
                            // Snapshots the current progress as the base that later dragBy offsets
                            // are applied to.
                            layoutHelper?.apply { startProgress = progress }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            currentY = event.rawY
                            // A drag starts only once the finger is at least touchSlop from the
                            // down point; with a slop of 8 px, a 5 px wobble still counts as a
                            // tap.
                            if (!dragging && abs(currentY - downY) >= touchSlop) {
                                dragging = true
                            }
                            if (dragging) {
                                // When no animator exists yet, the event is consumed and nothing
                                // moves.
                                layoutHelper?.dragBy(currentY - downY)?: return true
                            }
                        }
                        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                            currentY = event.rawY
                            // A gesture that never passed the slop is handled as a tap via
                            // animateToggle(true); a drag first applies the final offset, then
                            // settles with animateToggle(false).
                            if (!dragging) {
                                layoutHelper?.animateToggle(true)
                            } else {
                                layoutHelper?.dragBy(currentY - downY)
                                layoutHelper?.animateToggle(false)
                            }
                            // Reset so the next gesture starts as a potential tap.
                            dragging = false
                        }
                    }
                    // Every event is consumed so the hot area keeps receiving MOVE and UP after
                    // DOWN.
                    return true
                }
            })
        }
        // Created here but only given the session and attached to its container in
        // onActivityCreated.
        headerView = GalleryTeleConfHeaderView(requireContext())
        // On foldable devices the style is applied later, once the fold status can be read.
        if (!foldable) {
            updateContentStyle()
        }
        // The shared animator state is set to 0 here and again in onDestroy.
        GalleryAnimatorState.getInstance(ConfEngine.getInstance().confSession)?.setState(0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateContentStyle()
        // While half folded, the current animator is kept instead of being rebuilt.
        if (foldable) {
            val foldStatusManager = FoldStatusManager.getInstance(confSession) ?: return
            if (foldStatusManager.halfFolding) {
                return
            }
        }
        updateLayoutHelper()
    }

    private fun updateLayoutHelper() {
        // The old animation is cancelled first so the replaced animator stops driving the views.
        layoutHelper?.cancelAnimation()
        // Before onViewCreated binds these views, no animator is built.
        if (contentContainer == null || galleryContainer == null || speakingMemberTipContainer == null) {
            return
        }
        // The hot area height is passed only when the feature switch is on and layout params
        // exist; otherwise it is 0.
        val hotAreaHeight: Int = if (useHotAreaHeight && towBarHotArea?.layoutParams != null) {
            towBarHotArea!!.layoutParams.height
        } else {
            0
        }
        layoutHelper = GalleryExpandAnimator(contentContainer!!, galleryContainer!!, speakingMemberTipContainer!!, towBar!!, towArrow!!, hotAreaHeight)
    }

    private fun updateContentStyle() {
        // Landscape that is not half folded gives transparent backgrounds, progress 1 and a hidden
        // hot area. Every other case falls through to the opaque control color with the hot area
        // visible.
        if (ActivityStack.isLandscape(context)) {
            // On a foldable device the transparent style only applies when it is not half folded
            val useTransparent = if (foldable) {
                val foldStatusManager = FoldStatusManager.getInstance(confSession)
                // If no FoldStatusManager exists, a foldable device falls back to the opaque
                // style.
                foldStatusManager != null && !foldStatusManager.halfFolding
            } else {
                true
            }
            if (useTransparent) {
                contentContainer?.setBackgroundColor(Color.TRANSPARENT)
                towBarHotArea?.setBackgroundColor(Color.TRANSPARENT)
                layoutHelper?.setProgress(1F)
                towBarHotArea?.visibility = View.GONE
                return
            }
        }
        contentContainer?.setBackgroundColor(ResourceUtils.getColor(R.color.conf_control_bg_color))
        towBarHotArea?.setBackgroundColor(ResourceUtils.getColor(R.color.conf_control_bg_color))
        towBarHotArea?.visibility = View.VISIBLE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The tag check stops a second content fragment from being added when the fragment is
        // recreated with its children restored.
        if (fragmentManager.findFragmentByTag(GALLERY_CONTENT_TAG) == null) {
            fragmentTransaction.replace(R.id.gallery_container, galleryContentLazy.value, GALLERY_CONTENT_TAG)
        }
        // Allows the commit even if state has already been saved.
        fragmentTransaction.commitAllowingStateLoss()
        headerView?.apply {
            setConfSession(confSession)
            speakingMemberTipContainer?.addView(this)
        }
        if (foldable) {
            // Runs before updateLayoutHelper, so the setProgress in the style code has no animator
            // to act on yet; the progress is set explicitly below.
            updateContentStyle()
        }
        updateLayoutHelper()
        layoutHelper?.setProgress(1F)
    }

    override fun onStart() {
        super.onStart()
        if (foldable) {
            FoldStatusManager.getInstance(confSession)?.apply {
                // Applies the current fold status right away, so the style is correct before any
                // change is reported.
                onFoldStatusChanged(halfFolding)
                addOnFoldStatusChangedListener(this@MoziVideoConfRunningSpeakerModeGalleryFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeListener in onPause, so visibility callbacks only arrive while
        // resumed.
        confSession?.let { SpeakerModeSharedData.getInstance(it) }?.addListener(this)
    }

    override fun onPause() {
        super.onPause()
        confSession?.let { SpeakerModeSharedData.getInstance(it) }?.removeListener(this)
        layoutHelper?.cancelAnimation()
    }

    override fun onStop() {
        super.onStop()
        if (foldable) {
            FoldStatusManager.getInstance(confSession)?.apply {
                removeOnFoldStatusChangedListener(this@MoziVideoConfRunningSpeakerModeGalleryFragment)
            }
        }
    }

    override fun onFoldStatusChanged(isHalfFolding: Boolean) {
        updateContentStyle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        layoutHelper?.apply {
            // Detaches the layout listeners from the three containers' view tree observers before
            // the views go away.
            GalleryExpandAnimator.removeLayoutListener(contentLayout.viewTreeObserver, contentLayoutListener)
            GalleryExpandAnimator.removeLayoutListener(expandContentContainer.viewTreeObserver, expandListener)
            GalleryExpandAnimator.removeLayoutListener(collapseContentContainer.viewTreeObserver, collapseListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        layoutHelper?.apply {
            // Snaps progress to the nearer end: 0.6 becomes 1, 0.4 becomes 0, and exactly 0.5
            // becomes 1.
            setProgress(if (progress >= 0.5F) 1F else 0F)
            layoutReady = false
        }
        speakingMemberTipContainer?.removeAllViews()
        GalleryAnimatorState.getInstance(ConfEngine.getInstance().confSession)?.setState(0)
    }

    override fun onGalleryVisibilityChanged(visible: Boolean) {
        // The whole root is hidden or shown, not just the gallery area.
        rootLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The tag used both to find and to add the child content fragment.
         */
        private const val GALLERY_CONTENT_TAG = "speaker_gallery_content"
    }

}
