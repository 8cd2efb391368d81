package com.alibaba.android.dingtalkim.plugin.extension;

import com.alibaba.android.dingtalkim.plugin.host.IChatSettingHost;

import java.util.List;

/** A biz plug-in that changes a chat's settings screens; true means the plug-in handled the call. */
public interface IChatSettingPlugin {

    /** The rows of the group management screen a plug-in may hide. */
    enum ManagerSettingItem {
        GroupValidate, GroupEnterType, GroupCanBeSearched
    }

    boolean nav2AddMember(IChatSettingHost host, List<Long> memberIds, String action);

    boolean afterAddMember(IChatSettingHost host, List<Long> memberIds);

    boolean canShowManagerSettingItem(IChatSettingHost host, ManagerSettingItem item);
}
