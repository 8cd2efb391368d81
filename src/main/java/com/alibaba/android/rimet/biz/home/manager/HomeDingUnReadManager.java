package com.alibaba.android.rimet.biz.home.manager;

import com.alibaba.android.rimet.biz.home.widget.UnReadCountManager;
import com.alibaba.android.task.base.interfaces.TaskInterface;

/** The unread count of the work tab's todos, as the home screen shows it. */
public class HomeDingUnReadManager {
    private static final HomeDingUnReadManager INSTANCE = new HomeDingUnReadManager();
    private int oaUnreadCount;

    public static HomeDingUnReadManager getInstance() {
        return INSTANCE;
    }

    public void setOAUnreadCount(int count) {
        oaUnreadCount = count;
    }

    /** The task module's unread count, read again into the badge's count of type 7 while the module counts them. */
    public void refreshTaskUnReadCount() {
        if (TaskInterface.getInstance().isUnreadCountEnabled()) {
            int taskUnread = TaskInterface.getInstance().getUnreadCount();
            UnReadCountManager.getInstance().updateUnReadCount(7, taskUnread);
        }
    }
}
