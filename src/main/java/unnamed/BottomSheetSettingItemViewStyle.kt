/*
 * Bottom-sheet row style: inherits the default colors, but paints a sheet background, shows
 * dividers and hides row icons.
 */
package unnamed

/**
 * 作为底部面板的设置页时各选项的分格
 */
class BottomSheetSettingItemViewStyle : DefaultSettingItemViewStyle() {
    override val backgroundColor: Int
        get() = ResourceUtils.getColor(AppResources.color.conf_bottom_sheet_background_color)

    override val isDividerVisible: Boolean
        get() = true

    override val isIconVisible: Boolean
        get() = false
}
