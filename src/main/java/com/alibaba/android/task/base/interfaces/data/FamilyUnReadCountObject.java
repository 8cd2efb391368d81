package com.alibaba.android.task.base.interfaces.data;

/**
 * Unread count of the family tab: whether to show it, the total and the badge style (1 number,
 * 2 new, 3 dot).
 */
public class FamilyUnReadCountObject {
    public boolean mShow;
    public int mTotalCount;
    public int mBadgeStyle;
}
