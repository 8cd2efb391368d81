/*
 * Shows the floating controls over a conference's large video node: an action panel, a rotate
 * button, a manage-member button, a danmaku child fragment and, while the local user shares the
 * screen, a stream info monitor. onActivityCreated takes the current session from the conference
 * engine and registers the fragment with the large-node, display-mode, view-state, focus,
 * collaborative and session managers. onDestroy removes those same listeners. Most callbacks lead
 * into refreshLargeNode or into the three refresh methods it calls, which re-read manager state
 * and set view visibility, with memberHolder and pinnedMember as the shared state they check.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.running.floatfragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.moziapp.extra.DisplayModeManager
import com.alibaba.android.moziapp.extra.FocusManager
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface
import com.alibaba.android.mozisdk.mozi.client.RtcStream
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.mozisdk.utils.Filter
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeLocalFocusManager
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager
import com.alibaba.android.teleconf.mozi.manager.MCSViewState
import com.alibaba.android.teleconf.mozi.manager.MoziRunningLargeNodeManager
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterContainer
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder

import owt.base.Stream

import unnamed.ActivityHelper
import unnamed.ActivityStack
import unnamed.CameraReverseUpdateParam
import unnamed.ClickTracker
import unnamed.CollaborativeInfo2
import unnamed.CollaborativeModeManager
import unnamed.ConditionRegistry
import unnamed.ConfFeatureSwitches
import unnamed.ConfigComponentFactory
import unnamed.ConfigManager
import unnamed.ConfTypeUtils
import unnamed.DevMcsStreamInfoPlugin
import unnamed.Dimens
import unnamed.FloatPanel
import unnamed.FloatPanelImpl
import unnamed.GrayUtils
import unnamed.LayoutModeSetting
import unnamed.Logger
import unnamed.ManageMemberLauncher
import unnamed.MemberNode
import unnamed.MemberStreamUtil
import unnamed.R
import unnamed.SettingManager

/**
 * Besides the listener interfaces, the class answers named conditions for its config container and
 * holds the raw config that the danmaku fragment is built from.
 */
@RegisterContainer("dt_mozi_video_conf_running_float_action_panel")
open class MoziVideoConfRunningBottomFloatFragment : DingtalkBaseFragment(), View.OnClickListener, DisplayModeManager.DisplayModeListener, FocusManager.FocusNodeListener, ConfMember.StateChangeListener, IConfSession.ConfStateListener, IConfSession.MemberListener, SpeakerModeLocalFocusManager.OnLocalFocusChangedListener, FoldStatusManager.OnFoldStatusChangedListener, MCSViewState.ViewStateListener, MoziRunningLargeNodeManager.OnLargeNodeChangedListener, ICollaborativeManager.CollaborativeChangedListener, ICollaborativeManager.ModeChangeListener, ConditionFunctionCommander, RawConfigHolder {


    final override fun getLayoutId(): Int = R.layout.teleconf_fragment_mozi_video_conf_running_float_bottom_v2

    /**
     * Starts from the config manager's entry for the container key and can be replaced through
     * setRawConfig. danmakuFragment reads it only once, on first access, so a later replacement
     * does not change that fragment.
     */
    private  var rawConfig: RawConfig? = ConfigManager.getInstance()?.getRawConfig("dt_mozi_video_conf_running_float_action_panel")
    /**
     * Set in onActivityCreated. If the engine has no session it stays null, and no manager or
     * session listeners are registered.
     */
    private  var session: IConfSession? = null
    /**
     * The current large node. Its member is the one this fragment adds itself to as a state change
     * listener, swapped in refreshLargeNode.
     */
    private  var memberHolder: MemberNode? = null
    private lateinit var manageMemberStub: ViewStub
    /**
     * Inflated lazily from manageMemberStub the first time the button must show; null until then.
     */
    private  var manageMemberView: View? = null
    private lateinit var rotateStub: ViewStub
    private  var rotateView: View? = null
    private  var floatContainer: ViewGroup? = null
    /**
     * Created only when floatContainer has no children, then reused and updated on each refresh.
     */
    private  var actionPanel: FloatPanel? = null
    /**
     * A member that ConfTypeUtils reports as manageable. While it is non-null the action panel
     * container stays hidden.
     */
    private  var pinnedMember: ConfMember? = null
    private  var screencastInfoContainer: ViewGroup? = null
    /**
     * Only created when the container exists and the session's MCS client supports the stream info
     * plugin.
     */
    private  var screencastInfoView: DevMcsStreamInfoPlugin? = null

