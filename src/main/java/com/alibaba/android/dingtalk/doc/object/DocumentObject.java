package com.alibaba.android.dingtalk.doc.object;

import com.alibaba.android.dingtalk.doc.model.DocumentVO;

import java.io.Serializable;

/** A document of the document service. */
public class DocumentObject implements Serializable {
    public long spaceId;
    public long dentryId;
    public String name;
    public String fileExt;

    public static DocumentObject fromIdl(DocumentVO vo) {
        if (vo == null) {
            return null;
        }
        DocumentObject object = new DocumentObject();
        object.spaceId = vo.spaceId == null ? 0L : vo.spaceId;
        object.dentryId = vo.dentryId == null ? 0L : vo.dentryId;
        object.name = vo.name;
        object.fileExt = vo.fileExt;
        return object;
    }
}
