package com.alibaba.wukong.idl.sync.models;

import java.util.List;

/** What the server adds to a sync answer: reconnect and push state, the unit and the object types that were too long. */
public class SyncExtensionModel {
    public Integer reconnectType;
    public Integer xpnState;
    public String unit;
    public Boolean failOver;
    public List<Integer> tooLong2ObjectType;
    public List<String> activeUnit;
    public BizContext bizContext;
}
