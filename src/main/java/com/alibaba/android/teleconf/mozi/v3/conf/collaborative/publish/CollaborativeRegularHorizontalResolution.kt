/*
 * Supplies a fixed 1280 by 720 resolution, building a new VideoResolution on every call.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.collaborative.publish

import com.alibaba.android.mozisdk.conf.config.VideoResolution

internal object CollaborativeRegularHorizontalResolution : () -> VideoResolution {
    override fun invoke(): VideoResolution = VideoResolution(1280, 720)
}
