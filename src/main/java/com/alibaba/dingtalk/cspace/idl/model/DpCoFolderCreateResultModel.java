package com.alibaba.dingtalk.cspace.idl.model;

/** Result of creating or querying a co-folder, as the server sends it; value is the co-folder. */
public class DpCoFolderCreateResultModel {
    public Integer errorCode;
    public String errorMessage;
    public Boolean success;
    public Object value;
}
