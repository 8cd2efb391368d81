package com.alibaba.android.dingtalkbase.models.dos.oa;

/**
 * The body of a work notice (an approval, a leave): its header's title and its body's title.
 */
public class OADo {
    public String headerTitle;
    public String bodyTitle;
}
