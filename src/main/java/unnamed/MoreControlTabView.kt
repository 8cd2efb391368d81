/*
 * Builds the "more" tab of the in-conference bottom bar. init binds the icon, label and red dot,
 * and decides from watermark-related gray keys and preferences whether the dot shows. It also
 * wires a click that records itself, hides the dot, opens the control panel through
 * MoreClickHandler and dismisses every guide bubble. A lazily built list of guide presenters
 * shares the tab's root view: init creates them, resume shows them and pause destroys them. The
 * list is first touched at the end of init, after session is set, because building it reads the
 * session's gray keys.
 */
package unnamed

import android.widget.TextView
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.mozi.guide.TeleNewerGuidePresenter
import com.alibaba.android.teleconf.mozi.panel.control.IMoziControlFragmentClick
import com.alibaba.android.teleconf.mozi.v3.widget.RedDotLinearLayout
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 会中底部管控 / 会中标签页-更多
 *
 * 目前只作为一个入口按钮，点击进入管控bottomsheet 展示
 */
class MoreControlTabView : AbstractTeleConfView(), ISuspendable {
    private var session: IConfSession? = null
    private lateinit var iconTextView: TextView
    private lateinit var descTextView: TextView
    private lateinit var redDotLayout: RedDotLinearLayout

    /**
     * 会中引导气泡区域
     */
    private val presenters: ArrayList<TeleNewerGuidePresenter> by lazy {
        ArrayList<TeleNewerGuidePresenter>().apply {
            //聊天
            this.add(ChatGuidePresenter())
            this.add(LayoutGuidePresenter())

            //自动静音
            if (session?.sessionConfig?.getProperty(SessionConfig.GrayKey.ENABLE_CONF_AUTO_MUTE) == true) this.add(
                AutoMuteGuidePresenter()
            )
            //反馈
            this.add(ReactionGuidePresenter())

            //畅享模式提醒
            this.add(SpeedModeRemindPresenter())

            //美颜直播引导
            if (BeautifyUtils.isEnabled()) {
                // The live guide needs both BeautifyUtils.isEnabled() and live broadcast enabled
                // for this session; a false result from either leaves it out.
                if ((ConfLiveHelper.isLiveBroadcastEnabled(session)))
                    this.add(LiveGuidePresenter())
            }
        }
    }

    //初始化-创建View和添加监听等操作
    override fun init(initContext: AbstractTeleConfView.InitContext) {
        super.init(initContext)
        session = initContext.confSession
        //图标、标题、红点
        iconTextView = rootView.findViewById<TextView>(R.id.tv_icon)
        redDotLayout = rootView.findViewById<RedDotLinearLayout>(R.id.red_dot_layout)
        descTextView = rootView.findViewById<TextView>(R.id.tv_label)
        iconTextView.text = StringResolver.resolve(R.string.icon_more)
        descTextView.text = StringResolver.resolve(R.string.dt_common_more)
        // Virtual background counts only when its gray key is true and
        // WatermarkPrefs.isWatermarkDisabled() is false.
        val enableVitualBackground =
            (session?.sessionConfig?.getProperty(SessionConfig.GrayKey.IS_VIRTUAL_BACKGROUND_ENABLED) == true) && !WatermarkPrefs.isWatermarkDisabled()
        //是否支持水印功能
        val enableOrgWatermark = when {
            session?.sessionConfig?.getProperty(
                SessionConfig.GrayKey.BIZ_FUNCTION_CONTROL_ENABLE
            ) == true -> {
                // The elvis binds tighter than &&, so a null business service gives false. With
                // the gray key on, both the named business function and isWatermarkSupported()
                // must hold; otherwise only isWatermarkSupported() is checked.
                session?.confBusinessService?.isFunctionEnabled("enable_conf_to_watermark") ?: false && WatermarkPrefs.isWatermarkSupported()
            }
            else -> WatermarkPrefs.isWatermarkSupported()
        }
        //未入会的成员是否不可见
        val hideNotYetJoinedMember = ConfFeatureSwitches.isNotJoinedMemberHidden()&&!WatermarkPrefs.isWatermarkHidden()
        //是否展示新图标
        val isWatermarkEnable = !enableVitualBackground && enableOrgWatermark && !hideNotYetJoinedMember
        // Example: with virtual background enabled, isWatermarkEnable is false whatever the other
        // two values are. The dot is shown whenever WatermarkPrefs.isWatermarkShown returns false
        // for the computed flag.
        if (!WatermarkPrefs.isWatermarkShown(isWatermarkEnable)){
            redDotLayout.showDot()
        }
        rootView.setOnClickListener {

            //埋点
            ClickTracker.trackClickWithSpm(
                "a21hs.b61281006",
                "more",
                null
            )
            WatermarkPrefs.recordMoreClick()
            redDotLayout.hideDot()

            //点击整个tab区域唤起底部抽屉
            val params = IMoziControlFragmentClick.ClickParams().also {
                // Only the fragment manager is filled in on the click parameters passed to the
                // handler.
                it.fragmentManager = initContext.fragmentManager
            }
            moziControlClick.onClickMore(params)
            //移除气泡引导
            presenters.forEach {
                // Every guide in the list is dismissed on each click, not only the one currently
                // visible.
                it.dismiss(true)
            }
        }

        //气泡引导创建
        presenters.forEach {
            it.create(session, rootView)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.teleconf_layout_mozi_video_conf_bottom_control_tab_v2
    }

    override fun resume(resumeContext: IResumeContext?) {
        //气泡引导显示
        presenters.forEach {
            it.show()
        }
    }

    /**
     * Presenters are destroyed here, yet resume later calls show() on the same instances without
     * calling create() again.
     */
    override fun pause(pauseContext: IPauseContext?) {
        presenters.forEach {
            it.destroy()
        }
    }

    /**
     * Held for the view's lifetime and used by the click listener set in init.
     */
    private val moziControlClick: IMoziControlFragmentClick = MoreClickHandler()

}
