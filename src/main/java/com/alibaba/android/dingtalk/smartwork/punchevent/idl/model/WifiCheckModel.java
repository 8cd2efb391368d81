package com.alibaba.android.dingtalk.smartwork.punchevent.idl.model;

import java.util.List;

import unnamed.CheckModel;

/**
 * The wifi check of a punch event (type 2): the access points (bssid) a punch may be made at.
 */
public class WifiCheckModel extends CheckModel {
    public List<String> wifiList;
}
