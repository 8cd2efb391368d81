/*
 * Single-choice setting row inflated from its own layout. initView binds the title, subtitle, icon
 * and checkbox views from the root. Callers then fill text through setTitle and setSubtitle or
 * drive the checkbox directly. All view fields are lateinit, so touching them before initView
 * throws UninitializedPropertyAccessException.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkui.widget.checkbox.DtIconfontCheckbox
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 单选的样式
 */
class SelectionSettingView : BaseLayoutItemView() {
    lateinit var titleView: TextView

    lateinit var subtitleView: TextView

    lateinit var titleIconView: IconFontTextView

    /**
     * Readable from outside, but only this class assigns it.
     */
    lateinit var checkbox: DtIconfontCheckbox
        private set

    private var hostContext: AbstractTeleConfView.InitContext? = null

    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        hostContext = initContext
        val leftContainer: View = rootView
        titleView = leftContainer.findViewById(AppResources.id.selection_title)
        subtitleView = leftContainer.findViewById(AppResources.id.selection_subtitle)
        titleIconView = leftContainer.findViewById(AppResources.id.selection_title_icon)
        checkbox = leftContainer.findViewById(AppResources.id.selection_checkbox)
        // No click handler from this class runs on the checkbox; its checked state is left to
        // callers.
        checkbox.setOnClickListener(null)
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String) {
        titleView.text = title
    }

    /**
     * 设置副标题
     */
    fun setSubtitle(subtitle: String) {
        subtitleView.text = subtitle
    }

    override fun getLayoutId(): Int {
        return AppResources.layout.teleconf_layout_mozi_video_conf_setting_selection
    }
}
