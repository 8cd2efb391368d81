package com.alibaba.android.dingtalkim.chat.toolbar.api;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;
import com.alibaba.wukong.im.conversation.ConversationServiceImpl;
import com.alibaba.wukong.server.ImServer;

import java.util.ArrayList;

import unnamed.ToolbarSetting;

/** The toolbar calls, answered by the messaging server as the signed-in person. */
public class ToolbarApi implements IToolbarApi {

    /** How long a fetched toolbar may be shown from the device before it is asked for again: an hour. */
    static final long CACHE_MS = 60L * 60L * 1000L;

    @Override
    public void updateToolbarStatus(final String cid, final boolean gcEnable, ApiEventListener<Void> listener) {
        ConversationServiceImpl.call(ConversationServiceImpl.toCallback(listener), new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().setToolbarOn(me, cid, gcEnable);
                return null;
            }
        });
    }

    @Override
    public void getConversationToolbar(final String cid, ApiEventListener<ToolbarObject> listener) {
        ConversationServiceImpl.call(ConversationServiceImpl.toCallback(listener), new ConversationServiceImpl.Call<ToolbarObject>() {
            @Override
            public ToolbarObject run(long me) throws ImServer.Refused {
                ImServer.Conv c = ImServer.get().toolbar(me, cid);
                ToolbarObject toolbar = new ToolbarObject();
                toolbar.mVersion = c.toolbarVersion;
                toolbar.mCacheExpiredMs = System.currentTimeMillis() + CACHE_MS;
                toolbar.mItems = new ArrayList<ToolbarItemObject>();
                for (ImServer.ToolbarPlugin plugin : c.toolbarPlugins) {
                    ToolbarItemObject item = new ToolbarItemObject();
                    item.mItemId = plugin.itemId;
                    item.pluginId = plugin.pluginId;
                    item.mTitle = plugin.title;
                    item.mIconMediaId = plugin.iconMediaId;
                    item.mActionUrl = plugin.actionUrl;
                    item.redDotKey = plugin.redDotKey;
                    item.tipsKey = plugin.tipsKey;
                    toolbar.mItems.add(item);
                }
                return toolbar;
            }
        });
    }

    @Override
    public void getSceneSettings(final String cid, ApiEventListener<ToolbarSetting> listener) {
        ConversationServiceImpl.call(ConversationServiceImpl.toCallback(listener), new ConversationServiceImpl.Call<ToolbarSetting>() {
            @Override
            public ToolbarSetting run(long me) throws ImServer.Refused {
                ImServer.Conv c = ImServer.get().toolbar(me, cid);
                ToolbarSetting setting = new ToolbarSetting();
                setting.mode = 1;
                setting.status = "1".equals(c.extension.get("toolbar_status")) ? 1 : 0;
                setting.title = c.title;
                return setting;
            }
        });
    }

    @Override
    public void interactPlugin(String cid, long pluginId, ApiEventListener<Void> listener) {
        clickPlugin(cid, pluginId, listener);
    }

    @Override
    public void clickPlugin(final String cid, final long pluginId, ApiEventListener<Void> listener) {
        ConversationServiceImpl.call(ConversationServiceImpl.toCallback(listener), new ConversationServiceImpl.Call<Void>() {
            @Override
            public Void run(long me) throws ImServer.Refused {
                ImServer.get().clickPlugin(me, cid, pluginId);
                return null;
            }
        });
    }
}
