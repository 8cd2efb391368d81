package com.alibaba.android.mozisdk.mozi.client;

/**
 * 定义客户端开关key值
 */
public enum ClientSwitchKey {
    /**
     * 客户端订阅策略优化开关
     */
    CLIENT_DATA_OPTIMIZE_V2_ENABLE,
    /**
     * 客户端帧渲染批量化开关
     */
    ACTIVATE_FRAME_BUNDLE_RENDER_WHEN_USE,
    /**
     * 客户端播放策略开关
     */
    ENABLE_STREAM_LOAD_STRATEGY,
    /**
     * roomsCode
     */
    ROOMS_CODE_ENABLE,
    /**
     * VideoDecoder 缓存池开关
     */
    ENABLE_VIDEO_DECODER_CACHE_POOL,
    /**
     * Video Stream 状态跟踪器开关
     */
    ENABLE_VIDEO_STREAM_STATE_TRACKER,
}
