package com.alibaba.android.dingtalk.circle.idl.model.category;

import java.io.Serializable;

/** A tag of the feed's content: a topic or a category's tag, of a biz. */
public class CcContentTagObject implements Serializable {
    public long tagId;
    public String name;
    public int tagType;
    public String bizId;

    /** The object of the server's tag; null for null. */
    public static CcContentTagObject fromIdl(CcContentTagModel model) {
        if (model == null) {
            return null;
        }
        CcContentTagObject object = new CcContentTagObject();
        object.tagId = model.tagId == null ? 0L : model.tagId;
        object.name = model.name;
        object.tagType = model.tagType == null ? 0 : model.tagType;
        object.bizId = model.bizId;
        return object;
    }

    public static java.util.List<CcContentTagObject> fromIdl(java.util.List<CcContentTagModel> models) {
        java.util.List<CcContentTagObject> objects = new java.util.ArrayList<CcContentTagObject>();
        if (models != null) {
            for (CcContentTagModel model : models) {
                if (model != null) {
                    objects.add(fromIdl(model));
                }
            }
        }
        return objects;
    }
}
