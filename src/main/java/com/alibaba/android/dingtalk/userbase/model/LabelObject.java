package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.LabelModel;

import java.io.Serializable;

/**
 * A label of an external contact: its name and the colour it is shown in.
 */
public class LabelObject implements Serializable {
    public long id;
    public String name;
    public int color;

    public static LabelObject fromIDLModel(LabelModel model) {
        if (model == null) {
            return null;
        }
        LabelObject label = new LabelObject();
        label.id = model.id == null ? 0L : model.id;
        label.name = model.name;
        label.color = model.color == null ? 0 : model.color;
        return label;
    }
}
