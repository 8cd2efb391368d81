package com.alibaba.dingtalk.flashminutes.engine.plugin

import unnamed.R

/**
 * The items the "more" menu of a minutes title offers: id is the item id the menu reports, titleRes
 * the words it shows.
 */
enum class FlashMinutesMoreOptionType(val id: Long, val titleRes: Int) {
    SHARE(0L, R.string.dt_flash_minutes_share),
    EXPORT(1L, R.string.dt_flash_minutes_export),
    RENAME(2L, R.string.dt_common_rename),
    SPEAKER(3L, R.string.dt_flash_minutes_all_speakers),
    DELETE(4L, R.string.dt_common_delete),
    TRANSLATE(5L, R.string.dt_flash_minutes_translate),
    EXIT_TRANSLATE(6L, R.string.dt_flash_minutes_exit_translate)
}
