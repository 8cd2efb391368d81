// Stands in for the server's document service, in process behind the long-connection server
// stand-in ("/r/<service>/<method>"). Documents created are kept per space; a url is
// answered only for a kept document (its dentryKey and the asked extensions); a document sent to a chat
// lands in ImServer's conversation as a file message (type 4) of its name from the signed-in person.
package com.alibaba.android.dingtalk.doc.server;

import com.alibaba.android.dingtalk.doc.idl.services.DingTalkDocIService;
import com.alibaba.android.dingtalk.doc.model.DentryUrlParamModel;
import com.alibaba.android.dingtalk.doc.model.DocumentCreateByTempParam;
import com.alibaba.android.dingtalk.doc.model.DocumentVO;
import com.alibaba.android.dingtalk.doc.model.SendFileResult;
import com.alibaba.android.dingtalk.doc.model.SendFileV2Param;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DocServer implements DingTalkDocIService {
    private static final DocServer INSTANCE = new DocServer();

    private final Map<String, DocumentVO> documents = new LinkedHashMap<String, DocumentVO>();
    private long nextDentryId = 1L;

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, DingTalkDocIService.class, INSTANCE);
    }

    private static String key(Long spaceId, Long dentryId) {
        return spaceId + "_" + dentryId;
    }

    @Override
    public synchronized void generateDentryUrl(DentryUrlParamModel param, RequestHandler<String> handler) {
        DocumentVO doc = param == null ? null : documents.get(key(param.spaceId, param.dentryId));
        if (doc == null) {
            handler.caught(new ResultError("404", "no such document"), null);
            return;
        }
        StringBuilder url = new StringBuilder("https://doc.example/page/doc?dentryKey=").append(key(doc.spaceId, doc.dentryId));
        if (param.extensions != null) {
            for (Map.Entry<String, String> entry : param.extensions.entrySet()) {
                url.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        handler.onSuccess(url.toString());
    }

    @Override
    public synchronized void createByTempFile(DocumentCreateByTempParam param, RequestHandler<DocumentVO> handler) {
        DocumentVO doc = new DocumentVO();
        doc.spaceId = param.spaceId;
        doc.dentryId = nextDentryId++;
        doc.name = param.name;
        doc.fileExt = param.fileExt;
        documents.put(key(doc.spaceId, doc.dentryId), doc);
        handler.onSuccess(doc);
    }

    @Override
    public synchronized void sendFileV2(SendFileV2Param param, RequestHandler<SendFileResult> handler) {
        DocumentVO doc = documents.get(key(param.spaceId, param.dentryId));
        if (doc == null) {
            handler.caught(new ResultError("404", "no such document"), null);
            return;
        }
        ImServer.Msg message;
        try {
            message = ImServer.get().sendMessage(AuthService.getInstance().getOpenId(), param.cid, 4, doc.name);
        } catch (ImServer.Refused e) {
            handler.caught(new ResultError(e.code, e.getMessage()), null);
            return;
        }
        SendFileResult result = new SendFileResult();
        result.cid = param.cid;
        result.messageId = message.mid;
        handler.onSuccess(result);
    }
}
