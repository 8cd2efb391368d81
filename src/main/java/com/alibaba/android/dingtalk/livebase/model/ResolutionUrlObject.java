package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** A live's play urls by resolution. */
public class ResolutionUrlObject implements Serializable {
    public String liveUrl1080;
    public String liveUrl720;
    public String liveUrl360;
    public String liveUrl180;
}
