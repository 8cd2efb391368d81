package com.alibaba.android.dingtalk.doc.object;

import java.io.Serializable;

/** A document of the document service. */
public class DocumentObject implements Serializable {
}
