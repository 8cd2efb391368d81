package com.alibaba.android.dingtalk.ads.base.models;

import com.alibaba.android.dingtalk.ads.base.models.idl.AdsPositionModel;
import com.alibaba.android.dingtalk.ads.base.models.idl.AdsPositionsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads positions the ads service delivers at once.
 */
public class AdsPositionsObject {
    public List<AdsPositionObject> adsPositionObjects;

    public static AdsPositionsObject fromIDLModel(AdsPositionsModel model) {
        AdsPositionsObject object = new AdsPositionsObject();
        object.adsPositionObjects = new ArrayList<AdsPositionObject>();
        if (model == null || model.adsPositionModels == null) {
            return object;
        }
        for (AdsPositionModel item : model.adsPositionModels) {
            if (item == null) {
                continue;
            }
            AdsPositionObject position = new AdsPositionObject();
            position.id = item.id;
            position.ver = item.ver;
            position.priority = item.priority;
            if (item.lifecycle != null) {
                position.lifecycle = new AdsPositionLifecycleObject();
                position.lifecycle.lifecycle = item.lifecycle.lifecycle;
            }
            if (item.style != null) {
                position.style = new AdsPositionStyleObject();
                position.style.type = item.style.type;
            }
            object.adsPositionObjects.add(position);
        }
        return object;
    }
}
