package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: flash task detail v2.
 */
public class FlashTaskDetailV2 {
    @FieldId(1)
    public Long taskId;
    @FieldId(2)
    public String title;
    @FieldId(3)
    public Integer status;
    @FieldId(4)
    public Integer clientType;
    @FieldId(5)
    public Integer businessType;
    @FieldId(6)
    public String businessOrder;
    @FieldId(7)
    public FlashUserInfo flashUserInfo;
    @FieldId(8)
    public Long gmtCreate;
    @FieldId(9)
    public Long duration;
    @FieldId(10)
    public String summary;
    @FieldId(11)
    public QueryKeywordResult keywordsInfo;
}
