// Stands in for the server's card recognition (OCR) service, in process behind the long-connection
// server stand-in ("/r/CardRecognizeIService/<method>"). The recognition engine can't be had: a
// picture uploaded before is kept as recognized and answered with its media id and no fields read;
// a media id the file service never kept is refused.
package com.taobao.ma.server;

import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CardRecognizeIService;
import unnamed.CardRecognizeModel;

public final class CardRecognizeServer implements CardRecognizeIService {
    private static final CardRecognizeServer INSTANCE = new CardRecognizeServer();

    private final List<String> recognized = new ArrayList<String>();
    private LwpServer server;

    public static CardRecognizeServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        INSTANCE.server = server;
        UserServer.serve(server, CardRecognizeIService.class, INSTANCE);
    }

    /** The media ids of the pictures recognized, oldest first. */
    public synchronized List<String> recognized() {
        return new ArrayList<String>(recognized);
    }

    @Override
    public synchronized void recognizeNameCard(String mediaId, RequestHandler<CardRecognizeModel> handler) {
        if (mediaId == null || server.file(mediaId) == null) {
            handler.caught(new ResultError("404", "no such picture"), null);
            return;
        }
        recognized.add(mediaId);
        CardRecognizeModel model = new CardRecognizeModel();
        model.mediaId = mediaId;
        model.fields = new HashMap<String, String>();
        handler.onSuccess(model);
    }
}
