package com.alibaba.dingtalk.cspace.idl.model.linkshare;

import java.util.List;

/** Result of a link-share call: the shares of a page and their total, as the server sends it. */
public class CSpaceShareResultModel {
    public Integer errorCode;
    public String errorMessage;
    public Boolean success;
    public Long total;
    public List<CSpaceLinkShareModel> value;
}
