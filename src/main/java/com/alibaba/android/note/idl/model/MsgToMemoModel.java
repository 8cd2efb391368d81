package com.alibaba.android.note.idl.model;

import com.selrovel.idl.FieldId;

import java.util.List;

/**
 * IDL model of the note server: the chat messages to keep as one memo, in order.
 */
public class MsgToMemoModel {
    @FieldId(1)
    public List<Msg> msgList;
}
