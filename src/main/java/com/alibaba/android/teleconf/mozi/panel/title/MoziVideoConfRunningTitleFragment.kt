/*
 * Builds the title bar of a running video conference from left buttons, a centre title and right
 * buttons, each an AbstractTeleConfView set up with one shared InitContext and added to the
 * layout's containers. When the session config turns on the joining UI and the session is neither
 * Running nor Calling, a joining title with a three-dot progress bar covers the title. The
 * fragment then listens for state changes so that onStateChange can switch back once the state
 * reaches Running or Calling. Lifecycle, hidden-state and update calls are passed through
 * dispatchToViews to the children that implement IStoppable, ISuspendable or IUpdatable.
 * Configuration changes go only to ButtonAreaLayouter.
 */
package com.alibaba.android.teleconf.mozi.panel.title

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IStoppable
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.moban.interfaces.IUpdatable
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam
import com.alibaba.android.teleconf.widget.AbstractTeleConfView
import com.alibaba.android.teleconf.widget.DotsProgressBar

import unnamed.ActivityStack
import unnamed.AudioTitleView
import unnamed.ButtonAreaLayouter
import unnamed.ConfFeatureSwitches
import unnamed.ConfTitleView
import unnamed.Dimens
import unnamed.LeftButtonView
import unnamed.LeftEndButtonView
import unnamed.R
import unnamed.RightButtonView
import unnamed.RightEndButtonView

/**
 * 墨子视频会议标题栏Fragment
 */
