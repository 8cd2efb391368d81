package com.alibaba.android.dingtalk.doc.object;

import java.io.Serializable;

/** What the document service answers to a file sent. */
public class SendFileResultObject implements Serializable {
}
