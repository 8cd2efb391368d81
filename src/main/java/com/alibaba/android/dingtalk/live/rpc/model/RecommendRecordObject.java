package com.alibaba.android.dingtalk.live.rpc.model;

import java.io.Serializable;

/** A recorded live recommended on the create screen. */
public class RecommendRecordObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
