package com.alibaba.android.dingtalk.live.ui.create;

import java.io.Serializable;

/** The cloud's encode settings for one clarity (videoDefinition). */
public class LiveEncodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int videoDefinition;

    @Override
    public String toString() {
        return "LiveEncodeInfo{videoDefinition=" + videoDefinition + '}';
    }
}
