package com.alibaba.laiwang.photokit.browser;

/**
 * Tells a grid which videos are downloading, so their cells show a loading mark.
 */
public interface VideoLoadingStateFetcher {

    boolean isVideoLoading(long pictureId);
}
