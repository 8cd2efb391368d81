package com.alibaba.android.dingtalkim.chat.appmodel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionNotFoundException;
import com.alibaba.wukong.im.Conversation;

import java.util.Collections;
import java.util.List;

import unnamed.AddAppListBase;
import unnamed.ChatAddAppEntry;
import unnamed.ChatTypeMatcher;
import unnamed.ConditionArgs;
import unnamed.ConditionRegistry;
import unnamed.ConfigManager6;
import unnamed.MessageExtensions;
import unnamed.SortIndexDefaults;

/**
 * The chat's "+" panel: the entries of the add-app list that the "im_chat_input_app_model_container"
 * config gives the chat (the first of its "im_chat_input_app_model_slot" lists whose condition the
 * chat meets), one a row; a tap on one hands the tap to the entry.
 */
public final class ChatAddAppPanel implements ConditionFunctionCommander {
    private final Activity activity;
    private final IChatMsgView chat;
    private final ViewGroup panel;

    public ChatAddAppPanel(Activity activity, IChatMsgView chat, ViewGroup panel) {
        this.activity = activity;
        this.chat = chat;
        this.panel = panel;
    }

    /** The add-app list of the chat; null when the config gives it none in the build. */
    AddAppListBase getAddAppList() {
        ConfigManager6 manager = ConfigManager6.getInstance();
        List<AddAppListBase> lists = manager == null ? null : SortIndexDefaults.resolveSlotList(
                manager.getConfig("im_chat_input_app_model_container"), "im_chat_input_app_model_slot", this, "",
                AddAppListBase.class);
        return lists == null || lists.isEmpty() ? null : lists.get(0);
    }

    /** The entries the panel shows for the chat now. */
    public List<ChatAddAppEntry> getEntries() {
        AddAppListBase list = getAddAppList();
        return list == null ? Collections.<ChatAddAppEntry>emptyList() : list.getChatEntries(activity, chat);
    }

    public boolean isShown() {
        return panel.getVisibility() == View.VISIBLE;
    }

    /** Opens the panel with the chat's entries, or closes it. */
    public void toggle() {
        if (isShown()) {
            panel.setVisibility(View.GONE);
            return;
        }
        panel.removeAllViews();
        for (final ChatAddAppEntry entry : getEntries()) {
            TextView item = new TextView(activity);
            item.setText(entry.getLabel());
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    panel.setVisibility(View.GONE);
                    entry.onClick(v);
                }
            });
            panel.addView(item);
        }
        panel.setVisibility(View.VISIBLE);
    }

    /** The conditions of the container's lists, answered for the chat. */
    @Override
    public boolean execute(String function, String[] args) throws ConditionFunctionNotFoundException {
        Conversation conversation = chat.getConversation();
        if ("matchChatType".equals(function)) {
            return ChatTypeMatcher.matches(ConditionArgs.parse(args), conversation);
        }
        if ("isSingleChat".equals(function)) {
            return conversation != null && !MessageExtensions.isGroupChat(conversation);
        }
        if ("isGroupChat".equals(function)) {
            return MessageExtensions.isGroupChat(conversation);
        }
        return ConditionRegistry.INSTANCE.getCommander().execute(function, args);
    }
}
