package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.framework.extension.ValueExtension
import com.alibaba.android.teleconf.mozi.guide.TeleNewerGuidePresenter
import com.alibaba.android.teleconf.widget.guide.TeleToolTipPopup

/**
 * Conf speed mode remind
 *
 */
internal class SpeedModeRemindPresenter : ValueExtension.ValueChangeListener, TeleNewerGuidePresenter {

    private var session: IConfSession? = null
    private var anchorView: View? = null
    private var guide: Guide? = null
    /**
     * Tooltip width: 368 dp converted to pixels on first use. updatePosition also uses it to
     * centre the popup.
     */
    private val popupWidth: Int by lazy { ActivityUtils2.dp2px(ResourceUtils4.getContext(), 368f) }

    override fun create(confSession: IConfSession?, anchorView: View?) {
        this.session = confSession
        this.anchorView = anchorView
    }

    override fun destroy() {
        // Only stops listening for value changes. The stored guide is not touched.
        session?.localExtension?.removeValueChangeListener(this)
    }

    override fun show() {
        // Without a session or local extension, nothing is registered or shown.
        session?.localExtension?.let {
            it.addValueChangeListener(this)
            handleSpeedMode(it.getValue("video_conf_speed_mode"))
        }
    }

    private fun handleSpeedMode(speedMode: String?) {
        // "false" is written only when the user closes the tip. Any other value, including absent,
        // allows a reminder.
        val skipRemind = session?.localExtension?.getValue("k_speed_mode_remind") == "false"
        if (skipRemind) {
            return
        }

        // The cause is read only while speed mode is "true". Otherwise it counts as null.
        val causeSpeedMode = if (speedMode == "true") {
            session?.localExtension?.getValue("k_cause_speed_mode")
        } else {
            null
        }

        // Example: speed mode "true" with cause "cause_speed_mode_auto" shows the tip. Speed mode
        // "false", or any other cause, hides a showing tip instead.
        if (causeSpeedMode == "cause_speed_mode_auto") {
            showRemindTip()
        } else {
            // Only a stored guide can be hidden here, and only while it is showing.
            if (guide != null && guide!!.isShowing) {
                guide?.dismiss()
            }
        }
    }

    private fun showRemindTip() {
        session?.localExtension?.putValue("k_speed_mode_remind", null)
        Logger7.info(TAG, "show speed mode remind")

        // Reuses the stored guide when there is one. The field is set only after
        // RepositionRunnable finds a guide ready, so until then each call builds a new guide.
        val local = guide ?: createTip()
        val finalGuide = local
        if (finalGuide != null) {
            // A guide without a popup is left unpositioned and unscheduled.
            val popup = finalGuide.popup ?: return
            popup.setAnchor(anchorView)
            // A guide already showing only gets its anchor updated. Otherwise positioning and the
            // readiness check wait until just before the next draw.
            if (!finalGuide.isShowing) {
                anchorView?.let { PreDrawUtils.runBeforeNextDraw(it, RepositionRunnable(it, finalGuide, popup, this)) }
            }
        }
    }

