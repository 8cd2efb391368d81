package com.alibaba.android.dingtalk.doc.object;

import java.io.Serializable;

/** A file to send to a chat through the document service. */
public class SendFileObject implements Serializable {
}
