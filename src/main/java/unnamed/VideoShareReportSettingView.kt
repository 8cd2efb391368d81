/*
 * Row that opens the video share report page when any part of it is tapped.
 */
package unnamed

import android.view.View
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * Acts as its own click listener, which is set on the root view.
 */
class VideoShareReportSettingView : BaseLayoutItemView(), View.OnClickListener {
    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        // 整个item可点击
        rootView.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return AppResources.layout.layout_conf_video_share_screen_report_setting
    }

    /**
     * 打开视频共享反馈页面
     */
    override fun onClick(v: View?) {
        // With no session, both uid and confId are passed as null.
        val uid: String? = confSession?.self?.uid
        ReportOpener.openReportPage(context, uid, confSession?.confId)
    }
}
