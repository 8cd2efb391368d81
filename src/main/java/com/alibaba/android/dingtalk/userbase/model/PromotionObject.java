package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.PromotionModel;

import java.io.Serializable;

/**
 * A pushed promotion, on the client.
 */
public class PromotionObject implements Serializable {

    public static PromotionObject fromIDLModel(PromotionModel model) {
        return model == null ? null : new PromotionObject();
    }
}
