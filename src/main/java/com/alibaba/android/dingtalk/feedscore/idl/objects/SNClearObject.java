package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNClearModel;

import java.io.Serializable;

/**
 * A clear notice of the circle on the device, broadcast to its pages.
 */
public class SNClearObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The object of a synced clear notice; null for none. */
    public static SNClearObject fromIdl(SNClearModel model) {
        return model == null ? null : new SNClearObject();
    }
}
