package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

import java.util.List;

/** The suggestions for a replay search: the titles of the chat's records that hold the words. */
public class SearchLiveRecordsSuggestRspModel {
    @FieldId(1)
    public List<String> suggestList;
}
