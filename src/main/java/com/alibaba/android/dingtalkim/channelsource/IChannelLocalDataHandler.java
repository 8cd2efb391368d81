package com.alibaba.android.dingtalkim.channelsource;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;

import java.util.List;

/**
 * Keeps the channel orgs of the signed-in person on the device.
 */
public interface IChannelLocalDataHandler {
    /** The orgs kept, or null when none are. */
    List<ChannelOrgModel> getDataFromLocal();

    /** The kept org of the id, or null. */
    ChannelOrgModel getOrgModel(long orgId);

    void saveDataToLocal(List<ChannelOrgModel> orgs);

    /** Forgets the orgs kept. */
    void clean();
}
