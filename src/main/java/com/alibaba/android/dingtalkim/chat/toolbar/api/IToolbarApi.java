/*
 * Remote toolbar calls for a conversation, keyed by conversation id. Each call returns nothing
 * directly and reports its result or failure through the given ApiEventListener.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.api;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarObject;

import unnamed.ToolbarSetting;

public interface IToolbarApi {

    void updateToolbarStatus(String cid, boolean gcEnable, ApiEventListener<Void> listener);

    void getConversationToolbar(String cid, ApiEventListener<ToolbarObject> listener);

    void getSceneSettings(String cid, ApiEventListener<ToolbarSetting> listener);

    void interactPlugin(String cid, long pluginId, ApiEventListener<Void> listener);

    void clickPlugin(String cid, long pluginId, ApiEventListener<Void> listener);
}
