// Stands in for the document portal's flash sharing of a conference ("/r/<service>/<method>"
// on the long-connection stand-in), in memory: one sharing per conference, with its sharer, whether
// everyone must follow and the documents or links it has shown, the last one shown now. Starting,
// restarting (another document, its caller the sharer), opening, taking over, forcing follow, going back
// and finishing change it and are pushed to the devices as flash sharing pushes (sync "synca", stream
// "73", object 73000); joining answers what it shows now. The running sharing's id is the conference's
// shared value "collaborative_flash_sharing_id" (MoziConfServer), by which members who come later join.
// Only the sharer opens, goes back or forces follow (403 for others); an unknown sharing is 404, a
// second start in a sharing conference 400. The lightning share and its precheck are not kept (404).
package com.alibaba.android.mozisdk.server;

import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingCompeteParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingFallbackParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingFinishParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingForceFollowParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingJoinParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingJoinVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingOpenParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingRestartParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingStartParam;
import com.alibaba.android.mozisdk.mozi.idl.service.DingTalkDocPortalIService;
import com.alibaba.android.teleconf.sdk.idl.model.FlashSharingCommonPushModel;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.alibaba.wukong.sync.SyncConstants;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class FlashSharingServer {
    private static final FlashSharingServer INSTANCE = new FlashSharingServer();
    /** The conference's shared value naming its running sharing, which members who come later join. */
    private static final String SHARING_ID_KEY = "collaborative_flash_sharing_id";

    /** Sharings by conference. */
    private final Map<String, Sharing> sharings = new HashMap<String, Sharing>();
    private long nextId = 1;

    static final class Content {
        String type;
        String spaceId;
        String fileId;
        String docExt;
        String link;
        String docUrl;
    }

    static final class Sharing {
        String id;
        String conferenceId;
        String sharerUid;
        boolean forceFollow;
        /** The room of the document's collaborative editing. */
        String docRoomId;
        final Deque<Content> shown = new ArrayDeque<Content>();
    }

    public static FlashSharingServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, DingTalkDocPortalIService.class, INSTANCE);
    }

    private static String me() {
        return String.valueOf(AuthService.getInstance().getOpenId());
    }

    private static void fail(RequestHandler<?> handler, String code, String reason) {
        handler.caught(new ResultError(code, reason), null);
    }

    private static Content content(String type, String spaceId, String fileId, String docExt, String link) {
        Content content = new Content();
        content.type = "link".equals(type) ? "link" : "doc";
        content.spaceId = spaceId;
        content.fileId = fileId;
        content.docExt = docExt;
        content.link = link;
        if ("doc".equals(content.type)) {
            content.docUrl = "https://doc.example/page/doc?dentryKey=" + spaceId + "_" + fileId;
        }
        return content;
    }

    /** The running sharing id of conferenceId; null with the handler told (404) when there is none. */
    private Sharing find(String conferenceId, String id, RequestHandler<?> handler) {
        Sharing sharing = sharings.get(conferenceId);
        if (sharing == null || (id != null && !id.equals(sharing.id))) {
            fail(handler, "404", "no such flash sharing");
            return null;
        }
        return sharing;
    }

    private Sharing findOwn(String conferenceId, String id, RequestHandler<?> handler) {
        Sharing sharing = find(conferenceId, id, handler);
        if (sharing != null && !me().equals(sharing.sharerUid)) {
            fail(handler, "403", "not the sharer");
            return null;
        }
        return sharing;
    }

    public synchronized void startFlashSharing(FlashSharingStartParam param, RequestHandler<Object> handler) {
        if (param == null || param.conferenceId == null) {
            fail(handler, "400", "no conference");
            return;
        }
        if (sharings.containsKey(param.conferenceId)) {
            fail(handler, "400", "the conference is sharing already");
            return;
        }
        Sharing sharing = new Sharing();
        sharing.id = "fs" + nextId++;
        sharing.conferenceId = param.conferenceId;
        sharing.sharerUid = me();
        sharing.docRoomId = sharing.id + "-room";
        sharing.shown.addLast(content(param.contentType, param.spaceId, param.fileId, param.docExt, param.link));
        sharings.put(param.conferenceId, sharing);
        MoziConfServer.get().putExtension(param.conferenceId, SHARING_ID_KEY, sharing.id);
        handler.onSuccess(null);
        push(sharing, "START");
    }

    public synchronized void restartFlashSharing(FlashSharingRestartParam param, RequestHandler<Object> handler) {
        Sharing sharing = param == null ? null : find(param.conferenceId, param.flashSharingId, handler);
        if (sharing == null) {
            return;
        }
        sharing.sharerUid = me();
        sharing.shown.clear();
        sharing.shown.addLast(content(param.contentType, param.spaceId, param.fileId, param.docExt, param.link));
        handler.onSuccess(null);
        push(sharing, "RESTART");
    }

    public synchronized void joinFlashSharing(FlashSharingJoinParam param, RequestHandler<FlashSharingJoinVO> handler) {
        Sharing sharing = param == null ? null : find(param.conferenceId, param.flashSharingId, handler);
        if (sharing == null) {
            return;
        }
        Content now = sharing.shown.peekLast();
        FlashSharingJoinVO vo = new FlashSharingJoinVO();
        vo.flashSharingId = sharing.id;
        vo.sharerUid = Long.valueOf(sharing.sharerUid);
        vo.contentType = now.type;
        vo.spaceId = now.spaceId;
        vo.fileId = now.fileId;
        vo.docUrl = now.docUrl;
        vo.docRoomId = "doc".equals(now.type) ? sharing.docRoomId : null;
        vo.link = now.link;
        vo.forceFollow = sharing.forceFollow;
        vo.canFallback = sharing.shown.size() > 1;
        handler.onSuccess(vo);
    }

    public synchronized void openFlashSharingContent(FlashSharingOpenParam param, RequestHandler<Object> handler) {
        Sharing sharing = param == null ? null : findOwn(param.conferenceId, param.flashSharingId, handler);
        if (sharing == null) {
            return;
        }
        sharing.shown.addLast(content(param.contentType, param.spaceId, param.fileId, param.docExt, param.link));
        handler.onSuccess(null);
        push(sharing, "OPEN");
    }

    /** The caller takes the sharing over, showing what they had open. */
    public synchronized void competeFlashSharing(FlashSharingCompeteParam param, RequestHandler<Object> handler) {
        Sharing sharing = param == null ? null : find(param.conferenceId, param.flashSharingId, handler);
        if (sharing == null) {
            return;
        }
        sharing.sharerUid = me();
        sharing.forceFollow = false;
        if (param.contentType != null) {
            sharing.shown.addLast(content(param.contentType, param.spaceId, param.fileId, param.docExt, param.link));
        }
        handler.onSuccess(null);
        push(sharing, "COMPETE");
    }

    public synchronized void forceFollowFlashSharing(FlashSharingForceFollowParam param, RequestHandler<Object> handler) {
        Sharing sharing = param == null ? null : findOwn(param.conferenceId, param.flashSharingId, handler);
        if (sharing == null) {
            return;
        }
        sharing.forceFollow = param.forceFollow != null && param.forceFollow;
        handler.onSuccess(null);
        push(sharing, "FORCE_FOLLOW");
    }

    public synchronized void fallbackFlashSharingContent(FlashSharingFallbackParam param, RequestHandler<Object> handler) {
        Sharing sharing = param == null ? null : findOwn(param.conferenceId, param.flashSharingId, handler);
        if (sharing == null) {
            return;
        }
        if (sharing.shown.size() <= 1) {
            fail(handler, "400", "nothing shown before");
            return;
        }
        sharing.shown.removeLast();
        handler.onSuccess(null);
        push(sharing, "FALLBACK");
    }

    public synchronized void finishFlashSharing(FlashSharingFinishParam param, RequestHandler<Object> handler) {
        Sharing sharing = param == null ? null : find(param.conferenceId, param.flashSharingId, handler);
        if (sharing == null) {
            return;
        }
        sharings.remove(sharing.conferenceId);
        MoziConfServer.get().putExtension(sharing.conferenceId, SHARING_ID_KEY, "");
        handler.onSuccess(null);
        push(sharing, "END");
    }

    private static void push(Sharing sharing, String event) {
        FlashSharingCommonPushModel model = new FlashSharingCommonPushModel();
        model.conferenceId = sharing.conferenceId;
        model.eventNamespace = "flashSharingCollab";
        model.eventName = event;
        model.content = json(sharing);
        SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "73", 73000, model);
    }

    private static String json(Sharing sharing) {
        try {
            Content now = sharing.shown.peekLast();
            JSONObject current = new JSONObject().put("type", now.type);
            if ("link".equals(now.type)) {
                current.put("linkInfo", new JSONObject().put("link", now.link));
            } else {
                current.put("docInfo", new JSONObject().put("spaceId", now.spaceId).put("fileId", now.fileId)
                        .put("docUrl", now.docUrl).put("docRoomId", sharing.docRoomId));
            }
            return new JSONObject().put("conferenceId", sharing.conferenceId).put("flashSharingId", sharing.id)
                    .put("sharerUid", sharing.sharerUid).put("forceFollow", sharing.forceFollow)
                    .put("state", new JSONObject().put("canFallback", sharing.shown.size() > 1))
                    .put("currentContent", current).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
