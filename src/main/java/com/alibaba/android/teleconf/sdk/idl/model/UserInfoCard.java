package com.alibaba.android.teleconf.sdk.idl.model;

import com.selrovel.idl.FieldId;
import com.alibaba.android.dingtalk.userbase.idl.LabelModel;

import java.util.List;

/**
 * The card of a caller whose number the service knows: who they are and where they work.
 */
public class UserInfoCard {
    @FieldId(1)
    public Long uid;
    @FieldId(2)
    public String nickName;
    @FieldId(3)
    public String orgName;
    @FieldId(4)
    public String title;
    @FieldId(5)
    public Boolean callWorkMobile;
    @FieldId(6)
    public Boolean isExtContact;
    @FieldId(7)
    public List<LabelModel> labelList;
}
