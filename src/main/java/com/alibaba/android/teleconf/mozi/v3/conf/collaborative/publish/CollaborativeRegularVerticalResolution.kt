/*
 * Supplies a fixed 720 by 1280 resolution, building a new VideoResolution on every call.
 */
package com.alibaba.android.teleconf.mozi.v3.conf.collaborative.publish

import com.alibaba.android.mozisdk.conf.config.VideoResolution

internal object CollaborativeRegularVerticalResolution : () -> VideoResolution {
    override fun invoke(): VideoResolution = VideoResolution(720, 1280)
}
