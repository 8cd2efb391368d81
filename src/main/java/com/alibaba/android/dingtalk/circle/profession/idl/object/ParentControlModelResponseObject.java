package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** A parent's control of the juvenile feed: its mode ("OPEN" when on) and the visit time left. */
public class ParentControlModelResponseObject {
    public String parentControlMode;
    public long leftVisitSecond;
}
