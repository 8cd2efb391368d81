package com.alibaba.android.dingtalk.wallet.paycode.object;

import java.io.Serializable;
import java.util.List;

/** The answer of a query of the person's codes, as an older version kept it. */
public class QueryCodesResponseObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<CommonCodeObject> codes;
}
