package com.alibaba.android.dingtalkim.base.shortcut.object;

/** A page of the messages of one filter type, from the cursor on ("" for the first page). */
public class MsgFilterContentReqObject {
    public int mType;
    public String mCursor;
    public int mCount;
}
