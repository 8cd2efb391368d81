package com.alibaba.android.dingtalk.live.rpc.model;

import java.io.Serializable;

/** What the live's organisation may use: link sharing and the water mark. */
public class CommerceAbilityObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean allowLinkShare;
    public boolean allowWaterMask;

    public static CommerceAbilityObject fromModel(com.alibaba.android.dingtalk.live.idl.models.CommerceAbility model) {
        CommerceAbilityObject object = new CommerceAbilityObject();
        if (model != null) {
            object.allowLinkShare = Boolean.TRUE.equals(model.allowLinkShare);
            object.allowWaterMask = Boolean.TRUE.equals(model.allowWaterMask);
        }
        return object;
    }

    @Override
    public String toString() {
        return "CommerceAbilityObject{allowLinkShare=" + allowLinkShare + ", allowWaterMask=" + allowWaterMask + '}';
    }
}
