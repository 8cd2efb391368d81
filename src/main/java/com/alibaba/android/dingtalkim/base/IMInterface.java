package com.alibaba.android.dingtalkim.base;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;

import unnamed.AppLogger;

/**
 * The chat module's entry for the other modules.
 */
public class IMInterface {
    private static final IMInterface INSTANCE = new IMInterface();

    public static IMInterface getInstance() {
        return INSTANCE;
    }

    public static IMInterface getInterfaceImpl() {
        return INSTANCE;
    }

    public static IMInterface a() {
        return INSTANCE;
    }

    /** Starts the chat module at the program's start. */
    public void init() {
        // the chat module needs nothing set up beyond the messaging SDK (ImsdkInitializer)
    }

    /** Takes conversations out of a list before it is shown (the session list's filters). */
    public interface ConversationFilter {
        void filter(List<Conversation> list);

        void filterDisplay(List<DingtalkConversation> list);
    }

    public NativeRobotMessageSender getRobotMessageSender() {
        return new NativeRobotMessageSender() {
            @Override
            public void send(String target, Message message) {
                AppLogger.log("im", "IMInterface", "robot message not sent: " + message.content);
            }
        };
    }

    /** Opens the chat; without the chat module nothing opens. */
    public void openChat(Activity activity, String conversationId, Bundle extras, boolean clearTop) {
    }

    /** Shows the status on the view. */
    public void showPersonStatus(PersonStatusView view, PersonStatusShowParamObject status) {
        if (view != null && status != null) {
            view.setText(status.text);
        }
    }

    /** Binds a photo kit fragment to the chat module; without the chat screens nothing is bound. */
    public void bindFragment(android.support.v4.app.Fragment fragment) {
    }
}
