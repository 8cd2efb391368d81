package com.alibaba.android.dingtalkim.plugin.impl.education.rpc.model;

import com.alibaba.android.dingtalkim.plugin.impl.education.idl.FloatingBtnVO;

import java.io.Serializable;

/**
 * A class group's floating button as the server gives it (FloatingBtnVO): its icon, moving icon,
 * the page a tap opens and the app's name.
 */
public class FloatingBtnVOObject implements Serializable {
    public String id;
    public String iconUrl;
    public String redirectUrl;
    public String appName;
    public String gifIconUrl;

    /** Null for a null model. */
    public static FloatingBtnVOObject fromIdl(FloatingBtnVO model) {
        if (model == null) {
            return null;
        }
        FloatingBtnVOObject object = new FloatingBtnVOObject();
        object.id = model.id;
        object.iconUrl = model.iconUrl;
        object.redirectUrl = model.redirectUrl;
        object.appName = model.appName;
        object.gifIconUrl = model.gifIconUrl;
        return object;
    }
}
