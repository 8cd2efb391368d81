package com.alibaba.android.search.widget;

/**
 * A message filter view that also tells whether messages kept only on the server are searched.
 */
public interface IMsgSearchFilterViewExt {
    void setSupportRemoteMsg(boolean isSupportRemoteMsg);
}
