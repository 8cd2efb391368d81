package com.alibaba.android.dingtalkim.base.shortcut;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.shortcut.object.EventChannelObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.MsgFilterContentReqObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.MsgFilterContentResObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarConfigDetailObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarConfigObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarTabDetailObject;
import com.alibaba.wukong.server.ToolbarConfigServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client of the message toolbar ("through train") items: lists them and turns them on or off
 * on the server.
 */
public class ToolbarConfigService {

    /** channel owner id -> the filter types it listens to */
    private final Map<String, List<EventChannelObject>> channels = new ConcurrentHashMap<String, List<EventChannelObject>>();
    private int selectedFilterType;

    /** The shortcut page's name for {@link #getShortcutMenuDetail}. */
    public void getMsgFilterConfigDetail(ApiEventListener listener) {
        getShortcutMenuDetail(listener);
    }

    /** Answers the tabs of the shortcut page: the items turned on. */
    public void getMsgFilterTabsConfig(ApiEventListener listener) {
        List<ToolbarTabDetailObject> tabs = new ArrayList<ToolbarTabDetailObject>();
        for (ToolbarConfigObject config : toObjects(ToolbarConfigServer.get().list())) {
            if (config.mStatus == 1) {
                ToolbarTabDetailObject tab = new ToolbarTabDetailObject();
                tab.filterType = config.mItemId;
                tab.title = config.mTitle;
                tab.iconFont = config.mIconFont;
                tabs.add(tab);
            }
        }
        listener.onDataReceived(tabs);
    }

    /** Answers a {@link MsgFilterContentResObject} with a page of the messages of the request's type. */
    public void listFilterMsg(MsgFilterContentReqObject req, ApiEventListener listener) {
        int from = req.mCursor == null || req.mCursor.isEmpty() ? 0 : Integer.parseInt(req.mCursor);
        MsgFilterContentResObject res = new MsgFilterContentResObject();
        res.mType = req.mType;
        res.mMessages = ToolbarConfigServer.get().page(req.mType, req.mCursor, req.mCount);
        res.mNextCursor = String.valueOf(from + res.mMessages.size());
        res.mHasMore = from + res.mMessages.size() < ToolbarConfigServer.get().count(req.mType);
        listener.onDataReceived(res);
    }

    public void registerEventChannel(String id, EventChannelObject object) {
        List<EventChannelObject> list = channels.get(id);
        if (list == null) {
            list = new java.util.concurrent.CopyOnWriteArrayList<EventChannelObject>();
            channels.put(id, list);
        }
        list.add(object);
    }

    public void unregisterEventChannel(String id, Map<String, String> extra) {
        channels.remove(id);
    }

    /** The filter types the owner listens to. */
    public List<EventChannelObject> getEventChannels(String id) {
        List<EventChannelObject> list = channels.get(id);
        return list == null ? new ArrayList<EventChannelObject>() : list;
    }

    public void selectFilterType(int filterType) {
        selectedFilterType = filterType;
    }

    public int getSelectedFilterType() {
        return selectedFilterType;
    }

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
