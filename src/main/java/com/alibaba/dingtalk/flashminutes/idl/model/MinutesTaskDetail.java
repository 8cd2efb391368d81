package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: minutes task detail.
 */
public class MinutesTaskDetail {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public Long taskId;
    @FieldId(3)
    public Integer bizType;
    @FieldId(4)
    public String bizId;
    @FieldId(5)
    public Integer status;
    @FieldId(6)
    public String title;
    @FieldId(7)
    public MinutesEamUserModel creator;
    @FieldId(8)
    public String cover;
    @FieldId(9)
    public Long gmtCreate;
    @FieldId(10)
    public Long duration;
    @FieldId(11)
    public java.util.List<String> keywords;
}
