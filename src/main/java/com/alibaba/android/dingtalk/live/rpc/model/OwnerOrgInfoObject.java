package com.alibaba.android.dingtalk.live.rpc.model;

import java.io.Serializable;

/** The live owner's organisation: whether its commerce may be read, and its version (0 basic, 1 time, 2 enterprise). */
public class OwnerOrgInfoObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean enableGetOrgCommerce;
    public int version;

    public static OwnerOrgInfoObject fromModel(com.alibaba.android.dingtalk.live.idl.models.OwnerOrgInfoModel model) {
        if (model == null) {
            return null;
        }
        OwnerOrgInfoObject object = new OwnerOrgInfoObject();
        object.enableGetOrgCommerce = Boolean.TRUE.equals(model.enableGetOrgCommerce);
        object.version = model.version == null ? 0 : model.version;
        return object;
    }

    @Override
    public String toString() {
        return "OwnerOrgInfoObject{enableGetOrgCommerce=" + enableGetOrgCommerce + ", version=" + version + '}';
    }
}
