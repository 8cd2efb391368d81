// Stands in for the red-packet module's video red-packet request (the module can't be had here).
package com.aliaba.android.dingtalk.redpackets.base.models;

public class SendVideoRedPacketParam {
    public String payload;
    public String videoId;
    public int videoWidth;
    public int videoHeight;
    public String videoCoverUrl;
    public String signType;
    public String sign;
}