    /**
     * Built on first access from rawConfig. It may be null, in which case showDanmakuFragment does
     * nothing.
     */
    private val danmakuFragment: Fragment? by lazy { ConfigComponentFactory.createFragment(rawConfig, "danmakuFragment", this, "", Fragment::class.java, false) }

    private val fixRotateBtn: Boolean by lazy { ConfFeatureSwitches.isFixRotateButtonNotShownEnabled() }
    private val isRotationLogEnabled: Boolean by lazy { ConfFeatureSwitches.isFoldStatusLogEnabled() }
    private val isManageHimConditionFixed: Boolean by lazy { ConfFeatureSwitches.isFixManageHimConditionEnabled() }
    /**
     * Lazy, so it captures session at first read. refreshRotationButton first reads it after
     * onActivityCreated has assigned session, and the value never changes after that.
     */
    private val isManualRotationDisabled: Boolean by lazy { GrayUtils.isMagicWindowEnabled(context, session) }


    override fun setRawConfig(rawConfig: RawConfig?) {
        this.rawConfig = rawConfig
    }

    override fun getRawConfig(): RawConfig? {
        return rawConfig
    }

    /**
     * Answers "showTeleDanmaku" from the feature switch. Any other condition, with its args, goes
     * to the global registry's commander, which can throw ConditionFunctionNotFoundException.
     */
    @Throws(ConditionFunctionNotFoundException::class)
    override fun execute(condition: String?,args: Array<out String>?): Boolean {
        return when (condition) {
            "showTeleDanmaku" ->  ConfFeatureSwitches.isConfDanmakuEnabled()

            else -> {
                ConditionRegistry.getInstance().commander.execute(condition, args)
            }
        }
    }

