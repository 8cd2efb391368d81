package com.alibaba.android.dingtalk.doc.object;

import java.io.Serializable;

/** A document to create from a template file. */
public class DocumentCreateByTempObject implements Serializable {
}
