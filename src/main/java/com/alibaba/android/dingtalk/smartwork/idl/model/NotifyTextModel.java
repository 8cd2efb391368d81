package com.alibaba.android.dingtalk.smartwork.idl.model;

import java.io.Serializable;

/** A line of a punch notice: its text, colours (light and dark mode, "RRGGBB" or "#RRGGBB") and style ("bold"). */
public class NotifyTextModel implements Serializable {
    public String text;
    public String textColor;
    public String darkModeTextColor;
    public String textStyle;
}
