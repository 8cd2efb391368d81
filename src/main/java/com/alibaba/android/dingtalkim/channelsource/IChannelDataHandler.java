package com.alibaba.android.dingtalkim.channelsource;

/**
 * Applies a sync's channel data: start reads the kept orgs, handle applies a payload, compile keeps the
 * result and tells the chat.
 */
public interface IChannelDataHandler {
    void start();

    void handle(String data);

    /** True once handled data was kept. */
    boolean compile();
}
