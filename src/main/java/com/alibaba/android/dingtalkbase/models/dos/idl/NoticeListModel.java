package com.alibaba.android.dingtalkbase.models.dos.idl;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL model of a push of notices: the notices and the kind of push they came with.
 */
public final class NoticeListModel {
    @FieldId(1)
    public List<NoticeModel> noticeModels;

    @FieldId(2)
    public Integer pushType;
}
