/*
 * Holds a push type code taken from a BizContext: null input yields null, otherwise a new instance
 * with DataUtils.toPushTypeCode of pushType.
 */
package com.alibaba.wukong.auth;

import com.alibaba.wukong.idl.sync.models.BizContext;

import unnamed.DataUtils;

public class PushTypeInfo {

    public Integer pushTypeCode;

    public static PushTypeInfo fromBizContext(BizContext bizContext) {
        if (bizContext == null) {
            return null;
        } else {
            PushTypeInfo PushTypeInfo = new PushTypeInfo();
            PushTypeInfo.pushTypeCode = DataUtils.toPushTypeCode(bizContext.pushType);
            return PushTypeInfo;
        }
    }
}
