package com.alibaba.android.avbase.plugin.interaction;

import com.alibaba.android.avbase.idl.model.EnterInteractionRoomRspModel;
import com.alibaba.android.avbase.idl.model.ListRoomActivePluginsRspModel;

/** Hears of entering a live's interaction room and of the plug-ins active there. */
public interface IInteractionRoomCallback {
    void onEnterRoomSuccess(EnterInteractionRoomRspModel model);

    void onGetInteractionPluginInfo(ListRoomActivePluginsRspModel model);
}
