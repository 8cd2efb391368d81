package com.alibaba.android.dingtalk.circle.profession.proxy;

/** How a feed container moves and locks the page's tab row. */
public interface ITabControll {
    void onTabSelected(int index);

    void setTabEnable(boolean enable);
}
