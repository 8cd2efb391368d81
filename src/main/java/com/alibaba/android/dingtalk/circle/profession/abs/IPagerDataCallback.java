package com.alibaba.android.dingtalk.circle.profession.abs;

/** What a feed's loader tells the lists showing that feed, by feed key. */
public interface IPagerDataCallback<T> {
    void onDataResult(String feedKey, T data, boolean clearData, boolean fromCache);

    void onDataInsert(String feedKey, T data);

    void onDataInsertByIndex(String feedKey, T data, int pos);

    void onDataReqStateChanged(String feedKey, int reqState);

    void onDataUpdate(String feedKey, T data);
}
