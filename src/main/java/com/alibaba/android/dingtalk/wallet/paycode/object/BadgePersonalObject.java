package com.alibaba.android.dingtalk.wallet.paycode.object;

import java.io.Serializable;
import java.util.List;

/** The person's own badge data: the codes they hold. EMPTY stands for none loaded or saved yet. */
public class BadgePersonalObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final BadgePersonalObject EMPTY = new BadgePersonalObject();

    public List<CommonCodeObject> codes;
}
