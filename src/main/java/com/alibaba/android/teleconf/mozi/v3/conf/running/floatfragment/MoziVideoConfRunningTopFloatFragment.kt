/*
 * Draws the top overlay of a running video conference: a camera-reverse button, a recording
 * indicator, a speaker gallery, an optional live-status view and an optional beautify float view.
 * onViewCreated builds the button, and onActivityCreated then wires the helper managers to the
 * current session and registers this fragment with several session-scoped managers. Each of those
 * events funnels into refreshVisibility, which decides whether the camera container is shown and
 * then realigns the recording view. Registrations made in onActivityCreated are undone in
 * onDestroy, and the fold listener is held only between onStart and onStop.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running.floatfragment

import android.content.res.Configuration
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.moziapp.extra.DisplayModeManager
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.cloudrecord.CloudRecordService
import com.alibaba.android.mozisdk.conf.live.ConfLiveService
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.moban.interfaces.IUpdatable
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager
import com.alibaba.android.teleconf.mozi.manager.MCSViewState
import com.alibaba.android.teleconf.mozi.manager.MoziRunningLargeNodeManager
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

import unnamed.ActivityUtils2
import unnamed.BeautifyUtils
import unnamed.CameraReverseButtonBuilder
import unnamed.CameraReverseUpdateParam
import unnamed.CollaborativeInfo2
import unnamed.CollaborativeModeManager
import unnamed.ConfFeatureSwitches
import unnamed.Dimens
import unnamed.FloatViewFactory
import unnamed.GrayUtils2
import unnamed.LiveManager
import unnamed.LiveStatusView
import unnamed.MemberNode
import unnamed.R
import unnamed.RecordControlUtils
import unnamed.RecordingViewManager
import unnamed.SpeakerGalleryController

/**
 * The top float layer of the running video conference.
 */
class MoziVideoConfRunningTopFloatFragment : DingtalkBaseFragment(), DisplayModeManager.DisplayModeListener, ConfMember.StateChangeListener, FoldStatusManager.OnFoldStatusChangedListener, MCSViewState.ViewStateListener, MoziRunningLargeNodeManager.OnLargeNodeChangedListener, ICollaborativeManager.ModeChangeListener {
    /**
     * Stays null until onActivityCreated; every manager lookup below is keyed by it.
     */
    private var session: IConfSession? = null
    /**
     * Keeps the node whose member this fragment listens to, so that listener can be removed when
     * the large node changes or the fragment is destroyed.
     */
    private var largeNodeMember: MemberNode? = null
    private var speakerGalleryManager: SpeakerGalleryController? = null
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var cameraReverseButton: AbstractTeleConfView
    private var cameraContainer: ViewGroup? = null
    /**
     * Computed once in onActivityCreated; it gates the fold listener in onStart/onStop and the
     * fold check in refreshVisibility.
     */
    private var foldSupported: Boolean = false

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null if the view is null or lacks this id, in which case the `!!` below throws.
        cameraContainer = view?.findViewById<ViewGroup>(R.id.vg_switch_camera_container)

