package com.alibaba.android.dingtalkim.channelsource;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;

import java.util.List;

/**
 * The channel orgs of the signed-in person as the chat holds them: those kept on the device, and the ones
 * fetched from there into memory.
 */
public interface IChannelDataFetcher {
    List<ChannelOrgModel> getDataFromLocal();

    void saveDataToLocal(List<ChannelOrgModel> orgs);

    /** Drops the orgs held in memory, and unless memoryOnly, those kept on the device too. */
    void clear(boolean memoryOnly);

    /** Reads the kept orgs into memory again. */
    void fetchChannelData();
}
