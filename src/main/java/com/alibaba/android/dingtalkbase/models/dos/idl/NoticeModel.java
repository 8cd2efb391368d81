package com.alibaba.android.dingtalkbase.models.dos.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of one pushed notice: its type and its content, a model packed on its own.
 */
public final class NoticeModel {
    @FieldId(1)
    public Integer type;

    @FieldId(2)
    public byte[] content;
}