internal open class MoziVideoConfRunningTitleFragment : DingtalkBaseFragment(), IConfSession.ConfStateListener,
    IUpdatable {

    /**
     * Left and right lists are fixed at construction, and their order is the order the views are
     * added to their containers and receive dispatched calls.
     */
    private val leftViews: List<AbstractTeleConfView>
    private val rightViews: List<AbstractTeleConfView>
    private val confTitleView: ConfTitleView = ConfTitleView()
    /**
     * Kept as its own field so the joining UI can hide and later re-show its view.
     */
    private val audioTitleView = AudioTitleView()
    /**
     * Set only when the joining title is shown, and stopped in onStateChange.
     */
    private var dotsProgressBar: DotsProgressBar? = null
    private val buttonAreaLayouter: ButtonAreaLayouter
    /**
     * Non-null only while the joining title is on screen, which lets onStateChange act just once.
     */
    private var joiningTitleView: View? = null
    private var confSession: IConfSession? = null
    //是否开启加入会议的引导界面
    private var joiningConfUi = false
    //是否配置入会引导界面的禁用音频按钮属性
    private var hideAudioButton = false

    init {
        leftViews = listOf(LeftEndButtonView(), LeftButtonView(), audioTitleView)
        // The same switch is read again in onCreateView to pick the layout mode; RightButtonView
        // exists only when it is on.
        rightViews = if (ConfFeatureSwitches.isConfLightingCaptureEnabled()) {
            run {
                listOf(RightButtonView(), RightEndButtonView())
            }
        } else {
            run {
                listOf(RightEndButtonView())
            }
        }
        buttonAreaLayouter = ButtonAreaLayouter()
    }

    final override fun getLayoutId(): Int {
        return R.layout.teleconf_fragment_mozi_video_conf_running_title
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast needs a non-null ViewGroup from the base class and throws otherwise.
        val rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        val context = context
        val fragment = this
        val fragmentManager = fragmentManager
        // The session is fetched when the view is created and kept for the state checks and
        // listener removal below.
        confSession = ConfEngine.getInstance().getConfSession()
        val session = confSession
        val initContext =
            AbstractTeleConfView.InitContext(context, fragment, rootView, fragmentManager, session)
        // Every child is initialised before any of their views are fetched and added to
        // containers.
        for (view in leftViews) {
            view.init(initContext)
        }
        confTitleView.init(initContext)
        for (view in rightViews) {
            view.init(initContext)
        }

        val llLeftButtonArea = rootView.findViewById<LinearLayout>(R.id.ll_left_button_area)
        for (view in leftViews) {
            val viewRoot = view.getView()
            if (null != viewRoot) {
                // Each child root gets the same padding on all four sides.
                val dp3 = Dimens.buttonPadding
                viewRoot.setPadding(dp3, dp3, dp3, dp3)
                llLeftButtonArea.addView(viewRoot)
            }
        }

        val llRightButtonArea = rootView.findViewById<LinearLayout>(R.id.ll_right_button_area)
        for (view in rightViews) {
            val viewRoot = view.getView()
            if (null != viewRoot) {
                val dp3 = Dimens.buttonPadding
                viewRoot.setPadding(dp3, dp3, dp3, dp3)
                llRightButtonArea.addView(viewRoot)
            }
        }

        val llConfTitle = rootView.findViewById<FrameLayout>(R.id.ll_conf_title)
        // getProperty can give null, which is treated as false.
        var showParentConf = confSession?.sessionConfig?.getProperty(SessionConfig.GrayKey.OPT_JOINING_CONF_UI)
        if (showParentConf == null) {
            showParentConf = false
        }
        joiningConfUi = showParentConf
        if (joiningConfUi) {
            // The joining UI appears only before the session reaches Running or Calling; otherwise
            // the normal title is shown at once.
            if (confSession?.state != IConfSession.ConfState.Running) {
                if (confSession?.state != IConfSession.ConfState.Calling) {
                    // The listener is registered here only, and onDestroyView removes it when
                    // joiningConfUi is set.
                    confSession?.addConfStateListener(this)
                    // attachToRoot is false, so the view is added explicitly below.
                    joiningTitleView = inflater?.inflate(R.layout.teleconf_video_conf_joining_title, llConfTitle, false)
                    dotsProgressBar = joiningTitleView?.findViewById<DotsProgressBar>(R.id.dots_progress_bar)
                    dotsProgressBar?.setDotsCount(3)
                    dotsProgressBar?.setShowDotsCount(3)
                    llConfTitle.addView(joiningTitleView)
                    dotsProgressBar?.startLoading()
                    // INVISIBLE keeps the title's layout space while the joining view sits over
                    // it.
                    confTitleView.rootView.visibility = View.INVISIBLE
                    // A null property counts as false, so the audio button stays visible unless
                    // this is set.
                    hideAudioButton =
                            confSession?.sessionConfig?.getProperty(SessionConfig.GrayKey.OPT_JOINING_CONF_UI_HIDE_AUDIO_BTN)
                                    ?: false
                    if (hideAudioButton) {
                        audioTitleView.getView()?.visibility = View.INVISIBLE
                    }
                } else {
                    confTitleView.showConfTitle()
                }
            } else {
                confTitleView.showConfTitle()
            }
        } else {
            confTitleView.showConfTitle()
        }
        // Added after the joining view in both branches, so the FrameLayout draws it on top; it
        // stays invisible while joining.
        llConfTitle.addView(confTitleView.getView())

        buttonAreaLayouter.leftViewContainer = llLeftButtonArea
        buttonAreaLayouter.rightViewContainer = llRightButtonArea
        // The choice matches the rightViews list built in init.
        if (ConfFeatureSwitches.isConfLightingCaptureEnabled()) {
            buttonAreaLayouter.layoutWithLightingCapture(ActivityStack.fromContext(llLeftButtonArea.context))
        } else {
            buttonAreaLayouter.layoutWithoutLightingCapture(ActivityStack.fromContext(llLeftButtonArea.context))
        }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity
        if (activity is BaseUIActivity) {
            activity.setImmersiveStatusBarBackgroundColor(
                resources.getColor(R.color.conf_control_bg_color)
            )
        }

        // The current configuration is applied once here, since onConfigurationChanged only fires
        // on later changes.
        val configuration = context.resources.configuration
        dispatchConfigurationChanged(configuration)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dispatchConfigurationChanged(newConfig)
    }

    private fun dispatchConfigurationChanged(newConfig: Configuration) {
        buttonAreaLayouter.onConfigurationChanged(newConfig)
    }

    /**
     * Hiding pauses and then stops, and showing starts and then resumes, matching the lifecycle
     * order.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            dispatchPause()
            dispatchStop()
        } else {
            dispatchStart()
            dispatchResume()
        }
    }

    override fun onStart() {
        super.onStart()
        dispatchStart()
    }

    /**
     * Only removes the listener when joiningConfUi is set; the session reference stays held.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if(joiningConfUi){
            confSession?.removeConfStateListener(this)
        }
    }

    /**
     * Children receive a null parameter.
     */
    private fun dispatchStart() {
        dispatchToViews {
            if (it is IStoppable) {
                it.start(null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        dispatchResume()
    }

    private fun dispatchResume() {
        dispatchToViews {
            if (it is ISuspendable) {
                it.resume(null)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        dispatchPause()
    }

    private fun dispatchPause() {
        dispatchToViews {
            if (it is ISuspendable) {
                it.pause(null)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        dispatchStop()
    }

    private fun dispatchStop() {
        dispatchToViews {
            if (it is IStoppable) {
                it.stop(null)
            }
        }
    }

    // 依次分发给左侧按钮、标题和右侧按钮
    private fun dispatchToViews(viewFunc: (AbstractTeleConfView) -> Unit) {
        // Left views come first, then the title and then the right views; every call helper
        // depends on this order.
        for (view in leftViews) {
            viewFunc(view)
        }
        viewFunc(confTitleView)
        for (view in rightViews) {
            viewFunc(view)
        }
    }

    /**
     * The incoming updateParam is not forwarded; each IUpdatable child gets null.
     */
    override fun update(updateParam: IUpdateParam?) {
        dispatchToViews {
            if (it is IUpdatable) {
                it.update(null)
            }
        }
    }

    /**
     * Any other state, including failure states, leaves the joining UI in place.
     */
    override fun onStateChange(oldStatus: IConfSession.ConfState?, newStatus: IConfSession.ConfState?) {
        if (newStatus == IConfSession.ConfState.Running || newStatus == IConfSession.ConfState.Calling) {
            // A null joiningTitleView means the swap already happened or the joining UI never
            // showed, so repeated callbacks do nothing.
            joiningTitleView?.let {
                // The view is hidden with GONE but stays attached to llConfTitle.
                it.visibility = View.GONE
                dotsProgressBar?.stopLoading()
                joiningTitleView = null
                // Restores the audio button only if onCreateView hid it.
                if(hideAudioButton){
                    audioTitleView.getView()?.visibility = View.VISIBLE
                }
                confTitleView.showConfTitle()
            }
        }
    }
}
