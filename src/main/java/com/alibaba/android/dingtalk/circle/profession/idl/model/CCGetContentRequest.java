package com.alibaba.android.dingtalk.circle.profession.idl.model;

/** Asks for one post; the scene ("DETAIL") says where it is shown, the token is the share token. */
public class CCGetContentRequest {
    public Long postId;
    public String scene;
    public String token;
}
