package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** Asks for one post; the scene ("DETAIL") says where it is shown, the token is the share token. */
public class CCGetContentRequest {
    @FieldId(1)
    public Long postId;
    @FieldId(2)
    public String scene;
    @FieldId(3)
    public String token;
}
