package com.alibaba.android.teleconf.mozi.fragment.speaker.gallery

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import com.alibaba.android.teleconf.mozi.view.TeleConfHeaderView

/** The header under the speaker gallery: who speaks now, in one light line over the video. */
class GalleryTeleConfHeaderView(context: Context) : TeleConfHeaderView(context) {
    init {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        maxLines = 1
    }
}
