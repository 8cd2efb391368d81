package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.open.GetAnchorRelationStatusRspModel;

import unnamed.AnchorRelationStatusObject;

/** The server's answer for the viewer's relation to the anchor. */
public class GetAnchorRelationStatusRspObject {
    public AnchorRelationStatusObject anchorRelationStatus;

    /** The object of the server's answer; null for null. */
    public static GetAnchorRelationStatusRspObject fromIdl(GetAnchorRelationStatusRspModel model) {
        if (model == null) {
            return null;
        }
        GetAnchorRelationStatusRspObject object = new GetAnchorRelationStatusRspObject();
        object.anchorRelationStatus = AnchorRelationStatusObject.fromModel(model.anchorRelationStatus);
        return object;
    }
}
