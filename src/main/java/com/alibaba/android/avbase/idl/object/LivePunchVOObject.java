package com.alibaba.android.avbase.idl.object;

import com.alibaba.android.avbase.idl.model.LivePunchVO;

/** The answer of the server for the screens. */
public class LivePunchVOObject {

    /** The object of the server's answer; null for null. */
    public static LivePunchVOObject fromIdl(LivePunchVO model) {
        if (model == null) {
            return null;
        }
        return new LivePunchVOObject();
    }
}
