package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The lower encoding a device is held to. */
public class DegradeLiveParameter {
    @FieldId(1)
    public Integer bitrate;
    @FieldId(2)
    public Integer bitrateHD;
    @FieldId(3)
    public Integer fps;
    @FieldId(4)
    public String resolution;
}
