/*
 * Shows the speaker area of a running video conference in one of three forms: a VAD render view, a
 * single member view, or a child collaborative fragment. The presenter drives the switch through
 * the VadView callbacks. Each callback sets which views are visible, picks the active SpeakerMode
 * through switchMode and refreshes the click listeners. The shown member node is shared state, and
 * assigning it pushes the node to MoziRunningLargeNodeManager and, when display layout is on, to
 * DisplayLayoutManager. Fold-status and gallery-animation listeners change click handling and the
 * collaborative fragment's top offset.
 */
package com.alibaba.android.teleconf.mozi.fragment.speaker.vad

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.moziapp.display.DisplayLayoutProvider
import com.alibaba.android.moziapp.extra.DisplayLayoutManager
import com.alibaba.android.moziapp.ui.MoziMemberItemView
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.ConfStream
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.SubscribeOption
import com.alibaba.android.mozisdk.framework.provider.Provider
import com.alibaba.android.mozisdk.mozi.client.McsVadRenderView
import com.alibaba.android.teleconf.mozi.fragment.speaker.gallery.GalleryAnimatorState
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager
import com.alibaba.android.teleconf.mozi.manager.MCSViewState
import com.alibaba.android.teleconf.mozi.manager.MoziRunningLargeNodeManager
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.TelCollaborativeFragment
import com.alibaba.android.teleconf.mozi.v3.conf.running.IFullScreenConsumer

import unnamed.BeautifyUtils
import unnamed.ConfLogger
import unnamed.ClickHandler
import unnamed.CollaborativeModeManager
import unnamed.DisplayNodeUtils
import unnamed.GrayUtils2
import unnamed.LayoutItem
import unnamed.MemberNode
import unnamed.MoziConstants
import unnamed.R
import unnamed.ScaleControllerFactory
import unnamed.ScreenCastMode
import unnamed.SpeakerMode
import unnamed.SpeakerModePresenter
import unnamed.SpeakerLayoutUtils.SpeakerNodeHelper
import unnamed.SubscribeProvider
import unnamed.VadVideoMode

