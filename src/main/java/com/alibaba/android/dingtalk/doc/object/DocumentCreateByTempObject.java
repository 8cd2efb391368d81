package com.alibaba.android.dingtalk.doc.object;

import com.alibaba.android.dingtalk.doc.model.DocumentCreateByTempParam;

import java.io.Serializable;

/** A document to create from a template file. */
public class DocumentCreateByTempObject implements Serializable {
    public long spaceId;
    public String name;
    public String fileExt;

    public static DocumentCreateByTempParam toIdl(DocumentCreateByTempObject object) {
        if (object == null) {
            return null;
        }
        DocumentCreateByTempParam param = new DocumentCreateByTempParam();
        param.spaceId = object.spaceId;
        param.name = object.name;
        param.fileExt = object.fileExt;
        return param;
    }
}