    /**
     * Read once in onActivityCreated. It gates fold listener registration in onStart and onStop,
     * and the half-fold check in refreshRotationButton.
     */
    private  var foldSupported: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        manageMemberStub = view.findViewById(R.id.ll_manage_him_button)
        rotateStub = view.findViewById(R.id.rotate_btn)
        // Taken from mRootView rather than from the view parameter.
        floatContainer = mRootView.findViewById(R.id.fl_status_container)
        screencastInfoContainer = view.findViewById(R.id.screencast_stream_info_container)
    }

    /**
     * Registration happens here so the session is available, and every listener added below is
     * removed again in onDestroy. The initial refreshLocalMember and refreshLargeNode calls set up
     * the views before any event arrives. The danmaku fragment is added at once if the conference
     * is already running, because that Running state change would otherwise be missed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 此处注册监听
        session = ConfEngine.getInstance().getSession()
        foldSupported = GrayUtils.isHalfFoldSupported(session)
        if (session == null) {
            return
        }
        val floatManager: MoziRunningLargeNodeManager? = MoziRunningLargeNodeManager.getInstance(session)
        floatManager?.addOnLargeNodeChangedListener(this)

        session?.addConfStateListener(this)
        val displayModeManager = DisplayModeManager.getInstance(session)
        displayModeManager?.addDisplayModeListener(this)
        val viewStateManager: MCSViewState? = MCSViewState.getInstance(session)
        viewStateManager?.addViewStateListener(this)

        val focusManager = FocusManager.getInstance(session)
        focusManager?.addFocusNodeListener(this)
        session?.addMemberListener(this)
        val mgr = CollaborativeModeManager.getInstance(session)
        mgr?.addModeChangeListener(this)
        mgr?.addCollaborativeChangedListener(this)
        refreshLocalMember()
        refreshLargeNode()
        if (session?.state == IConfSession.ConfState.Running) {
            showDanmakuFragment()
        }

        val sdk: McsClientInterface? = session?.mcsClient
        // The monitor is attached only when all three checks pass. Otherwise screencastInfoView
        // stays null, which disables the screen-share branch of onMemberStateChange.
        if (screencastInfoContainer != null && sdk != null && DevMcsStreamInfoPlugin.isAvailable(sdk)) {
            DevMcsStreamInfoPlugin.setDependentAbilitiesEnable(sdk)
            val monitor = DevMcsStreamInfoPlugin.createInstance(context, sdk)
            screencastInfoContainer?.addView(monitor as View)
            screencastInfoView = monitor
        }
    }

    /**
     * Covers conferences that reach Running after this fragment registered; earlier ones are
     * handled in onActivityCreated.
     */
    override fun onStateChange(oldState: IConfSession.ConfState?, newState: IConfSession.ConfState?) {
        if (newState == IConfSession.ConfState.Running) {
            // 增加弹幕Fragment
            showDanmakuFragment()
        }
    }

    /**
     * Called from both onActivityCreated and onStateChange, and the tag lookup keeps a second call
     * from replacing an existing "danmaku" fragment. commitAllowingStateLoss lets the commit go
     * through even after state has been saved.
     */
    private  fun showDanmakuFragment() {
        if (danmakuFragment == null) {
            return
        }
        val fmTransaction = childFragmentManager.beginTransaction()
        if (childFragmentManager.findFragmentByTag("danmaku") == null) {
            fmTransaction.replace(R.id.fl_danmaku_container, danmakuFragment!!, "danmaku")
        }
        fmTransaction.commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // Applies the current fold state before registering, so the rotate button is correct even
        // if the fold changed while the fragment was stopped. onStop removes the listener.
        if (foldSupported) {
            val mgr: FoldStatusManager? = FoldStatusManager.getInstance(session)
            if (mgr != null) {
                onFoldStatusChanged(mgr.halfFolding)
                mgr.addOnFoldStatusChangedListener(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The panel is cast to ISuspendable and resumed or paused in step with the fragment.
        if (actionPanel != null) {
            (actionPanel as ISuspendable?)!!.resume(null)
        }
        // The local focus listener is only held between onResume and onPause. Refreshing here
        // catches member and large-node changes made while paused.
        val mgr: SpeakerModeLocalFocusManager? = session?.let { SpeakerModeLocalFocusManager.getInstance(it) }
        mgr?.addListener(this)
        refreshLocalMember()
        refreshLargeNode()
    }

    override fun onPause() {
        super.onPause()
        if (actionPanel != null) {
            (actionPanel as ISuspendable?)!!.pause(null)
        }
        val mgr: SpeakerModeLocalFocusManager? = session?.let { SpeakerModeLocalFocusManager.getInstance(it) }
        mgr?.removeListener(this)
    }

    override fun onStop() {
        super.onStop()
        if (foldSupported) {
            val mgr: FoldStatusManager? = FoldStatusManager.getInstance(session)
            mgr?.removeOnFoldStatusChangedListener(this)
        }
    }

    /**
     * Mirrors onActivityCreated by dropping the member state listener and every manager and
     * session listener. The getInstance calls run even when session is null.
     */
    override fun onDestroy() {
        super.onDestroy()
        memberHolder?.member?.removeStateChangeListener(this)
        memberHolder = null
        val floatManager: MoziRunningLargeNodeManager? = MoziRunningLargeNodeManager.getInstance(session)
        floatManager?.removeOnLargeNodeChangedListener(this)
        val displayModeManager = DisplayModeManager.getInstance(session)
        displayModeManager?.removeDisplayModeListener(this)
        val viewStateManager: MCSViewState? = MCSViewState.getInstance(session)
        viewStateManager?.removeViewStateListener(this)
        val focusManager = FocusManager.getInstance(session)
        focusManager?.removeFocusNodeListener(this)
        session?.removeConfStateListener(this)
        val mgr = CollaborativeModeManager.getInstance(session)
        mgr?.removeModeChangeListener(this)
        mgr?.removeCollaborativeChangedListener(this)
        session?.removeMemberListener(this)
    }

    /**
     * Inflating a ViewStub removes it from its parent, so the parent check limits inflate to one
     * run. The click listener is set on every call.
     */
    private  fun ensureManageMemberView() {
        if (manageMemberView == null) {
            if (manageMemberStub.parent != null) {
                manageMemberView = this.manageMemberStub.inflate()
            }
        }
        manageMemberView?.setOnClickListener(this)
    }

    /**
     * When fixRotateBtn is on, the stub is re-checked on every call instead of trusting
     * rotateView. The parent check still limits inflation to the first time.
     */
    private  fun ensureRotateButton() {
        if (fixRotateBtn || rotateView == null) {
            if (this.rotateStub.parent != null) {
                this.rotateView = this.rotateStub.inflate()
            }
        }
        rotateView?.setOnClickListener(this)
    }

    private  fun createActionPanel() {
        actionPanel = FloatPanelImpl().apply { init(context) }
        floatContainer?.addView(actionPanel?.getView())
    }

    /**
     * Moves the state change listener from the previous large node's member to the new one before
     * refreshing. Returns early and leaves views untouched when the session has no large node
     * manager.
     */
    private  fun refreshLargeNode() {
        val largeNodeManager: MoziRunningLargeNodeManager? = MoziRunningLargeNodeManager.getInstance(session)
        if (largeNodeManager == null) {
            return
        }
        if (memberHolder != null) {
            memberHolder?.member?.removeStateChangeListener(this)
        }
        memberHolder = largeNodeManager.largeNode
        memberHolder?.member?.addStateChangeListener(this)
        refreshFloatContainer()
        refreshRotationButton()
        refreshManageMemberButton()
    }

    /**
     * Checks run in order, and the first match hides the container: collaborative info as large
     * node, Pager mode, the joining gray key on with a large member not Active, a pinned member,
     * or no large node. For example, in Gallery mode with no pinned member and an active large
     * member, the panel is created if missing, updated with the node, and shown.
     */
    private  fun refreshFloatContainer() {
        val manager: MoziRunningLargeNodeManager? = MoziRunningLargeNodeManager.getInstance(session)
        if (manager == null) {
            return
        }
        // 协同干扰主画面
        val element: Any? = manager.largeNode
        if (element is CollaborativeInfo2) {
            floatContainer?.visibility = View.GONE
            return
        }
        // 分页干扰主画面
        val mgrDisplayMode = DisplayModeManager.getInstance(session)
        if (mgrDisplayMode?.currentMode === DisplayModeManager.DisplayMode.Pager) {
            floatContainer?.visibility = View.GONE
            return
        }
        val config = session?.getSessionConfig()
        if (config != null && true == config.getProperty(SessionConfig.GrayKey.OPT_JOINING_CONF_UI)) {
            val attendState = memberHolder?.member?.attendState
            if (attendState != ConfMember.AttendState.Active) {
                floatContainer?.visibility = View.GONE
                return
            }
        }
        if (pinnedMember != null) {
            floatContainer?.visibility = View.GONE
            return
        }
        val floatManager: MoziRunningLargeNodeManager? = MoziRunningLargeNodeManager.getInstance(session)
        val node: MemberNode? = floatManager?.largeNode
        if (node == null) {
            floatContainer?.visibility = View.GONE
            return
        }
        // The panel is created on the first visible refresh. After that it is only updated with a
        // fresh CameraReverseUpdateParam.
        if (floatContainer?.childCount == 0) {
            createActionPanel()
        }
        if (actionPanel != null) {
            val param = CameraReverseUpdateParam()
            param.session = session
            param.member = node.member
            param.node = node
            actionPanel?.update(param)
        }
        floatContainer?.visibility = View.VISIBLE
    }

    /**
     * The button shows only when all five conditions hold, for example a remote member's named
     * video node as large node, not half folded, with isManualRotationDisabled false. If the large
     * node becomes the local member while the activity is landscape and not half folded, the
     * button hides and the orientation lock switches back to portrait.
     */
    private  fun refreshRotationButton() {
        val showingLargeNode = memberHolder != null
        val name = memberHolder?.name
        // A node counts as video only when it has a non-empty name and isVideoNode() returns true.
        val largeNodeIsVideoNode = memberHolder != null && name != null && name.isNotEmpty() && memberHolder!!.isVideoNode()
        val member: ConfMember? = memberHolder?.member
        val largeNodeMemberIsNotSelf = !(member != null && member.isSelf())
        val optHuaweiPadMagicWindow = isManualRotationDisabled
        val isHalfFolding = foldSupported && FoldStatusManager.getInstance(session)?.halfFolding == true
        if (isRotationLogEnabled) {
            Logger.log(TAG, "refreshRotation() called with: showingLargeNode = [$showingLargeNode], largeNodeIsVideoNode = [$largeNodeIsVideoNode], largeNodeMemberIsNotSelf = [$largeNodeMemberIsNotSelf], optHuaweiPadMagicWindow = [$optHuaweiPadMagicWindow], isHalfFolding = [$isHalfFolding]")
        }
        if (showingLargeNode && largeNodeIsVideoNode && largeNodeMemberIsNotSelf && !optHuaweiPadMagicWindow && !isHalfFolding) {
            showRotationButton()
        } else {
            rotateView?.visibility = View.GONE
            // 下方按钮浮层不显示，且全屏时，切换竖屏
            if (!isHalfFolding) {
                if (ActivityStack.isLandscape(activity)) {
                    toggleLandscape(false)
                }
            }
        }
    }

    private  fun showRotationButton() {
        ensureRotateButton()
        rotateView?.visibility = View.VISIBLE
    }

    /**
     * The button needs a Running conference, no active collaborative node, a display mode manager
     * and a view that is not full screen. Then either canShowByNode or canShowByFocus must hold.
     * For example, a host in Gallery mode with the page layout FourGrid and a large member gets
     * the button through canShowByNode.
     */
    private  fun refreshManageMemberButton() {
        var canShowManageButton = false
        val session = session
        if (session != null) {
            if (session.state == IConfSession.ConfState.Running) {
                val mgr = CollaborativeModeManager.getInstance(session)
                val gallery: DisplayModeManager? = DisplayModeManager.getInstance(session)
                val viewStateManager: MCSViewState? = MCSViewState.getInstance(session)
                var noCollaborativeFloat = true
                if (mgr != null) {
                    if (mgr.isCollaborativeActive()) {
                        val element: Any? = mgr.getCollaborativeNode()
                        // A non-null collaborative node blocks the button, but only while
                        // collaboration is active.
                        val floatNode: MemberNode? = element as MemberNode?
                        if (floatNode != null) {
                            noCollaborativeFloat = false
                        }
                    }
                }
                val asSpeaker = gallery?.currentMode === DisplayModeManager.DisplayMode.Gallery

                // 管理成员，主持人才可以操作操作其他人
                val selfIsHost = session.self != null && session.self.isHost(true) == true

                // 窗口模式
                val setting = SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode) as? LayoutModeSetting
                // FourGrid is passed as the default layout to load.
                val layoutMode = setting?.load(LayoutMode.FourGrid)
                val isSpeakerLayout = layoutMode === LayoutMode.Speaker
                val mgrLocalFocus = SpeakerModeLocalFocusManager.getInstance(session)
                val focusNode = mgrLocalFocus?.focus

                // 九宫格下才显示
                val canShowByNode = asSpeaker && selfIsHost && memberHolder?.member != null && !isSpeakerLayout

                // When isManageHimConditionFixed is true, a null focus no longer matches a null
                // memberHolder. In the combined condition below, && binds tighter than ||, and
                // canShowManageButton is still false there, so the result is just the && chain.
                val canShowByFocus = if (isManageHimConditionFixed) {
                    isSpeakerLayout && focusNode != null && focusNode == memberHolder && selfIsHost
                } else {
                    isSpeakerLayout && focusNode == memberHolder && selfIsHost
                }

                // 防止协同模式在观众明确的情况下显示管理成员按钮
                canShowManageButton = canShowManageButton || noCollaborativeFloat && gallery != null && viewStateManager?.isFullScreen() != true && (canShowByNode || canShowByFocus)
            }
        }
        if (canShowManageButton) {
            showManageMemberButton()
        } else {
            manageMemberView?.visibility = View.GONE
        }
    }

    private  fun showManageMemberButton() {
        ensureManageMemberView()
        manageMemberView?.visibility = View.VISIBLE
    }

    /**
     * true and false pass different flag sets for the activity found from this fragment. onClick
     * toggles based on the current orientation, while refreshRotationButton only ever passes
     * false.
     */
    private  fun toggleLandscape(landscape: Boolean) {
        DDLog.d(TAG, "toggleLandScape $landscape")
        if (landscape) {
            ActivityStack.setOrientationLock(
                ActivityHelper.findActivity(activity, DingtalkBaseActivity::class.java),
                true, true, false)
            return
        }
        ActivityStack.setOrientationLock(
            ActivityHelper.findActivity(activity, DingtalkBaseActivity::class.java),
            false, false, true)
    }

    /**
     * The manage-member click is ignored when there is no large node. The launcher receives the
     * large node's member, which may still be null.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.rotate_btn) {
            ClickTracker.trackClickWithSpm("a21hs.b61281006", "rotateScreen", null)
            toggleLandscape(!ActivityStack.isLandscape(activity))
        } else if (v.id == R.id.ll_manage_him_button && memberHolder != null) {
            ClickTracker.trackClickWithSpm("a21hs.b61281006", "manageMember", null)
            ManageMemberLauncher.launch(getContext(), fragmentManager, session, memberHolder?.member, this.getPageSpmCnt())
        }
    }

    /**
     * A Publish change from the current large member, or an Attend or Camera change from any
     * notifying member, triggers a full refreshLargeNode. Other events are ignored.
     */
    override fun onStateChange(event: ConfMember.StateChangeEvent?) {
        if (event == null) {
            return
        }
        val holder = memberHolder
        if (holder != null) {
            val member = event.member
            if (member === holder.member) {
                if (event.stateType === ConfMember.StateType.Publish) {
                    refreshLargeNode()
                    return
                }
            }
        }
        if (event.stateType === ConfMember.StateType.Attend || event.stateType === ConfMember.StateType.Camera) {
            refreshLargeNode()
        }
    }

    override fun onDisplayModeChange(mode: DisplayModeManager.DisplayMode?) {
        refreshLargeNode()
    }

    /**
     * Full screen uses a separate bottom padding. The rotate and manage buttons both depend on
     * view state, so both are refreshed.
     */
    override fun onStateChange(viewState: MCSViewState) {
        if (viewState.isFullScreen()) {
            mRootView.setPadding(Dimens.defaultPadding, Dimens.defaultPadding, Dimens.defaultPadding, Dimens.fullScreenBottomPadding)
        } else {
            mRootView.setPadding(Dimens.defaultPadding, Dimens.defaultPadding, Dimens.defaultPadding, Dimens.defaultPadding)
        }
        refreshRotationButton()
        refreshManageMemberButton()
    }

    override fun onMemberAdd(member: ConfMember?) {}
    override fun onMemberRemove(member: ConfMember?) {}

    /**
     * Both node arguments are ignored; refreshLargeNode re-reads the manager.
     */
    override fun onLargeNodeChanged(element: MemberNode?, element1: MemberNode?) {
        refreshLargeNode()
    }

    override fun onFocusNodeChange(element: MemberNode?) {
        refreshLargeNode()
    }

    /**
     * Does not re-read the large node; it only runs the three visibility refreshes.
     */
    override fun onModeChange(mode: Int) {
        refreshFloatContainer()
        refreshRotationButton()
        refreshManageMemberButton()
    }

    override fun onFoldStatusChanged(isHalfFolding: Boolean) {
        refreshRotationButton()
    }

    /**
     * Nothing is refreshed when collaboration is not active after the change.
     */
    override fun onColChanged(element: CollaborativeInfo2?, element1: CollaborativeInfo2?) {
        val mgr = CollaborativeModeManager.getInstance(session)
        if (mgr != null) {
            if (true == mgr.isCollaborativeActive()) {
                refreshFloatContainer()
                refreshRotationButton()
                refreshManageMemberButton()
            }
        }
    }

    override fun onLocalFocusChanged() {
        refreshManageMemberButton()
    }

    /**
     * Tracks one pinned member. If the pinned member stops being manageable it is cleared, and if
     * another member becomes manageable it replaces the pinned one; both cases refresh the float
     * container. The local member's Publish events then start or stop the stream monitor, but only
     * when the monitor exists.
     */
    override fun onMemberStateChange(event: ConfMember.StateChangeEvent?) {
        if (event == null || event.member == null) {
            return
        }
        val member = event.member
        if (member == pinnedMember) {
            if (!ConfTypeUtils.isManageable(member)) {
                pinnedMember = null
                refreshFloatContainer()
            }
        } else {
            if (ConfTypeUtils.isManageable(member)) {
                pinnedMember = member
                refreshFloatContainer()
            }
        }

        // 自己投屏时监控投屏流信息
        screencastInfoView?.let {
            // This return leaves onMemberStateChange itself, since let is inline.
            if (member == null || !member.isSelf || event.stateType !== ConfMember.StateType.Publish) {
                return
            }
            if (member?.publishState === ConfMember.PublishState.ScreenPublished) {
                val streams: List<RtcStream>? = MemberStreamUtil.getStreams(session, member)
                // Picks the first of the member's streams whose video type is the screen-cast
                // source, or null if there is none.
                val screenCastStream: RtcStream? = streams?.firstOrNull { s: RtcStream -> s.videoType == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST.type }
                it.startMonitoring(screenCastStream, null)
                screencastInfoContainer?.visibility = View.VISIBLE

            } else {
                screencastInfoContainer?.visibility = View.GONE
                it.stopMonitoring(null, null)
            }
        }

    }

    /**
     * Asks the session for a member matching isManageable, or sets null without a session. It runs
     * on activity creation and on every resume.
     */
    private  fun refreshLocalMember() {
        pinnedMember = if (session != null) session?.getMember(Filter<ConfMember> { ConfTypeUtils.isManageable(it) }) else null
    }

    companion object {
        private const val TAG = "MoziVideoConfRunningBottomFloatFragment"
    }
}
