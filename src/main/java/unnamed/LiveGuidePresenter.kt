/*
 * Shows a tooltip over the live entry, only when ConfTypeUtils.isBlackBoxByInviteInfo is true for
 * the session. create must run first to store the session and anchor. show then either builds a
 * new guide or re-anchors the stored one. It checks readiness just before the next draw. Only a
 * ready guide is kept in the guide field, which dismiss and destroy close through finishGuide.
 * Taps and the close button come back through the nested listeners and companion helpers.
 */
package unnamed

import android.content.Context
import android.view.View
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.guide.TeleNewerGuidePresenter
import com.alibaba.android.teleconf.widget.guide.TeleToolTipPopup

/**
 * 直播入口新手引导
 *
 */
class LiveGuidePresenter : TeleNewerGuidePresenter {

    private var session: IConfSession? = null
    private var guide: Guide? = null
    private var anchorView: View? = null

    override fun create(confSession: IConfSession?, anchorView: View?) {
        this.session = confSession
        this.anchorView = anchorView
    }

    override fun dismiss(markExpose: Boolean) {
        finishGuide(markExpose)
    }

    override fun destroy() {
        finishGuide(false)
    }

    override fun show() {
        val toLive = ConfTypeUtils.isBlackBoxByInviteInfo(session, true)
        val guideShow = if (toLive) {
            // A guide built by createNewerToLiveGuide2 carries 1 under this key, so that guide is
            // reused. With no stored guide the cast gives null, null != 1, and a new guide is
            // built.
            val oldToLiveGuide = guide?.getExtra("new_guide_type_to_live") as? Int

            val needShowAnimation = oldToLiveGuide != 1
            if (needShowAnimation) {
                // With no anchor nothing is built, guideShow stays null and nothing is scheduled.
                anchorView?.let { view ->
                    createNewerToLiveGuide2(view, this)
                }
            } else {
                guide?.apply {
                    popup?.setAnchor(anchorView)
                }
            }
        } else {
            null
        }

        if (guideShow != null) {
            // Readiness is checked just before the next draw, after layout. A guide that is not
            // ready then is not stored, so later dismiss or destroy calls cannot reach it.
            anchorView?.let { PreDrawUtils.runBeforeNextDraw(it, ShowRunnable(it, guideShow, this)) }
        }
    }

    /**
     * Does nothing until a ready guide has been stored. Exposure is marked only when asked and
     * while the guide is showing, but dismiss runs in both cases.
     */
    private fun finishGuide(needExpose: Boolean) {
        guide?.let {
            if (needExpose && it.isShowing) {
                it.expose()
            }
            it.dismiss()
        }
    }

    internal class LiveTipPopup constructor(private val anchor: View, context: Context?) : TeleToolTipPopup(context)

    internal class LiveGuideCloseListener(private val presenter: LiveGuidePresenter,
                                          private val view: View) : TeleToolTipPopup.OnCloseListener {

        /**
         * The close button finishes the guide with exposure marked, the same path as a tap on the
         * tip.
         */
        override fun onClose() {
            dismissGuide(presenter)
        }
    }

    internal class LiveGuideClickListener(private val presenter: LiveGuidePresenter,
                                          private val view: View) : View.OnClickListener {

        override fun onClick(v: View?) {
            dismissGuide(presenter)
        }
    }

    internal class ShowRunnable(private val anchor: View,
                                private val guide: Guide,
                                private val presenter: LiveGuidePresenter) : Runnable {

        override fun run() {
            if (guide.isReady) {
                setGuide(presenter, guide)
            }
        }
    }

    /**
     * Route the nested classes' actions to the presenter's guide field and finishGuide.
     */
    private companion object {

        internal fun setGuide(presenter: LiveGuidePresenter, guide: Guide) {
            presenter.guide = guide
        }

        internal fun dismissGuide(presenter: LiveGuidePresenter) {
            presenter.finishGuide(true)
        }

        internal fun createNewerToLiveGuide2(anchor: View, presenter: LiveGuidePresenter): Guide {
            val tips = ResourceUtils4.getString(R.string.dt_conf_live_new)

            val popup = LiveTipPopup(anchor, anchor.context).apply {
                setText(tips)
                setAnchor(anchor)
                setCloseMode(0)
                setOnClickListener(LiveGuideClickListener(presenter, anchor))
                // Shifts the tooltip by minus 8 dp from the anchor.
                setAnchorOffset(-ActivityUtils2.dp2px(anchor.context, 8f))
                setCloseListener(LiveGuideCloseListener(presenter, anchor))
            }

            val builder = GuideManager.Builder.create(anchor.context)
            // If the session is set to show the live guide once per meeting, a session-bound
            // ConfGuideStrategy decides whether it appears. Otherwise GuideShowStrategy(1) is
            // used.
            val showStrategy = if (BeautifyUtils.isLiveGuideOncePerMeeting(presenter.session)) {
                ConfGuideStrategy(presenter.session)
            } else {
                GuideShowStrategy(1)
            }
            // This extra is what show reads to tell that a stored guide is the live-entry tip and
            // needs no rebuild.
            return builder.build(popup, 106, "conf_to_live_tips", showStrategy).apply {
                putExtra("new_guide_type_to_live", 1)
            }
        }
    }
}
