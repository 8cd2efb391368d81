// Stands in for the file space's server (part mail): the likes of each space's files (dentries),
// kept in memory by the person who liked them. A person likes a file once; a second like is
// refused. The space module's SpaceInterface.likeDentry is answered from it, and the download urls
// of the files it holds (SpaceRpcManager.requestDentryUrl). It keeps each space's files and
// folders (dentries) and gives each group chat a space of its own, made the first time a member
// asks for it; dentries are copied or moved into a space (SpaceRpc.transferDentry): each copy gets
// an id of its own, and a source that is not in its space refuses the whole transfer. Files of the
// phone uploaded into a space keep their contents, which SpaceInterface downloads again.
package com.alibaba.dingtalk.cspace.server;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultDataModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceResultModel;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceTransferResultModel;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SpaceServer {

    private static final SpaceServer INSTANCE = new SpaceServer();

    /** The people who liked each dentry, by space id and dentry server id. */
    private final Map<String, Set<Long>> likes = new HashMap<>();

    public static SpaceServer get() {
        return INSTANCE;
    }

    /** The signed-in person likes the dentry; a second like of the same person is refused. */
    public void like(String spaceId, String serverId, ApiEventListener listener) {
        long uid = AuthService.getInstance().getOpenId();
        boolean added;
        synchronized (this) {
            String key = spaceId + "/" + serverId;
            Set<Long> people = likes.get(key);
            if (people == null) {
                people = new LinkedHashSet<>();
                likes.put(key, people);
            }
            added = uid > 0 && people.add(uid);
        }
        if (listener == null) {
            return;
        }
        if (uid <= 0) {
            listener.onException("401", "not login");
        } else if (!added) {
            listener.onException("409", "already liked");
        } else {
            listener.onDataReceived(null);
        }
    }

    /** How many people liked the dentry. */
    public synchronized int likeCount(String spaceId, String serverId) {
        Set<Long> people = likes.get(spaceId + "/" + serverId);
        return people == null ? 0 : people.size();
    }

    /** A file lies in the space. */
    public synchronized void addFile(String spaceId, String dentryId, String name) {
        addFile(spaceId, dentryId, name, 0L);
    }

    /** The file's download url, valid for the seconds given; an unknown file is refused. */
    public void downloadUrl(String spaceId, String dentryId, int expireSeconds, ApiEventListener listener) {
        String name;
        synchronized (this) {
            CSpaceDentryModel file = dentries.containsKey(spaceId) ? dentries.get(spaceId).get(dentryId) : null;
            name = file == null ? null : file.name;
        }
        if (name == null) {
            listener.onException("404", "file not found");
            return;
        }
        unnamed.DentryUrlResult result = new unnamed.DentryUrlResult();
        result.url = "https://space.invalid/" + spaceId + "/" + dentryId + "/" + android.net.Uri.encode(name)
                + "?expires=" + (System.currentTimeMillis() / 1000 + expireSeconds);
        listener.onDataReceived(result);
    }

    /** The dentries of each space, by space id and dentry id, in the order they came. */
    private final Map<String, Map<String, CSpaceDentryModel>> dentries = new HashMap<>();
    /** The space of each group chat, by conversation id. */
    private final Map<String, String> conversationSpaces = new HashMap<>();
    private long nextId = 5000L;

    /** A file of the size given lies at the space's root. */
    public synchronized void addFile(String spaceId, String dentryId, String name, long size) {
        CSpaceDentryModel model = new CSpaceDentryModel();
        model.dentryId = dentryId;
        model.spaceId = toLong(spaceId);
        model.name = name;
        model.path = "/" + name;
        model.type = "file";
        model.size = size;
        model.modifiedTime = System.currentTimeMillis();
        spaceOf(spaceId).put(dentryId, model);
    }

    /** The dentries of the space, in the order they came. */
    public synchronized List<CSpaceDentryModel> list(String spaceId) {
        Map<String, CSpaceDentryModel> space = dentries.get(spaceId);
        return space == null ? new ArrayList<CSpaceDentryModel>() : new ArrayList<>(space.values());
    }

    /** The space of the group chat, made the first time; null for someone who is not a member. */
    public synchronized String conversationSpace(long uid, String cid) {
        try {
            ImServer.get().getConversation(uid, cid);
        } catch (ImServer.Refused e) {
            return null;
        }
        String spaceId = conversationSpaces.get(cid);
        if (spaceId == null) {
            spaceId = String.valueOf(nextId++);
            conversationSpaces.put(cid, spaceId);
        }
        return spaceId;
    }

    /**
     * Copies (transfer type 1) or moves the dentries, each named by its space and id, into the
     * target space's root. A source that is not in its space, or a target space that is not known,
     * refuses the whole transfer (404); otherwise the answer holds the dentries made, and their size.
     */
    public void transferDentry(String targetSpaceId, int transferType, List<String[]> sources,
                               RequestHandler<CSpaceResultModel> handler) {
        CSpaceResultModel result = new CSpaceResultModel();
        synchronized (this) {
            if (targetSpaceId == null || !conversationSpaces.containsValue(targetSpaceId) && !dentries.containsKey(targetSpaceId)) {
                handler.caught(new ResultError("404", "space not found"), null);
                return;
            }
            List<CSpaceDentryModel> found = new ArrayList<>();
            for (String[] source : sources) {
                Map<String, CSpaceDentryModel> space = dentries.get(source[0]);
                CSpaceDentryModel model = space == null ? null : space.get(source[1]);
                if (model == null) {
                    result.resultCode = 404L;
                    result.resultMsg = "dentry not found";
                    break;
                }
                found.add(model);
            }
            if (result.resultCode == null) {
                result.resultCode = 0L;
                result.data = new CSpaceResultDataModel();
                result.data.transferModel = new CSpaceTransferResultModel();
                result.data.transferModel.transferredItems = new ArrayList<>();
                for (int i = 0; i < found.size(); i++) {
                    CSpaceDentryModel from = found.get(i);
                    CSpaceDentryModel copy = new CSpaceDentryModel();
                    copy.dentryId = String.valueOf(nextId++);
                    copy.spaceId = toLong(targetSpaceId);
                    copy.name = from.name;
                    copy.path = "/" + from.name;
                    copy.type = from.type;
                    copy.size = from.size;
                    copy.modifiedTime = System.currentTimeMillis();
                    spaceOf(targetSpaceId).put(copy.dentryId, copy);
                    if (transferType != 1) {
                        spaceOf(sources.get(i)[0]).remove(from.dentryId);
                    }
                    result.data.transferModel.transferredItems.add(copy);
                    result.data.transferModel.totalSize += from.size == null ? 0L : from.size;
                }
            }
        }
        handler.onSuccess(result);
    }

    /** The contents of the files uploaded into each space, by space id and dentry id. */
    private final Map<String, byte[]> contents = new HashMap<>();

    /** A file of this phone is put at the space's root; its dentry id is answered. */
    public synchronized String upload(String spaceId, String name, byte[] data) {
        String dentryId = String.valueOf(nextId++);
        addFile(spaceId, dentryId, name, data.length);
        contents.put(spaceId + "/" + dentryId, data);
        return dentryId;
    }

    /** The contents of a file uploaded into the space; null for a file the server holds none of. */
    public synchronized byte[] content(String spaceId, String dentryId) {
        return contents.get(spaceId + "/" + dentryId);
    }

    private Map<String, CSpaceDentryModel> spaceOf(String spaceId) {
        Map<String, CSpaceDentryModel> space = dentries.get(spaceId);
        if (space == null) {
            space = new LinkedHashMap<>();
            dentries.put(spaceId, space);
        }
        return space;
    }

    private static Long toLong(String id) {
        try {
            return Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
