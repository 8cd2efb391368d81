package com.alibaba.dingtalk.cspace.model;

import com.alibaba.dingtalk.cspace.idl.model.linkshare.CSpaceLinkShareAclResultModel;

/** The outcome of setting a link share's access, for the screens. */
public class CSpaceLinkShareAclResultObject {
    public long resultCode;
    public String resultMsg;

    /** The object of the server's result; null for null. */
    public static CSpaceLinkShareAclResultObject fromIDLModel(CSpaceLinkShareAclResultModel model) {
        if (model == null) {
            return null;
        }
        CSpaceLinkShareAclResultObject object = new CSpaceLinkShareAclResultObject();
        object.resultCode = model.resultCode == null ? 0L : model.resultCode;
        object.resultMsg = model.resultMsg;
        return object;
    }
}
