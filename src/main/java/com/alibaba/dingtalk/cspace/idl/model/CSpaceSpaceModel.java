package com.alibaba.dingtalk.cspace.idl.model;

/** A space, as the server sends it. */
public class CSpaceSpaceModel {
    public Long id;
}
