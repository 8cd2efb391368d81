package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.BusinessItemModel;

import java.io.Serializable;

/**
 * A business item of a chat's one box.
 */
public class BusinessItemObject implements Serializable {

    public static BusinessItemObject fromIdlModel(BusinessItemModel idlModel) {
        return new BusinessItemObject();
    }
}
