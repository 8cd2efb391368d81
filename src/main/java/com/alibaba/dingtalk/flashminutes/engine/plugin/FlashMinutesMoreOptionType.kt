package com.alibaba.dingtalk.flashminutes.engine.plugin

import unnamed.R

/**
 * The items the "more" menu of a minutes title offers: id is the item id the menu reports, titleRes
 * the words it shows.
 */
enum class FlashMinutesMoreOptionType(val id: Long, val titleRes: Int) {
    RENAME(2L, R.string.dt_common_rename)
}
