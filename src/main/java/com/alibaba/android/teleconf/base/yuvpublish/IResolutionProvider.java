package com.alibaba.android.teleconf.base.yuvpublish;

import com.alibaba.android.mozisdk.conf.config.VideoResolution;

/** Gives the resolution a frame source's frames are published at. */
public interface IResolutionProvider {
    VideoResolution getResolution();
}
