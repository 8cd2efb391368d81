/*
 * Drives the share tab of the in-conference bottom bar. A click shows a share dialog in most
 * cases. For a non-collaborative session where the local member is already publishing the screen,
 * it hands off to ScreenShareClickListener instead; collaborative sessions always get the dialog.
 * refreshShareState recomputes the label and icon colour from the member's publish state, the
 * session type and selfNodeActive, which tracks whether the current collaborative node belongs to
 * the local member. resume registers the screencast and collaborative listeners, reads the current
 * node and refreshes; pause unregisters them and destroys the guide bubble. A screen-capture
 * result arriving in onActivityResult is passed to ConfTypeUtils.applyScreenShareResult.
 */
package unnamed

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.ScreencastService
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.moban.interfaces.IListenActivityResultView
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.mozi.guide.TeleNewerGuidePresenter
import com.alibaba.android.teleconf.mozi.panel.control.IMoziControlFragmentClick
import com.alibaba.android.teleconf.mozi.panel.control.MoziVideoConfShareTabContainerFragment
import com.alibaba.android.teleconf.mozi.panel.control.ShareTabBottomDialogFragment
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager
import com.alibaba.android.teleconf.mozi.v3.widget.RedDotLinearLayout
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 会中底部标签页-分享
 */
class ShareScreenTabView : AbstractTeleConfView(), ScreencastService.ScreencastObserver, IListenActivityResultView,
    ISuspendable, ICollaborativeManager.CollaborativeChangedListener {
    private var session: IConfSession? = null
    private lateinit var iconTextView: TextView
    private lateinit var redDotLayout: RedDotLinearLayout
    private lateinit var descTextView: TextView
    private var presenter: TeleNewerGuidePresenter = ShareGuidePresenter()
    /**
     * Updated in resume and onColChanged; refreshShareState reads it to pick the restart label
     * even when no screen is published.
     */
    private var selfNodeActive = false
    override fun init(initContext: AbstractTeleConfView.InitContext) {
        super.init(initContext)
        iconTextView = rootView.findViewById<TextView>(R.id.tv_icon)
        redDotLayout = rootView.findViewById<RedDotLinearLayout>(R.id.red_dot_layout)
        descTextView = rootView.findViewById<TextView>(R.id.tv_label)
        iconTextView.text = StringResolver.resolve(R.string.XDS_icon_castscreen)
        descTextView.text = StringResolver.resolve(R.string.dt_conf_device_share)
        val layoutParams = descTextView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Reassigning the modified params is what makes the view apply the new full-parent width.
        descTextView.layoutParams = layoutParams
        if (!WatermarkPrefs.isShareDotDismissed()) redDotLayout.showDot()
        rootView.setOnClickListener {
            val context = rootView.context
             // The click does nothing unless the view's context is a FragmentActivity that is
             // still alive; showShareDialog repeats the liveness check itself.
             if (context !is FragmentActivity) return@setOnClickListener
            val activity = context as FragmentActivity
             if (!ActivityUtils2.isActivityAlive(activity)) return@setOnClickListener

            //埋点
            trackClickWithSpm(
                "a21hs.b61281006",
                "share",
                null
            )
            WatermarkPrefs.recordShareClick()
            redDotLayout.hideDot()

            // The guide bubble is dismissed on every click, before the branch is chosen.
            presenter.dismiss(true)
            // Example: in a collaborative session the dialog opens even while the local member
            // publishes the screen; in a normal session a published screen goes to
            // startScreenShare instead.
            if (ConfTypeUtils.isCollaborativeSession(initContext.confSession)) {
                //实时协同通过dialog分享
                showShareDialog(initContext, activity)
                return@setOnClickListener
            }
            if (session?.self?.publishState == ConfMember.PublishState.ScreenPublished) {
                startScreenShare(initContext)
            } else {
                showShareDialog(initContext, activity)
            }
        }
        // Assigned after the listener is set but before presenter.create and before any click can
        // run, so both see the current session.
        session = initContext.confSession
        presenter.create(session, rootView)
    }

    override fun getLayoutId(): Int {
        return R.layout.teleconf_layout_mozi_video_conf_bottom_control_tab_v2
    }

    override fun resume(resumeContext: IResumeContext?) {
        session?.screencastService?.addScreencastObserver(this)
        // Inside apply, this is the manager, and this@ShareScreenTabView registers the view
        // itself. Reading selfNode here sets the flag before any onColChanged call arrives.
        CollaborativeModeManager.getInstance(session)?.apply {
            this.addCollaborativeListener(this@ShareScreenTabView)
            selfNodeActive = isSelfNode(selfNode)
        }
        // Refreshing on resume picks up publish-state changes made while the observers were
        // removed in pause.
        refreshShareState()
        presenter.show()
    }

    override fun pause(pauseContext: IPauseContext?) {
        session?.screencastService?.removeScreencastObserver(this)
        // Both listeners added in resume are removed here, so a paused view receives no screencast
        // or collaborative callbacks.
        CollaborativeModeManager.getInstance(session)?.removeCollaborativeListener(this)
        presenter.destroy()
    }

    //实现屏幕共享监听回调，以更新文案和图标
    override fun onScreencastChange(isScreenCasting: Boolean) {
        refreshShareState()
    }

    /**
     * 根据当前共享状态刷新文案和图标颜色
     */
    private fun refreshShareState() {
        val screenPublished = session?.self?.publishState == ConfMember.PublishState.ScreenPublished
        // Three cases. A non-collaborative session with a published screen shows the stop-share
        // text and a red icon. No published screen with selfNodeActive false shows the default
        // share text. Everything else, for example a collaborative session with a published screen
        // or selfNodeActive true, shows the restart text; both of the last two use white.
        if (!ConfTypeUtils.isCollaborativeSession(session) && screenPublished) {
            descTextView.text =
                StringResolver.resolve(R.string.dt_conf_video_collaborative_stop_share)
            iconTextView.setTextColor(rootView.context.resources.getColor(R.color.ui_common_red1_color))
        } else if (!selfNodeActive && !screenPublished) {
            descTextView.text =
                StringResolver.resolve(R.string.dt_conf_device_share)
            iconTextView.setTextColor(rootView.context.resources.getColor(R.color.ui_common_white1_color))
        } else {
            descTextView.text =
                StringResolver.resolve(R.string.dt_conf_restart_screencast)
            iconTextView.setTextColor(rootView.context.resources.getColor(R.color.ui_common_white1_color))
        }
    }

    //实现屏幕共享框架的回调
    override fun onActivityResult(activityResult: ActivityResultData?) {
        // Elvis binds tighter than !=, so a null result or request code returns. Only request code
        // 1 with RESULT_OK reaches the apply call, where activityResult is smart-cast to non-null.
        if (activityResult?.requestCode ?: return != 1) return
        if (activityResult.resultCode ?: return != Activity.RESULT_OK) return
        ConfTypeUtils.applyScreenShareResult(session, activityResult.data)
    }

    override fun onColChanged(oldNode: CollaborativeInfo2?, newNode: CollaborativeInfo2?) {
        // Only the new node decides the flag; oldNode is not used.
        selfNodeActive = isSelfNode(newNode)
        refreshShareState()
    }

    //开始共享屏幕，通过ScreenShareClickListener发起 screencast的请求
    private fun startScreenShare(initContext: AbstractTeleConfView.InitContext) {

        //埋点
        trackClickWithSpm(
            "a21hs.b61281006",
            "shareScreen",
            null
        )
        val params = IMoziControlFragmentClick.ClickParams().also {
            it.context = initContext.context
            it.fragment = initContext.fragment
            it.fragmentManager = initContext.fragmentManager
            it.confSession = session
        }
        // The listener receives its context through setPluginContext before onClick is called with
        // a null view.
        shareTabHandler.setPluginContext(params)
        shareTabHandler.onClick(null)
    }

    /**
     * A single listener instance is reused across clicks, with its plugin context replaced on each
     * call.
     */
    private val shareTabHandler = ScreenShareClickListener()

    companion object {
        //展示分享弹窗
        fun showShareDialog(initContext: AbstractTeleConfView.InitContext, activity: FragmentActivity?) {
            //验证 activity 是否有效
            if (!ActivityUtils2.isActivityAlive(activity)) return
            // With the switch on, the container fragment is shown under tag fragment_tag_share
            // without receiving initContext. Otherwise the bottom dialog is given initContext
            // before it is shown.
            if (ConfFeatureSwitches.isFixShareDialogNotFullyShownEnabled()) {
                MoziVideoConfShareTabContainerFragment().show(
                    initContext.fragmentManager,
                    "fragment_tag_share"
                )
                return
            }
            val shareTabBottomDialogFragment = ShareTabBottomDialogFragment()
            shareTabBottomDialogFragment.initContext = initContext
            // Only the bottom-dialog path is guarded: a failing show() is logged and the click has
            // no visible effect, while an exception on the container path propagates.
            try {
                shareTabBottomDialogFragment.show(
                    initContext.fragmentManager,
                    "ShareTabBottomDialogFragment"
                )
            } catch (e: Exception) {
                DDLog.logException("ShareTab", "showShareDialog fail", e)
            }
        }

        // A null node, or a node whose member is null, counts as not self.
        private fun isSelfNode(node: CollaborativeInfo2?): Boolean =
            node?.member?.isSelf == true
    }
}
