package com.alibaba.dingtalk.cspace.idl.model.preview;

/** The answer of the space's media play call: its result, the url the media plays from and its transcoding status. */
public class CSpacePlayMediaModel {
    public Long resultCode;
    public String resultMsg;
    public String playUrl;
    public Integer status;
}
