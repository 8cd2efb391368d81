package com.alibaba.android.calendar.data.object;

import com.alibaba.android.calendar.base.model.idl.RichTextDescriptionModel;

import java.io.Serializable;

/**
 * An event's rich text description as this layer holds it.
 */
public class RichTextDescriptionObject implements Serializable {
    public String content;

    /** Null for a null model. */
    public static RichTextDescriptionObject fromIDLModel(RichTextDescriptionModel model) {
        if (model == null) {
            return null;
        }
        RichTextDescriptionObject object = new RichTextDescriptionObject();
        object.content = model.content;
        return object;
    }

    public RichTextDescriptionModel toIDLModel() {
        RichTextDescriptionModel model = new RichTextDescriptionModel();
        model.content = content;
        return model;
    }

    @Override
    public String toString() {
        return "RichTextDescriptionObject{" + "content=" + content + "}";
    }
}
