package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** One action a post offers in its "more" sheet, as sent: its text, and "RED" for a warning action. */
public class ContentActionPointBtnModel {
    @FieldId(1)
    public String text;
    @FieldId(2)
    public String actionSheetTextType;
}
