/*
 * Plain holder for one sync call's result: success flag, error code and text, data, extras and
 * extra arguments.
 */
package com.alibaba.wukong.sync;

import java.util.Map;

public class SyncResult<T> {
    public String mErrorCode;
    public String mErrorDesc;
    public T mData;
    public Map<String, String> mExtras;
    public Object[] args;
    public boolean mSuccess;
}
