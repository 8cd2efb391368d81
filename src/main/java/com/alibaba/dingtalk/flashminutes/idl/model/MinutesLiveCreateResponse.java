package com.alibaba.dingtalk.flashminutes.idl.model;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the minutes server: the minutes made from a live replay and how far their making
 * is (0 made before, 1 making, 3 done, else failed).
 */
public class MinutesLiveCreateResponse {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public Integer status;
}
