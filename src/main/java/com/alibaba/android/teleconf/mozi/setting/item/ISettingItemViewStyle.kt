package com.alibaba.android.teleconf.mozi.setting.item

import com.alibaba.android.teleconf.moban.interfaces.IStyle

/**
 * The look of a meeting settings row: its colours, and whether its divider and icon show.
 */
interface ISettingItemViewStyle : IStyle {
    val arrowColor: Int
    val iconColor: Int
    val titleColor: Int
    val footnoteColor: Int
    val hintColor: Int
    val backgroundColor: Int
    val isDividerVisible: Boolean
    val isIconVisible: Boolean
}
