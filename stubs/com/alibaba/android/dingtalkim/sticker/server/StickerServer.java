// Stands in for the server's doc sticker service ("/r/IStickerService/<method>"), in process behind the
// long-connection server stand-in. It publishes a sticker (its stage, slot, texts, link, version) to
// the devices through the sync service's "sticker.doc" stream, and a removal the same way; it keeps
// the newest sticker published of each stage and slot, and the operations the devices send on one (a click,
// a close), by sticker id. An operation on a sticker it never published is refused (404).
package com.alibaba.android.dingtalkim.sticker.server;

import com.alibaba.android.dingtalkim.sticker.rpc.idl.Sticker;
import com.alibaba.android.dingtalkim.sticker.rpc.idl.StickerOperationParam;
import com.alibaba.android.dingtalkim.sticker.rpc.idl.StickerSyncParam;
import com.alibaba.android.dingtalkim.sticker.rpc.idl.IStickerService;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.server.SyncServer;
import com.alibaba.wukong.sync.SyncConstants;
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

public final class StickerServer {
    private static final StickerServer INSTANCE = new StickerServer();
    /** The sync stream and object type of the stickers. */
    static final String STREAM = "sticker.doc";
    static final int OBJECT_TYPE = 100000;
    /** The sync's operation types: new or changed, removed. */
    static final int SYNC_NEW_UPDATE = 1;
    static final int SYNC_DELETE = 2;

    private final Map<String, Sticker> stickers = new HashMap<String, Sticker>();
    private final Map<String, List<Integer>> operations = new HashMap<String, List<Integer>>();

    public static StickerServer get() {
        return INSTANCE;
    }

    /** Answers the sticker service's calls; others are not found. */
    public static void plugIn(LwpServer server) {
        server.register("/r/" + IStickerService.class.getSimpleName() + "/", new LwpServer.Handler() {
            @Override
            public Response handle(Request request) {
                String name = request.url().substring(request.url().lastIndexOf('/') + 1);
                for (Method method : StickerServer.class.getDeclaredMethods()) {
                    if (method.getName().equals(name) && java.lang.reflect.Modifier.isPublic(method.getModifiers())
                            && !java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                        return UserServer.call(request, method, INSTANCE);
                    }
                }
                return Response.response(request, Constants.Status.NOT_FOUND).build();
            }
        });
    }

    private static String key(String stage, String slot) {
        return stage + "/" + slot;
    }

    /**
     * Pushes the sticker to the devices and keeps it, unless the slot holds a newer version (a copy
     * sent again late); gives the push's "mid".
     */
    public String publish(Sticker sticker) {
        synchronized (this) {
            String key = key(sticker.stickerStageKey, sticker.stickerSlotKey);
            Sticker kept = stickers.get(key);
            if (kept == null || version(kept) <= version(sticker)) {
                stickers.put(key, sticker);
            }
        }
        return push(SYNC_NEW_UPDATE, sticker);
    }

    /** Takes the stage's slot's sticker back and tells the devices; null when it holds none. */
    public String remove(String stage, String slot) {
        Sticker sticker;
        synchronized (this) {
            sticker = stickers.remove(key(stage, slot));
        }
        return sticker == null ? null : push(SYNC_DELETE, sticker);
    }

    private static long version(Sticker sticker) {
        return sticker.version == null ? 0L : sticker.version;
    }

    private static String push(int opType, Sticker sticker) {
        StickerSyncParam param = new StickerSyncParam();
        param.opType = opType;
        param.sticker = sticker;
        return SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, STREAM, OBJECT_TYPE, param);
    }

    /** The operations the devices sent on the sticker, in order. */
    public synchronized List<Integer> operationsOf(String stickerId) {
        List<Integer> ops = operations.get(stickerId);
        return ops == null ? new ArrayList<Integer>() : new ArrayList<Integer>(ops);
    }

    public synchronized void operateSticker(StickerOperationParam param, RequestHandler<Void> handler) {
        Sticker sticker = param == null ? null : stickers.get(key(param.stickerStageKey, param.stickerSlotKey));
        if (sticker == null || sticker.stickerId == null || !sticker.stickerId.equals(param.stickerId)) {
            handler.caught(new ResultError("404", "no such sticker"), null);
            return;
        }
        List<Integer> ops = operations.get(param.stickerId);
        if (ops == null) {
            ops = new ArrayList<Integer>();
            operations.put(param.stickerId, ops);
        }
        ops.add(param.opType);
        handler.onSuccess(null);
    }
}
