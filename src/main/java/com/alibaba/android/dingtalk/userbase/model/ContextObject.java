package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.ContextModel;

/** Where a profile is looked up from (the page, the organisation, the card token), on the client. */
public class ContextObject {
    public String source;
    public long sourceOrgId;
    public String cardToken;

    public static ContextModel toIdl(ContextObject object) {
        if (object == null) {
            return null;
        }
        ContextModel model = new ContextModel();
        model.source = object.source;
        model.sourceOrgId = object.sourceOrgId;
        model.cardToken = object.cardToken;
        return model;
    }
}
