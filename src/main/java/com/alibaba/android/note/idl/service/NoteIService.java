package com.alibaba.android.note.idl.service;

import com.alibaba.android.note.idl.model.MsgToMemoModel;
import com.selrovel.idl.client.RequestHandler;

/**
 * The note server's calls: chat messages kept as a memo of the signed-in person.
 */
public interface NoteIService {
    void msgToMemo(MsgToMemoModel model, RequestHandler<Void> handler);
}
