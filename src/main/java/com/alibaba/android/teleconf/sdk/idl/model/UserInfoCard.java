package com.alibaba.android.teleconf.sdk.idl.model;

import com.alibaba.android.dingtalk.userbase.idl.LabelModel;

import java.util.List;

/**
 * The card of a caller whose number the service knows: who they are and where they work.
 */
public class UserInfoCard {
    public Long uid;
    public String nickName;
    public String orgName;
    public String title;
    public Boolean callWorkMobile;
    public Boolean isExtContact;
    public List<LabelModel> labelList;
}
