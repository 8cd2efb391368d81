package com.alibaba.android.dingtalkim.base.chat.event;

/**
 * An action a message can be turned into from its menu: a DING, a task or a calendar invitation of a
 * single chat. Each action's value is the id of its menu item ({@code MessageMenus.MenuItems}'s
 * dingAction, task and calendar), so a list of menu item ids names the actions it allows.
 */
public final class MessageActionEvent {

    private MessageActionEvent() {
    }

    public enum MessageActionEventType {
        DING(28),
        SINGLE_TASK(29),
        SINGLE_INVITATION(30);

        private final int value;

        MessageActionEventType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }
}
