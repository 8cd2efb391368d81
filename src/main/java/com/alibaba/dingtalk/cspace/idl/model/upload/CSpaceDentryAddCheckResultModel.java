package com.alibaba.dingtalk.cspace.idl.model.upload;

/**
 * The server's check before files are uploaded into a folder, as it sends it: its result code and
 * message, and whether a name is taken there already.
 */
public class CSpaceDentryAddCheckResultModel {
    public Long resultCode;
    public String resultMsg;
    public Boolean duplicateName;
}
