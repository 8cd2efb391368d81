/*
 * Converts a SyncExtensionModel into a plain object, turning its numeric and flag fields into
 * primitives through DataUtils and its biz context into a PushTypeInfo; a null model gives null.
 */
package com.alibaba.wukong.sync;

import com.alibaba.wukong.auth.PushTypeInfo;
import com.alibaba.wukong.idl.sync.models.SyncExtensionModel;

import java.util.List;

import unnamed.DataUtils;

public class SyncExtensionObject {
    public int reconnectType;
    public int xpnState;
    public String unit;

    public boolean failOver;
    public List<Integer> tooLong2ObjectType;
    public List<String> activeUnit;
    public PushTypeInfo bizContext;

    public static SyncExtensionObject fromModel(SyncExtensionModel model){
        if(model==null) return null;
        SyncExtensionObject object = new SyncExtensionObject();
        object.reconnectType = DataUtils.toInt(model.reconnectType);
        object.xpnState = DataUtils.toInt(model.xpnState);
        object.unit = model.unit;
        object.failOver = DataUtils.toBoolean(model.failOver);
        // The lists are assigned by reference, so this object shares them with the model.
        object.tooLong2ObjectType = model.tooLong2ObjectType;
        object.activeUnit = model.activeUnit;
        object.bizContext = PushTypeInfo.fromBizContext(model.bizContext);
        return object;
    }

}
