package com.alibaba.android.note.base.interfaces;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.note.idl.model.MsgToMemoModel;
import com.alibaba.android.note.idl.service.NoteIService;

import unnamed.ApiEventCallback;
import unnamed.ServiceLocator3;

/**
 * The note module's entry: keeps chat messages as a memo on the note server.
 */
public class NoteInterface {
    private static final NoteInterface INSTANCE = new NoteInterface();

    public static NoteInterface getInstance() {
        return INSTANCE;
    }

    /** Sends the messages to the note server as one memo; the listener hears when it is kept, or why not. */
    public void msgToMemo(MsgToMemoModel model, ApiEventListener<Void> listener) {
        ServiceLocator3.get(NoteIService.class).msgToMemo(model, new ApiEventCallback<Void, Void>(listener) {
            @Override
            public Void convert(Void result) {
                return null;
            }
        });
    }
}
