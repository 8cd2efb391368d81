package com.alibaba.android.dingtalk.doccore.base;

/** What the editor's host business tells the editor about itself. */
public class EditorBizEntity {
}
