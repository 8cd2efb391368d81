/*
 * Watermark setting row: shows a one-time red dot and a status text, and opens the watermark
 * dialog when tapped. The red dot's visibility comes from WatermarkPrefs at init; the first tap
 * clears it and records it. Visibility and status text are recomputed on resume, on update and
 * when the remote extension reports the screen_share_watermark key. Listening starts in resume and
 * is removed in pause.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.framework.extension.ValueExtension
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.IStyle
import com.alibaba.android.teleconf.moban.interfaces.IStyleableView
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam
import com.alibaba.android.teleconf.mozi.fragment.TeleConfWatermarkDialogFragment
import com.alibaba.android.teleconf.mozi.setting.item.ISettingItemViewStyle
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 打开关闭视频共享水印的设置项
 *
 */
class WatermarkSettingView : BaseLayoutItemView(), View.OnClickListener, ValueExtension.ValueChangeListener,
    IStyleableView {

    private lateinit var watermarkRedDotTips: View
    private lateinit var watermarkStatusText: TextView

    override fun getLayoutId(): Int {
        return AppResources.layout.layout_conf_video_watermark_setting
    }

    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        val rootView = rootView
        rootView.setOnClickListener(this)

        val redDotView =
            rootView.findViewById<View>(AppResources.id.fl_watermark_red_dot)
        redDotView.visibility = if (!WatermarkPrefs.hasShownRedDotTips()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        this.watermarkRedDotTips = redDotView

        val statusTextView = rootView
            .findViewById<TextView>(AppResources.id.fl_watermark_status_tv)
        this.watermarkStatusText = statusTextView
    }

    override fun setStyle(style: IStyle) {
        // Only an ISettingItemViewStyle is applied, and only its background color; any other
        // IStyle leaves the row unchanged.
        val settingItemViewStyle = style as? ISettingItemViewStyle
        settingItemViewStyle?.let {
            rootView.setBackgroundColor(it.backgroundColor)
        }
    }

    override fun resume(resumeContext: IResumeContext?) {
        super.resume(resumeContext)
        confSession?.let { confSession ->
            confSession.remoteExtension?.addValueChangeListener(this)
        }
        refreshState(confSession)
    }

    override fun update(updateParam: IUpdateParam?) {
        super.update(updateParam)
        refreshState(confSession)
    }

    override fun pause(pauseContext: IPauseContext?) {
        super.pause(pauseContext)
        confSession?.let { confSession ->
            confSession.remoteExtension?.removeValueChangeListener(this)
        }
    }

    private fun refreshState(confSession: IConfSession?) {
        rootView.visibility = if (ConfTypeUtils.isVisibleFor(confSession, true))
            View.VISIBLE else View.GONE

        // A restriction on either the context or the session switches the text to
        // dt_conf_mozi_device_open_message; only when neither is restricted does it show
        // df_conf_watermark_not_enabled.
        val status: Int =
            if (SecurityGroupConfHelper.isRestricted(context) || SecurityGroupConfHelper.isRestricted(
                    confSession
                )
            ) {
                AppResources.string.dt_conf_mozi_device_open_message
            } else {
                AppResources.string.df_conf_watermark_not_enabled
            }
        watermarkStatusText.setText(status)
    }

    override fun onClick(v: View?) {
        // The root view is the only view registered in initView, so a tap acts only if that root
        // carries the id fl_watermark; any other id falls to the empty branch.
        when (v?.id) {
            AppResources.id.fl_watermark -> {
                // The dot is hidden and recorded before the dialog checks, so it stays gone even
                // if the dialog cannot be shown.
                watermarkRedDotTips.visibility = View.GONE
                ClickTracker.trackClickWithSpm("a21hs.b67393872", "openScreenWatermarkSet", null)
                // mark shown
                WatermarkPrefs.markRedDotTipsShown()
                fragmentManager?.let {
                    // Showing a dialog after the fragment manager has saved its state would throw,
                    // so the tap then skips the dialog; a null manager also skips it.
                    if (it.isStateSaved) return
                    TeleConfWatermarkDialogFragment().show(
                        it,
                        "TeleConfWatermarkDialogFragment"
                    )
                }
            }
            else -> {}
        }
    }

    override fun onValueChange(key: String?, oldValue: String?, newValue: String?) {
        // Only the watermark key triggers a refresh; other remote values are ignored.
        if (TextUtils.equals(key, "screen_share_watermark")) {
            refreshState(confSession)
        }
    }
}
