package com.alibaba.android.teleconf.mozi.setting

/** The entries of the meeting's settings pages, as told to the page. */
enum class SettingItemId {
    More
}
