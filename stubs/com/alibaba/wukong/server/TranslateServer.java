// Stands in for the translation service of the program's server (TranslateTextIService): the IDL
// calls that ServiceLocator3 sends as "/r/TranslateTextIService/<method>" reach it. The machine
// translation engine behind it can't be had, so it translates nothing: each text asked for is refused.
package com.alibaba.wukong.server;

import com.alibaba.android.dingtalkim.models.idl.TranslateResult;
import com.alibaba.android.dingtalkim.models.idl.TranslateTextModel;
import com.alibaba.android.dingtalkim.models.idl.service.TranslateTextIService;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

public final class TranslateServer implements TranslateTextIService {
    private static final TranslateServer INSTANCE = new TranslateServer();

    /** Plugs the service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, TranslateTextIService.class, INSTANCE);
    }

    @Override
    public void translateText(TranslateTextModel model, RequestHandler<TranslateResult> handler) {
        handler.caught(new ResultError("503", "no translation engine"), null);
    }
}
