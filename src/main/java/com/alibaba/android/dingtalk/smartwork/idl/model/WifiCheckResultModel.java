package com.alibaba.android.dingtalk.smartwork.idl.model;

import unnamed.CheckResultModel2;

/**
 * What the wifi check of a punch found: the access point (macAddress, its bssid) and the wifi's name.
 */
public class WifiCheckResultModel extends CheckResultModel2 {
    public String macAddress;
    public String ssid;
}
