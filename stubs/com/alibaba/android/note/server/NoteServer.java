// Stands in for the note server (the program's memo service). It runs in process behind the
// long-connection server stand-in: the IDL calls that ServiceLocator3 sends as "/r/NoteIService/<method>"
// are answered from the memos it keeps in memory, each the signed-in person's own. A memo made of chat
// messages keeps them in order; one without messages is refused ("400"). Methods it does not serve
// are answered 404.
package com.alibaba.android.note.server;

import com.alibaba.android.note.idl.model.Msg;
import com.alibaba.android.note.idl.model.MsgToMemoModel;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NoteServer {
    private static final NoteServer INSTANCE = new NoteServer();

    /** Each person's memos, oldest first; a memo is the messages it was made of. */
    private final Map<Long, List<List<Msg>>> memos = new HashMap<Long, List<List<Msg>>>();

    public static NoteServer get() {
        return INSTANCE;
    }

    /** Plugs the note service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        server.register("/r/NoteIService/", new LwpServer.Handler() {
            @Override
            public Response handle(Request request) {
                String name = request.url().substring(request.url().lastIndexOf('/') + 1);
                for (Method method : NoteServer.class.getMethods()) {
                    if (method.getName().equals(name) && method.getDeclaringClass() == NoteServer.class) {
                        return UserServer.call(request, method, INSTANCE);
                    }
                }
                return Response.response(request, Constants.Status.NOT_FOUND).build();
            }
        });
    }

    /** Keeps the messages as a new memo of the signed-in person. */
    public synchronized void msgToMemo(MsgToMemoModel model, RequestHandler<Void> handler) {
        if (model == null || model.msgList == null || model.msgList.isEmpty()) {
            handler.caught(new ResultError("400", "no message to keep"), null);
            return;
        }
        long me = AuthService.getInstance().getOpenId();
        List<List<Msg>> mine = memos.get(me);
        if (mine == null) {
            mine = new ArrayList<List<Msg>>();
            memos.put(me, mine);
        }
        mine.add(new ArrayList<Msg>(model.msgList));
        handler.onSuccess(null);
    }

    /** The signed-in person's memos, oldest first. */
    public synchronized List<List<Msg>> memos() {
        List<List<Msg>> mine = memos.get(AuthService.getInstance().getOpenId());
        return mine == null ? new ArrayList<List<Msg>>() : new ArrayList<List<Msg>>(mine);
    }
}
