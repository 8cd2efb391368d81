package com.alibaba.android.dingtalk.doc.biztype;

/** What a document container holds: a document, or the rich text of a chat message. */
public enum DocContainerBizType {
    DOC,
    IM_RICH_TEXT
}
