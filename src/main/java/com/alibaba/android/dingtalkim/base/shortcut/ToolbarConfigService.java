package com.alibaba.android.dingtalkim.base.shortcut;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarConfigDetailObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarConfigObject;
import com.alibaba.wukong.server.ToolbarConfigServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The client of the message toolbar ("through train") items: lists them and turns them on or off
 * on the server.
 */
public class ToolbarConfigService {

    /** Answers the list of {@link ToolbarConfigObject}. */
    public void getShortcutMenuDetail(ApiEventListener listener) {
        listener.onDataReceived(toObjects(ToolbarConfigServer.get().list()));
    }

    /** Answers a {@link ToolbarConfigDetailObject} with the items after the change. */
    public void updateMsgFilterStatus(long itemId, int status, int syncVersion, ApiEventListener listener) {
        List<Object[]> items;
        try {
            items = ToolbarConfigServer.get().updateStatus(itemId, status, syncVersion);
        } catch (RuntimeException e) {
            listener.onException(e.getMessage(), "update refused");
            return;
        }
        ToolbarConfigDetailObject detail = new ToolbarConfigDetailObject();
        detail.mConfigs = toObjects(items);
        listener.onDataReceived(detail);
    }

    private static List<ToolbarConfigObject> toObjects(List<Object[]> items) {
        List<ToolbarConfigObject> configs = new ArrayList<ToolbarConfigObject>();
        for (Object[] item : items) {
            ToolbarConfigObject config = new ToolbarConfigObject();
            config.mItemId = (Long) item[0];
            config.mTitle = (String) item[1];
            config.mIconFont = (String) item[2];
            config.mIconColor = (String) item[3];
            config.mStatus = (Integer) item[4];
            config.mSyncVersion = (Integer) item[5];
            configs.add(config);
        }
        return configs;
    }
}
