package com.alibaba.android.teleconf.mozi.setting.data.item

/**
 * How the meeting lays out its members; the id is what reports carry.
 */
enum class LayoutMode(val layoutModeId: Int) {
    FourGrid(0),
    NineGrid(1),
    Speaker(2),
    Unknown(-1)
}
