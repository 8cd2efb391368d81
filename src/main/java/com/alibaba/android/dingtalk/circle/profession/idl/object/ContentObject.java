package com.alibaba.android.dingtalk.circle.profession.idl.object;

/** One post of the work circle feed, as the screens show it. */
public class ContentObject {
}
