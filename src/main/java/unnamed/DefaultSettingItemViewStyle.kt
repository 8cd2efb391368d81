/*
 * Default look for setting rows, read through the ISettingItemViewStyle interface: white arrow,
 * icon and title, a translucent inverse color for footnotes and hints, no background, no divider
 * and visible icons. Each getter resolves its color again on every read, so a row gets whatever
 * ResourceUtils returns at that moment.
 */
package unnamed

import android.graphics.Color
import com.alibaba.android.teleconf.mozi.setting.item.ISettingItemViewStyle

/**
 * 设置页各选项的默认分格
 */
open class DefaultSettingItemViewStyle : ISettingItemViewStyle {
    override val arrowColor: Int
        get() = ResourceUtils.getColor(AppResources.color.ui_common_white1_color)

    override val iconColor: Int
        get() = ResourceUtils.getColor(AppResources.color.ui_common_white1_color)

    override val titleColor: Int
        get() = ResourceUtils.getColor(AppResources.color.ui_common_white1_color)

    override val footnoteColor: Int
        get() = ResourceUtils.getColor(AppResources.color.ui_common_inverse_content_fg_color_alpha_56)

    override val hintColor: Int
        get() = ResourceUtils.getColor(AppResources.color.ui_common_inverse_content_fg_color_alpha_56)

    /**
     * Transparent so the row shows the container behind it; the bottom-sheet style overrides this.
     */
    override val backgroundColor: Int
        get() = Color.TRANSPARENT

    override val isDividerVisible: Boolean
        get() = false

    override val isIconVisible: Boolean
        get() = true

}
