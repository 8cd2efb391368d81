package com.alibaba.android.dingtalk.circle.profession.component.itf;

import java.util.List;

/** Keeps a feed's posts (T) and the rows (K) an adapter draws from them. */
public interface IFeedDataDelegate<T, K> {
    List<K> getAdapterDataSource();

    List<T> getAdapterOriginData();

    int addOriginData(boolean append, List<T> data);

    int addOriginDataByIndex(int index, List<T> data);

    void removeOriginData(T data);

    void updateOriginData(List<T> data);

    void clearData();
}
