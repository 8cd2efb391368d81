package com.alibaba.android.dingtalk.live.idl.models;

/** The live server's player settings for this device: the background colour delay and hardware decoding. */
public class PlayerDeviceConfig {
    public String backgroundColorSecond;
    public boolean enable264HardwareDecode;
    public boolean enable265HardwareDecode;
}
