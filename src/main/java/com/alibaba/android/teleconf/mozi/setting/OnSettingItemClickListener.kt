package com.alibaba.android.teleconf.mozi.setting

/** A settings page told which of its entries was tapped. */
interface OnSettingItemClickListener {
    fun onSettingItemClick(id: SettingItemId)
}
