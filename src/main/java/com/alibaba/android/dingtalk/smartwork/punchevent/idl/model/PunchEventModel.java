package com.alibaba.android.dingtalk.smartwork.punchevent.idl.model;

import java.io.Serializable;
import java.util.Map;

import unnamed.CheckModel;

/**
 * A punch event of the server: its id in its business (outerId), the business (bizCode) and the checks
 * it asks for, by check type.
 */
public class PunchEventModel implements Serializable {
    public String outerId;
    public String bizCode;
    public Map<Integer, CheckModel> typeCheckModelMap;
}
