package com.alibaba.android.oa.model.calendar;

import java.io.Serializable;

/** A text of the manager calendar tab. */
public class ManagerCalTextObject implements Serializable {
    public String mContent;
}
