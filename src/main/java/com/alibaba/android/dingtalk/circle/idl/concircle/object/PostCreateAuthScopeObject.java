package com.alibaba.android.dingtalk.circle.idl.concircle.object;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.PostCreateAuthScopeModel;

/** The scope the server allows a new post, as the compose page reads it. */
public class PostCreateAuthScopeObject {
    public int scopeType;
    public long scopeOrgId;
    public String scopeOrgName;

    /** Null for none. */
    public static PostCreateAuthScopeObject fromIdl(PostCreateAuthScopeModel model) {
        if (model == null) {
            return null;
        }
        PostCreateAuthScopeObject object = new PostCreateAuthScopeObject();
        object.scopeType = model.scopeType == null ? 0 : model.scopeType;
        object.scopeOrgId = model.scopeOrgId == null ? 0L : model.scopeOrgId;
        object.scopeOrgName = model.scopeOrgName;
        return object;
    }
}
