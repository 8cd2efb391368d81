package com.alibaba.android.rimet.biz.home.manager;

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
}
