package com.alibaba.android.teleconf.sdk.idl.model;

import com.selrovel.idl.FieldId;

/**
 * The advertisement the meetings home shows in its banner: whether one is on, its picture, where
 * a tap leads, its tracking values, and how long (seconds) before it is asked for again, normally
 * and once closed.
 */
public class AdResponseModel {
    @FieldId(1)
    public boolean enable;
    @FieldId(2)
    public String picUri;
    @FieldId(3)
    public String actUri;
    @FieldId(4)
    public String expoUTParams;
    @FieldId(5)
    public String clickUTParams;
    @FieldId(6)
    public long normalInterval;
    @FieldId(7)
    public long closeInterval;
}