class MoziVideoConfRunningSpeakerModeVadFragment : DingtalkBaseFragment(),
    GalleryAnimatorState.GalleryAniamtorStateListener, SpeakerModeContract.VadView,
    FoldStatusManager.OnFoldStatusChangedListener {

    private var rootView: ViewGroup? = null
    private var vadRenderView: McsVadRenderView? = null
    private lateinit var memberView: MoziMemberItemView
    private var confSession: IConfSession? = null

    /**
     * Set in onCreate before getLayoutId reads it. When true, vadRenderView is never looked up and
     * stays null, so every vadRenderView?. call becomes a no-op.
     */
    private var largeNodeMode = false
    /**
     * Holds vadVideoMode, screenCastMode or null. Both modes are created in onActivityCreated, so
     * a switchMode call made before then stores null.
     */
    private var currentMode: SpeakerMode? = null
    private var vadVideoMode: SpeakerMode? = null
    private var screenCastMode: SpeakerMode? = null
    /**
     * Read once, when the fragment is constructed.
     */
    private val useDisplayLayout = BeautifyUtils.isDisplayLayoutEnabled()
    /**
     * Every assignment, null included, goes through syncDisplayLayout, so the large-node manager
     * always mirrors this field.
     */
    private var memberNode: MemberNode? = null
        set(value) {
            field = value
            syncDisplayLayout()
        }

    /**
     * Last height reported by onGalleryDidEndAnimation; stays 0 until the first callback.
     */
    private var galleryHeight = 0

    /**
     * The property getter would otherwise have the same JVM signature as
     * getCollaborativeFragment(). Only one instance exists, and it is re-added and removed on each
     * toggle.
     */
    @get:JvmName("lazyCollaborativeFragment")
    private val collaborativeFragment by lazy {
        TelCollaborativeFragment()
    }

    private var isFoldable = false

    private val presenter: SpeakerModeContract.VadPresenter = SpeakerModePresenter(this)

    /**
     * Compares by identity, so repeating a switch to the active mode does nothing. If the fragment
     * is not resumed, the new mode is only stored, and onResume resumes it later.
     */
    private fun switchMode(mode: SpeakerMode?) {
        if (currentMode === mode) {
            return
        }

        /* pause the previous mode */
        currentMode?.pause(null)

        /* switch current mode */
        currentMode = mode

        /* resume if fragment is resumed */
        if (isResumed) {
            currentMode?.resume(null)
        }
    }

    /**
     * Depends on largeNodeMode, which onCreate has already set by the time the layout is inflated.
     */
    override fun getLayoutId(): Int {
        return if (largeNodeMode) {
            R.layout.fragment_tele_video_conf_running_speaker_mode_large_node_v2
        } else {
            R.layout.fragment_tele_video_conf_running_speaker_mode_large_node
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        confSession = ConfEngine.Holder.getInstance().getCurrentSession()
        isFoldable = GrayUtils2.isHalfFoldSupported(confSession)

        largeNodeMode = GrayUtils2.isOptimizeVadRenderEnabled(confSession)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // memberView must exist in both layouts, because it is a lateinit and is used without null
        // checks.
        rootView = view.findViewById<View>(R.id.layout_root) as ViewGroup?
        if (!largeNodeMode) {
            vadRenderView = view.findViewById<View>(R.id.vad_render_view) as McsVadRenderView?
        }
        memberView = view.findViewById<View>(R.id.member_info_view) as MoziMemberItemView

        /* callback for double tapping on the screen */
        updateClickListeners(true)

        presenter?.onViewCreated()
    }

    /**
     * A request to enable is turned into clearing the listeners when the device can fold and
     * either no fold manager exists or the device is half folded.
     */
    private fun updateClickListeners(enable: Boolean) {
        if (enable) {
            if (isFoldable) {
                val foldManager = FoldStatusManager.getInstance(confSession)
                if (null == foldManager || foldManager.halfFolding) {
                    memberView.setOnClickListener(null)
                    memberView.setOnDoubleTapListener(null)
                    return
                }
            }

            memberView.setOnClickListener(clickHandler)
            memberView.setOnDoubleTapListener(clickHandler)
        } else {
            memberView.setOnClickListener(null)
            memberView.setOnDoubleTapListener(null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Registered here and removed in onDestroy, so gallery animation callbacks arrive even
        // while the fragment is stopped.
        GalleryAnimatorState.getInstance(confSession)?.let {
            it.addListener(this)
        }

        // Bound only when the session has an MCS client and the render view exists, which means
        // largeNodeMode is false.
        confSession?.getMcsClient()?.let {
            vadRenderView?.bindClient(
                it,
                SpeakerNodeHelper.defaultSubscribeOption()
            )
        }

        /* initial setup */
        rootView?.background = null

        /* setup the default member view */
        memberView.bindSession(confSession)
        memberView.setRenderScaleEnabled(true)
        memberView.setDecorViewStyle(2)
        memberView.render?.setScaleController(ScaleControllerFactory.create())
        clickHandler.session = confSession
        // Becomes null when the parent fragment does not implement IFullScreenConsumer.
        clickHandler.consumer = parentFragment as? IFullScreenConsumer

        // Both modes attach to the same root view and are released in onDestroy.
        vadVideoMode = VadVideoMode().apply {
            attach(activity, rootView, confSession)
        }

        screenCastMode = ScreenCastMode().apply {
            attach(activity, rootView, confSession)
        }

        presenter.onActivityCreated()
    }

    /**
     * Calls onFoldStatusChanged once with the current state, so click listeners and offset match
     * the fold state before the first change event. The listener is removed in onStop.
     */
    override fun onStart() {
        super.onStart()
        /* monitor half fold status */
        if (isFoldable) {
            val foldManager = FoldStatusManager.getInstance(confSession)
            foldManager?.apply {
                onFoldStatusChanged(foldManager.halfFolding)
                foldManager.addOnFoldStatusChangedListener(this@MoziVideoConfRunningSpeakerModeVadFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        presenter?.onResume()

        /* set render view activated */
        if (vadRenderView?.visibility == View.VISIBLE) {
            vadRenderView?.setRenderActivated(true)
        }

        /* set member view activated */
        if (memberView.visibility == View.VISIBLE) {
            memberView.resume()
        }

        // Pushes the current memberNode again, because onDestroyView can have cleared the large
        // node while the fragment was away.
        syncDisplayLayout()

        /* resume the mode */
        currentMode?.resume(null)

        // Shows the current member first and then installs the provider that onPause removes.
        if (useDisplayLayout) {
            val manager = DisplayLayoutManager.getInstance(confSession)
            manager?.apply {
                if (isEnabled && null != memberNode) {
                    showGalleryMember(DisplayNodeUtils.toMember(confSession, memberNode))
                }

                setGalleryProvider(displayLayoutProvider)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        currentMode?.onConfigurationChanged(newConfig)
    }

    /**
     * Sets the large node even when memberNode is null. The display layout is only told about
     * non-null nodes.
     */
    private fun syncDisplayLayout() {
        MoziRunningLargeNodeManager.getInstance(confSession)?.apply {
            largeNode = memberNode
        }

        /* notify the display layout if necessary */
        if (useDisplayLayout && null != memberNode) {
            val manager = DisplayLayoutManager.getInstance(confSession)
            manager?.apply {
                if (isEnabled) {
                    showGalleryMember(DisplayNodeUtils.toMember(confSession, memberNode))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        /* callback of the presenter */
        presenter?.onPause()

        /* set render view inactivated */
        vadRenderView?.setRenderActivated(false)

        /* set member view inactivated */
        memberView.pause()

        /* pause the mode */
        currentMode?.pause(null)

        // The provider is installed again in onResume.
        if (useDisplayLayout) {
            DisplayLayoutManager.getInstance(confSession)?.setGalleryProvider(null)
        }
    }

    override fun onStop() {
        super.onStop()
        if (isFoldable) {
            val foldManager = FoldStatusManager.getInstance(confSession)
            foldManager?.removeOnFoldStatusChangedListener(this)
        }
    }

    /**
     * Clicks stay off while half folded or while the collaborative child is attached. The gallery
     * offset is recomputed for the new fold state.
     */
    override fun onFoldStatusChanged(isHalfFolding: Boolean) {
        updateClickListeners(!isHalfFolding && !isCollaborativeAttached())
        updateGalleryLayout()
    }

    override fun showVadVideoView() {
        ConfLogger.info("MoziVideoConfRunningSpeakerModeVadFragment", "showVadVideoView");

        switchMode(vadVideoMode)

        setVadVideoVisible(true)
        setMemberInfoVisible(false, null, false)
        toggleCollaborativeFragment(false)
        updateClickListeners(true)
    }

    /**
     * Leaves the grandparent's full screen before attaching the collaborative fragment, and turns
     * off screen clicks while it shows.
     */
    override fun showCollaborativeView() {
        ConfLogger.info("MoziVideoConfRunningSpeakerModeVadFragment", "showCollaborativeView");

        switchMode(vadVideoMode)

        val state = MCSViewState.getInstance(confSession)
        if (state?.isFullScreen() == true) {
            (parentFragment?.parentFragment as? IFullScreenConsumer)?.toggleFullScreen()
        }

        toggleCollaborativeFragment(true)
        setMemberInfoVisible(false, null, false)
        setVadVideoVisible(false)
        updateClickListeners(false)
    }

    /**
     * Uses the same "collaborative" tag that toggleCollaborativeFragment uses when it adds the
     * child.
     */
    private fun isCollaborativeAttached(): Boolean {
        return isAdded && null != childFragmentManager.findFragmentByTag("collaborative")
    }

    override fun onVadMemberChanged(memberNode: MemberNode) {
        this@MoziVideoConfRunningSpeakerModeVadFragment.memberNode = memberNode
    }

    /**
     * definiteCurrent becomes the member view's enableRender flag.
     */
    override fun showMemberInfoView(memberNode: MemberNode, definiteCurrent: Boolean) {
        ConfLogger.info("MoziVideoConfRunningSpeakerModeVadFragment", "showMemberInfoView");

        // For example, a node with streamType "screen-cast" while vadVideoMode is active pauses
        // vadVideoMode and makes screenCastMode current.
        switchMode(if (memberNode.streamType == "screen-cast") screenCastMode else vadVideoMode)

        setMemberInfoVisible(true, memberNode, definiteCurrent)
        setVadVideoVisible(false)
        toggleCollaborativeFragment(false)
        updateClickListeners(true)
    }

    override fun alertVadServiceUnavailable() {
    }

    /**
     * Clears the large node that syncDisplayLayout set; onResume sets it again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MoziRunningLargeNodeManager.getInstance(confSession)?.largeNode = null
    }

    /**
     * Modes are released only here, after their final pause in onPause.
     */
    override fun onDestroy() {
        super.onDestroy()

        vadVideoMode?.release()
        screenCastMode?.release()

        presenter?.onDestroy()
        GalleryAnimatorState.getInstance(confSession)?.removeListener(this)
    }

    override fun onGalleryDidEndAnimation(galleryRealHeight: Int) {
        galleryHeight = galleryRealHeight
        updateGalleryLayout()
    }

    /**
     * The offset is the gallery height, except when half folded. For example, galleryHeight 300
     * gives 300 when unfolded and 0 when half folded.
     */
    @Suppress("NAME_SHADOWING")
    private fun updateGalleryLayout() {
        var galleryRealHeight = galleryHeight
        if (isFoldable) {
            val foldManager = FoldStatusManager.getInstance(confSession)
            if (null != foldManager && foldManager.halfFolding) {
                galleryRealHeight = 0
            }
        }

        // Creates the lazy collaborative fragment on first use, even if it is never attached.
        getCollaborativeFragment().updateTopOffset(galleryRealHeight)
    }

    /**
     * Showing binds the node with a high-resolution default subscription and stores it as
     * memberNode, which triggers syncDisplayLayout. Hiding unbinds the view but leaves memberNode
     * unchanged.
     */
    private fun setMemberInfoVisible(
        visible: Boolean,
        memberNode: MemberNode?,
        enableRender: Boolean
    ) {
        if (visible) {
            memberView.setRenderEnabled(enableRender)
            memberView.bindNode(
                memberNode,
                SubscribeProvider(MoziConstants.DEFAULT_STREAM_TYPE, MoziConstants.DEFAULT_MEDIA_TYPE).apply {
                    setResolutionLevel(SubscribeOption.ResolutionLevel.High)
                    applyDefaults()
                })
            memberView.resume()
            memberView.visibility = View.VISIBLE

            this@MoziVideoConfRunningSpeakerModeVadFragment.memberNode = memberNode
        } else {
            memberView.pause()
            memberView.setRenderEnabled(false)
            memberView.bindMember(null as ConfMember?, null as Provider<ConfStream, SubscribeOption>?)
            memberView.visibility = View.GONE
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the render view's space in the layout.
     */
    private fun setVadVideoVisible(visible: Boolean) {
        vadRenderView?.apply {
            if (visible) {
                setRenderActivated(true)
                visibility = View.VISIBLE
            } else {
                setRenderActivated(false)
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Returns early when the fragment is not added, since childFragmentManager needs an attached
     * host.
     */
    private fun toggleCollaborativeFragment(visible: Boolean) {
        if (!isAdded) {
            return
        }

        if (visible) {
            /* initialize if first */
            if (!isCollaborativeAttached()) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.collaborative_container, getCollaborativeFragment(), "collaborative")
                    .commitAllowingStateLoss()
                // Runs only on first attach, so the new child gets the current offset.
                updateGalleryLayout()
            }

            val manager = CollaborativeModeManager.getInstance(confSession)
            // Setting memberNode makes the presenting node, possibly null, the large node.
            memberNode = manager.presentingNode
        } else {
            /* release if attached */
            if (isCollaborativeAttached()) {
                childFragmentManager.beginTransaction()
                    .remove(getCollaborativeFragment())
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun getCollaborativeFragment(): TelCollaborativeFragment {
        return collaborativeFragment
    }

    /** click handler on the screen */
    private val clickHandler = ClickHandler()

    /**
     * Reads memberNode on every call. It returns an empty list when toMember yields null and one
     * item otherwise.
     */
    private val displayLayoutProvider by lazy {
        object : DisplayLayoutProvider {
            override fun getMembers() = ArrayList<LayoutItem>().apply {
                val lastNode = DisplayNodeUtils
                    .toMember(confSession, memberNode)

                if (null != lastNode) {
                    add(lastNode)
                }
            }

            override fun getLayout(): DisplayLayoutManager.Layout {
                return DisplayLayoutManager.Layout.GALLERY
            }
        }
    }

    companion object

}
