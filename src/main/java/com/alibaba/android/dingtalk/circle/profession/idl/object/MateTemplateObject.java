package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** How a workmate post shows its author: "ATTACH_NAME" puts the title by the name, else under it. */
public class MateTemplateObject implements Serializable {
    public String detailPosition;
}
