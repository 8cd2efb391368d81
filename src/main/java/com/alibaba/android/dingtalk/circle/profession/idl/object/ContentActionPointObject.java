package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;
import java.util.List;

/** The actions a post offers in its action sheet. */
public class ContentActionPointObject implements Serializable {
    public List<ContentActionPointBtnObject> contentActionPointBtns;
}
