/*
 * Row that copies the live stream link to the clipboard. The label and button text are set at
 * init. The link itself is read at tap time from the live manager's current liveState subtitle,
 * and a toast then confirms the copy.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 会议直播设置 - 链接
 */
class LiveLinkSettingView : LinkSettingItemView() {
    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        rootView.setBackgroundColor(ResourceUtils.getColor(AppResources.color.final_ui_common_bg_z1_color))
        val context = initContext.context
        linkTextView.text = context.getString(AppResources.string.dt_conf_live_link)
        copyButton.text = context.getString(AppResources.string.and_copy_to_clipboard)
        copyButton.setOnClickListener(object : View.OnClickListener {
            /**
             * 复制直播链接
             */
            override fun onClick(v: View?) {
                ConfLiveHelper.trackEvent("ClickCopyURL")
                // Looked up on each tap, so the current session state is used; a null manager
                // makes the tap do nothing.
                val liveManager =
                    LiveManager.getInstance(initContext.confSession)
                if (liveManager != null) {
                    val liveLink: String? = liveManager.liveState?.subtitle
                    // A null or empty subtitle logs and returns before any copy, so no toast is
                    // shown.
                    if (TextUtils.isEmpty(liveLink)) {
                        DDLog.d("LiveCopyLinkSettingItemView", "copyLink liveLink is empty")
                        return
                    }
                    ClipboardUtils.copyToClipboard(context, liveLink, null)
                    TeleConfToast.getInstance()
                        .commonStringNotify(context.getString(AppResources.string.dt_conf_live_link_copied))
                }
            }
        })
    }
}