        val button = CameraReverseButtonBuilder()
        // context!! throws if the fragment is not attached.
        button.init(AbstractTeleConfView.InitContext(context!!, null, cameraContainer!!, null, null))
        cameraReverseButton = button
        cameraContainer!!.addView(cameraReverseButton.view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val confEngine = ConfEngine.getInstance()
        session = confEngine.getCurrentSession()
        // onActivityCreated runs after onViewCreated, so the camera button already exists when
        // refreshLargeNode below updates it.
        foldSupported = GrayUtils2.isHalfFoldSupported(session)

        speakerGalleryManager = SpeakerGalleryController()
        speakerGalleryManager?.let {
            val view = mFragmentView
            it.mContext = view.context
            it.mParentFragment = this
            it.container = view.findViewById<ViewGroup>(R.id.layout_speaker_mode_gallery)
            it.session = session
            it.foldStatusEnabled = GrayUtils2.isHalfFoldSupported(it.session)
        }

        // The lazy manager is created on this first access.
        recordingViewManager.let {
            val view = mFragmentView
            val confSession = session

            it.context = view.context
            it.mRecordingView = view.findViewById(R.id.layout_recording)
            it.recordingIcon = view.findViewById(R.id.iv_conf_recording)
            it.session = confSession
            it.cloudRecordService = confSession?.getAPI(CloudRecordService::class.java)
            it.recordControl = RecordControlUtils()
            it.mRecordingView.setOnClickListener(RecordingViewManager.RecordingClickListener(it))

            // The recording manager's own listener; onDestroy removes it using the session stored
            // on the manager.
            MCSViewState.getInstance(it.session)?.addViewStateListener(it.viewStateListener)
        }

        // Evaluated lazily once, so onDestroy sees the same value and removes exactly the
        // observers added here.
        if (isLiveEnabled) {
            val view = mFragmentView
            val confSession = session
            liveViewManager.session = confSession
            liveViewManager.liveViewStub = view.findViewById(R.id.conf_float_live_stub)

            run {
                val live = LiveManager.getInstance(confSession)
                if (live != null) {
                    // Shown up front when live is already active, rather than waiting for the next
                    // status change.
                    if (live.isLiveActive) {
                        liveViewManager.setLiveVisible(true)
                    }
                    live.addLiveStatusChangeObserver(liveViewManager)
                }
            }
            run {
                val moziConfLiveService = confSession?.getAPI(ConfLiveService::class.java)
                if (moziConfLiveService != null) {
                    moziConfLiveService.addLiveStatusChangeObserver(liveViewManager)
                }
            }
        }

        if (ConfFeatureSwitches.isConfLightingCaptureEnabled()) {
            val view = mFragmentView
            val floatViewFactory = FloatViewFactory()
            // The cast requires the fragment root to be a ViewGroup, and the casts below require
            // the new view's params to be ConstraintLayout params; the view is stretched across
            // the root and placed below the barrier.
            val floatVideoBeautifyView = floatViewFactory.createFloatView(activity, view as ViewGroup)
            if (floatVideoBeautifyView != null) {
                (floatVideoBeautifyView.layoutParams as ConstraintLayout.LayoutParams).topMargin = ActivityUtils2.dp2px(activity, 2.0f)
                (floatVideoBeautifyView.layoutParams as ConstraintLayout.LayoutParams).startToStart = R.id.conf_float_top_root
                (floatVideoBeautifyView.layoutParams as ConstraintLayout.LayoutParams).endToEnd = R.id.conf_float_top_root
                (floatVideoBeautifyView.layoutParams as ConstraintLayout.LayoutParams).topToBottom = R.id.barrier
            }
        }

        // Sets the initial visibility before any listener can fire.
        refreshLargeNode()

        // Each registration here has a matching removal in onDestroy.
        MCSViewState.getInstance(session)?.addViewStateListener(this)
        DisplayModeManager.getInstance(session)?.addDisplayModeListener(this)
        MoziRunningLargeNodeManager.getInstance(session)?.addOnLargeNodeChangedListener(this)
        CollaborativeModeManager.getInstance(session)?.addModeChangeListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        speakerGalleryManager?.onConfigurationChanged(newConfig)
    }