    private fun createTip(): Guide? {
        // Without an anchor no guide is built, and showRemindTip then does nothing.
        val anchor = anchorView ?: return null
        val popup = NetworkTipPopup(anchor, anchor.context)
        val onClose: () -> Unit = {
            session?.localExtension?.putValue("k_speed_mode_remind", "false")
            popup.closeQuietly()
        }

        val builder = GuideManager.Builder.create(anchor.context)
        popup.setAnchorSide(0)
        popup.setArrowGravity(0)
        popup.setCloseMode(1)
        popup.setTipColor(-1)
        popup.passOutsideTouches()
        popup.setTipWidth(popupWidth)
        popup.setAnchor(anchor)

        // The message is followed by three spaces and a link text spanning its full length.
        // Tapping it runs onClose, which works because NetworkTipPopup turns on link movement for
        // the text view.
        val tips = SpannableStringBuilder(StringResolver.resolve(R.string.dt_conf_device_performance_speed_mode))
                .append("   ")
                .append(SpannableString(StringResolver.resolve(R.string.dt_common_i_know)).apply {
                    setSpan(ForegroundColorSpan(ResourceUtils4.getColor(R.color.ui_common_blue1_color)), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    setSpan(LinkSpan2(onClose), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                })
        popup.setText(tips)
        popup.setCloseListener(CloseCallbackListener(onClose))
        // The anchor's screen position and the screen width can change with orientation, so the
        // centred offset is recomputed.
        popup.setOnOrientationChangeListener(PopupRepositionListener(popup, this, anchor))
        popup.setOnShowListener(ShowExposeListener)
        return builder.build(popup, 203, null)
    }

    /**
     * Only the speed-mode key matters. Its change clears the remind flag, so an earlier dismissal
     * no longer blocks the tip, then re-checks using the new value.
     */
    override fun onValueChange(key: String?, oldValue: String?, newValue: String?) {
        if (key == "video_conf_speed_mode") {
            session?.localExtension?.putValue("k_speed_mode_remind", null)
            handleSpeedMode(newValue)
        }
    }

    /**
     * Does nothing, so markExpose has no effect for this presenter.
     */
    override fun dismiss(markExpose: Boolean) {
    }

    object ShowExposeListener : TeleToolTipPopup.OnShowListener {
        override fun onShow() {
            // Tracks an exposure event each time the popup is shown.
            ClickTracker.trackClick("Expose-remindVoiceModeTips_v2")
        }
    }

    private class CloseCallbackListener(private val onClose: () -> Unit) : TeleToolTipPopup.OnCloseListener {

        override fun onClose() {
            onClose()
        }
    }

    /**
     * 绘制前重新定位 popup，guide 就绪后保存下来
     */
    internal class RepositionRunnable(
        private val view: View,
        private val guide: Guide,
        private val popupImpl: TeleToolTipPopup,
        private val presenter: SpeedModeRemindPresenter) : Runnable {

        override fun run() {
            // Positions first, so even a guide that is not ready yet gets centred. Only a ready
            // guide is stored in the presenter.
            updatePosition(presenter, popupImpl)
            if (guide.isReady) {
                setGuide(presenter, guide)
            }
        }
    }

    /**
     * 监听 popup 的方向变化，需要进行重定位
     */
    internal class PopupRepositionListener(
        private val popup: NetworkTipPopup,
        private val presenter: SpeedModeRemindPresenter,
        private val view: View) : TeleToolTipPopup.OnOrientationChangeListener {

        override fun onOrientationChange(orientation: Int) {
            updatePosition(presenter, popup)
        }
    }

    internal class NetworkTipPopup(private val anchor: View, context: Context) : TeleToolTipPopup(context) {

        @SuppressLint("InflateParams")
        override fun createTipView(parent: ViewGroup?): View {
            // Inflated with no root, so the root view's layout parameters from the layout file are
            // not applied.
            return LayoutInflater.from(parent?.context)
                    .inflate(R.layout.layout_tele_conf_network_tool_tip, null)
        }

        override fun bindTipView(anchor: View?, popup: TeleToolTipPopup?) {
            super.bindTipView(anchor, popup)
            // Finds the text view inside the view passed as anchor and enables LinkMovementMethod.
            // Without it, taps on LinkSpan2 would not reach onClose.
            anchor?.findViewById<TextView>(R.id.tool_tip_text)?.apply { movementMethod = LinkMovementMethod.getInstance() }
        }
    }

    class LinkSpan2(private val onClose: () -> Unit) : ClickableSpan() {

        override fun onClick(widget: View) {
            onClose()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Draws the link text in the paint's link color and removes the default link
            // underline.
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    private companion object {
        private const val TAG = "TeleConfSpeedModeRemindPresenter"

        private fun getPopupWidth(presenter: SpeedModeRemindPresenter) = presenter.popupWidth

        private fun setGuide(presenter: SpeedModeRemindPresenter, guide: Guide?) {
            presenter.guide = guide
        }

        // popup 在屏幕上水平居中，并上移 8dp
        private fun updatePosition(presenter: SpeedModeRemindPresenter, popup: TeleToolTipPopup) {
            val anchor = presenter.anchorView ?: return
            val outLoc = IntArray(2)
            anchor.getLocationOnScreen(outLoc)
            // This is the offset from the anchor's left edge to a horizontally centred popup.
            // Example: a 1080 px screen, a 736 px popup and the anchor at x 600 give -600 + (1080
            // - 736) / 2 = -428, so the popup's left edge lands at screen x 172.
            val x = -outLoc[0] + (ActivityUtils2.getScreenWidth(anchor.context) - getPopupWidth(presenter)) / 2
            val y = -ActivityUtils2.dp2px(anchor.context, 8f)
            popup.setXOffset(x)
            popup.setAnchorOffset(y)
        }
    }
}
