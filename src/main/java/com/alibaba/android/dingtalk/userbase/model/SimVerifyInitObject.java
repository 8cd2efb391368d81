package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.SimVerifyInitModel;

import java.util.ArrayList;
import java.util.List;

/** How a SIM can be checked, on the client. */
public class SimVerifyInitObject {
    public String config;
    public String data;

    public static List<SimVerifyInitObject> fromIDLModelList(List<SimVerifyInitModel> models) {
        List<SimVerifyInitObject> objects = new ArrayList<SimVerifyInitObject>();
        if (models != null) {
            for (SimVerifyInitModel model : models) {
                SimVerifyInitObject object = new SimVerifyInitObject();
                object.config = model.config;
                object.data = model.data;
                objects.add(object);
            }
        }
        return objects;
    }
}
