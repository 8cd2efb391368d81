package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** One action a post offers in its action sheet: its text, and "RED" for a warning action. */
public class ContentActionPointBtnObject implements Serializable {
    public String text;
    public String actionSheetTextType;
}
