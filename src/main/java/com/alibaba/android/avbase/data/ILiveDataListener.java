package com.alibaba.android.avbase.data;

/** Told each piece of live data a session dispatches. */
public interface ILiveDataListener {
    void onLiveData(LiveDataType type, Object data);
}