    override fun onStart() {
        super.onStart()
        if (foldSupported) {
            // Applies the current fold state first, so visibility is right immediately, then
            // subscribes for later changes.
            FoldStatusManager.getInstance(session)?.let {
                onFoldStatusChanged(it.halfFolding)
                it.addOnFoldStatusChangedListener(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Lifecycle is forwarded to the button only when it implements ISuspendable.
        speakerGalleryManager?.resume(null)
        recordingViewManager.resume(null)
        (cameraReverseButton as? ISuspendable)?.resume(null)
    }

    override fun onPause() {
        super.onPause()
        speakerGalleryManager?.pause(null)
        recordingViewManager.pause(null)
        (cameraReverseButton as? ISuspendable)?.pause(null)
    }

    override fun onStop() {
        super.onStop()
        if (foldSupported) {
            // Mirrors onStart, so fold events arrive only while the fragment is started.
            FoldStatusManager.getInstance(session)?.removeOnFoldStatusChangedListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MCSViewState.getInstance(session)?.removeViewStateListener(this)
        DisplayModeManager.getInstance(session)?.removeDisplayModeListener(this)
        MoziRunningLargeNodeManager.getInstance(session)?.removeOnLargeNodeChangedListener(this)
        CollaborativeModeManager.getInstance(session)?.removeModeChangeListener(this)

        // Releases the member listener added by refreshLargeNode.
        largeNodeMember?.let {
            it.getMember()?.removeStateChangeListener(this)
        }

        // Touching the lazy manager here creates it if onActivityCreated never ran.
        MCSViewState.getInstance(recordingViewManager.session)?.removeViewStateListener(recordingViewManager.viewStateListener)

        if (isLiveEnabled) {

            run {
                val live = LiveManager.getInstance(liveViewManager.session)
                if (live != null) {
                    live.removeLiveStatusChangeObserver(liveViewManager)
                }
            }
            run {
                val moziConfLiveService = liveViewManager.session?.getAPI(ConfLiveService::class.java)
                if (moziConfLiveService != null) {
                    moziConfLiveService.removeLiveStatusChangeObserver(liveViewManager)
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.teleconf_fragment_mozi_video_conf_float_top
    }

    private fun refreshLargeNode() {
        // Without a manager the current member and its listener are kept unchanged.
        val largeNodeManager = MoziRunningLargeNodeManager.getInstance(session) ?: return

        // Detaching from the old member before swapping keeps at most one member listener; if the
        // same node comes back it is removed and re-added.
        largeNodeMember?.let {
            it.getMember()?.removeStateChangeListener(this)
        }

        largeNodeMember = largeNodeManager.largeNode

        largeNodeMember?.let {
            it.getMember()?.addStateChangeListener(this)
        }

        refreshVisibility()
    }

    private fun refreshVisibility() {
        val largeNodeManager = MoziRunningLargeNodeManager.getInstance(session) ?: return

        // Any return@hide jumps past the block to the GONE branch; only reaching the plain return
        // shows the container.
        run hide@{
            // A collaborative node hides the camera button.
            if (largeNodeManager.largeNode is CollaborativeInfo2) {
                return@hide
            }
            // large node member has not joined the conference yet
            session?.sessionConfig?.let {
                // `true ==` treats a missing or non-Boolean property as off; when on, a null
                // member or any state other than Active hides the button.
                if (true == it.getProperty(SessionConfig.GrayKey.OPT_JOINING_CONF_UI)) {
                    val attendState = largeNodeMember?.getMember()?.attendState
                    if (attendState != ConfMember.AttendState.Active) {
                        return@hide
                    }
                }
            }

            // Pager display mode hides the button.
            if (DisplayModeManager.getInstance(session)?.currentMode == DisplayModeManager.DisplayMode.Pager) {
                return@hide
            }
            // hidden while the device is half folded
            if (foldSupported) {
                // The check only runs when foldSupported was true at onActivityCreated.
                FoldStatusManager.getInstance(session)?.let {
                    if (it.halfFolding) {
                        return@hide
                    }
                }
            }
            // The button is updated with the current large node and its member before it becomes
            // visible.
            val cameraReverseUpdateParam = CameraReverseUpdateParam()
            cameraReverseUpdateParam.session = session
            cameraReverseUpdateParam.member = largeNodeManager.largeNode?.getMember()
            cameraReverseUpdateParam.memberNode = largeNodeManager.largeNode
            (cameraReverseButton as? IUpdatable)?.update(cameraReverseUpdateParam)
            cameraContainer?.visibility = View.VISIBLE
            updateTopMargin()
            // Returns from refreshVisibility itself, skipping the hide steps after the block.
            return
        }
        cameraContainer?.visibility = View.GONE
        updateTopMargin()
    }

    /**
     * Sets the recording view's left margin: 12 converted by dp2px when the camera container is
     * visible, otherwise 0, so the indicator leaves room for the button only when it shows.
     */
    private fun updateTopMargin() {
        val view = recordingViewManager.getRecordingView()
        (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin = if (cameraContainer?.visibility == View.VISIBLE) ActivityUtils2.dp2px(context, 12f) else 0
        }
    }

    override fun onStateChange(info: ConfMember.StateChangeEvent?) {
        // Role changes also go to the recording manager; every member state change re-runs the
        // visibility checks.
        if (ConfMember.StateType.Role == info?.getStateType()) {
            recordingViewManager.onRoleChanged()
        }
        refreshVisibility()
    }

    /**
     * [DisplayModeManager.DisplayModeListener]
     */
    override fun onDisplayModeChange(displayMode: DisplayModeManager.DisplayMode?) {
        // The new mode is ignored; refreshVisibility reads the current mode from the manager.
        refreshVisibility()
    }

    /**
     * [MoziRunningLargeNodeManager.OnLargeNodeChangedListener]
     */
    override fun onLargeNodeChanged(oldNode: MemberNode?, newNode: MemberNode?) {
        // Both node arguments are ignored; refreshLargeNode re-reads the large node from the
        // manager.
        refreshLargeNode()
    }

    /**
     * [MCSViewState.ViewStateListener]
     */
    override fun onStateChange(viewState: MCSViewState) {
        // Top padding applies only when the view state is visible and there is no gallery
        // controller; every other case resets it to zero.
        if (viewState.isVisible() && speakerGalleryManager == null) {
            mFragmentView.setPadding(0, Dimens.topPadding, 0, 0)
        } else {
            mFragmentView.setPadding(0, 0, 0, 0)
        }
    }

    override fun onModeChange(mode: Int) {
        // The mode value is ignored; refreshVisibility checks the node type instead.
        refreshVisibility()
    }

    /**
     * [FoldStatusManager.OnFoldStatusChangedListener.onFoldStatusChanged]
     */
    override fun onFoldStatusChanged(isHalfFolding: Boolean) {
        // The flag is ignored; refreshVisibility queries FoldStatusManager again.
        refreshVisibility()
    }

    /**
     * Lazy, so the recording manager exists only from its first use.
     */
    private val recordingViewManager by lazy { RecordingViewManager() }

    private val liveViewManager by lazy { LiveStatusView() }

    /**
     * Fixed for this fragment's lifetime after its first read.
     */
    private val isLiveEnabled by lazy { BeautifyUtils.isEnabled() }
}
