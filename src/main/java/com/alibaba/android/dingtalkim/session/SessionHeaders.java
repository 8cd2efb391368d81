package com.alibaba.android.dingtalkim.session;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;
import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AbstractSessionHeaderPlugin;
import unnamed.AppLogger;
import unnamed.HeaderSlot;
import unnamed.SessionHeaderHolder;
import unnamed.SessionHeaderPlugin;
import unnamed.SortIndexDefaults;

/**
 * The headers over the Messages tab's list: the header plug-ins that the "im_session_extension"
 * config lists under "im_session_headers" (those in the build; another module's header through its
 * adapter, SessionHeaderPlugin), each attached to the list, and the headers they show, one a slot,
 * in the slots' order, in a view that heads the list.
 */
final class SessionHeaders implements SessionHeaderHost, ISessionHeaderManager {
    private final SessionFragmentImplV4 fragment;
    /** The list's header view that holds the headers shown. */
    final LinearLayout container;
    final List<AbstractSessionHeaderPlugin> plugins;
    /** The holders of the headers shown, by their slot's index. */
    private final TreeMap<Integer, SessionHeaderHolder> shown = new TreeMap<>();

    SessionHeaders(SessionFragmentImplV4 fragment, Context context) {
        this.fragment = fragment;
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.plugins = new ArrayList<>();
        // a header another module provides takes a slot of its own, after the list's slots, in the config's order
        for (EpSessionHeader header : SortIndexDefaults.getExtensions("im_session_extension", "im_session_headers", this, "",
                EpSessionHeader.class)) {
            plugins.add(header instanceof AbstractSessionHeaderPlugin ? (AbstractSessionHeaderPlugin) header
                    : new SessionHeaderPlugin(header, 1000 + plugins.size()));
        }
        for (AbstractSessionHeaderPlugin plugin : plugins) {
            plugin.attach(this);
        }
    }

    @Override
    public Activity getActivity() {
        return fragment.getActivity();
    }

    @Override
    public boolean isHomeSession() {
        return fragment.isTopLevel;
    }

    @Override
    public ISessionHeaderManager getSessionHeaderManager() {
        return this;
    }

    /** The header that sticks over the list is put there again. */
    @Override
    public void reInitStickView() {
        fragment.reInitStickView();
    }

    @Override
    public void addHeaderView(HeaderSlot slot) {
        addHeaderView(slot, null);
    }

    /** Shows the slot's header, made by the holder of the plug-in of the slot, or binds its data again. */
    @Override
    public void addHeaderView(HeaderSlot slot, Object data) {
        if (slot == null) {
            return;
        }
        SessionHeaderHolder holder = shown.get(slot.index);
        if (holder != null) {
            holder.bindData(data);
            return;
        }
        Activity activity = getActivity();
        AbstractSessionHeaderPlugin plugin = pluginOf(slot);
        holder = plugin == null || activity == null ? null : plugin.createHolder();
        if (holder == null) {
            return;
        }
        holder.headerManager = this;
        holder.data = data;
        View view = holder.createView(activity, container);
        if (view == null) {
            return;
        }
        shown.put(slot.index, holder);
        container.addView(view, shown.headMap(slot.index).size());
        plugin.onShow();
        // the bar over the list stands in only for a quick-tools header the list does not show
        fragment.reInitStickView();
    }

    @Override
    public void removeHeaderView(HeaderSlot slot) {
        SessionHeaderHolder holder = slot == null ? null : shown.remove(slot.index);
        if (holder != null) {
            holder.destroy();
        }
        if (holder != null && holder.getRootView() != null) {
            container.removeView(holder.getRootView());
            fragment.reInitStickView();
        }
    }

    @Override
    public SessionHeaderHolder getHeaderHolder(HeaderSlot slot) {
        return slot == null ? null : shown.get(slot.index);
    }

    private AbstractSessionHeaderPlugin pluginOf(HeaderSlot slot) {
        for (AbstractSessionHeaderPlugin plugin : plugins) {
            if (plugin.getHeaderSlot() == slot) {
                return plugin;
            }
        }
        return null;
    }

    /** The list shows: the plug-ins look again (their headers' conditions), and those whose header is shown count it seen. */
    void onResume() {
        for (AbstractSessionHeaderPlugin plugin : new ArrayList<>(plugins)) {
            plugin.onResume();
            plugin.refreshView();
        }
        for (AbstractSessionHeaderPlugin plugin : new ArrayList<>(plugins)) {
            HeaderSlot slot = plugin.getHeaderSlot();
            if (slot != null && shown.containsKey(slot.index)) {
                plugin.onExposure();
            }
        }
    }

    /** The list shows these chats, as the server gave them (not the device's cache): the plug-ins look at them. */
    void onConversationsChanged(List<com.alibaba.android.dingtalkim.base.model.DingtalkConversation> rows) {
        List<com.alibaba.wukong.im.Conversation> conversations = new ArrayList<>();
        if (rows != null) {
            for (com.alibaba.android.dingtalkim.base.model.DingtalkConversation row : rows) {
                if (row != null && row.mConversation != null) {
                    conversations.add(row.mConversation);
                }
            }
        }
        for (AbstractSessionHeaderPlugin plugin : new ArrayList<>(plugins)) {
            plugin.onConversationsChanged(conversations, false);
        }
    }

    void onPause() {
        for (AbstractSessionHeaderPlugin plugin : plugins) {
            plugin.onPause();
        }
    }

    void onDestroy() {
        for (AbstractSessionHeaderPlugin plugin : plugins) {
            plugin.onDestroy();
        }
        for (Map.Entry<Integer, SessionHeaderHolder> entry : shown.entrySet()) {
            entry.getValue().headerManager = null;
            entry.getValue().destroy();
        }
        shown.clear();
        container.removeAllViews();
    }

    /** The deployment expert's voice recorder, made when a plug-in first asks (with the application's context). */
    private com.alibaba.android.dingtalkim.session.header.deploy.expert.VoiceRecordManager voiceRecordManager;

    @Override
    public synchronized com.alibaba.android.dingtalkim.session.header.deploy.expert.VoiceRecordManager getVoiceRecordManager() {
        if (voiceRecordManager == null) {
            voiceRecordManager = new com.alibaba.android.dingtalkim.session.header.deploy.expert.VoiceRecordManager(container.getContext());
        }
        return voiceRecordManager;
    }
}
