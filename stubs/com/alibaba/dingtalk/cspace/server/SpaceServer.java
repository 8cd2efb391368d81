// Stands in for the file space's server (part mail): the likes of each space's files (dentries),
// kept in memory by the person who liked them. A person likes a file once; a second like is
// refused. The space module's SpaceInterface.likeDentry is answered from it, and the download urls
// of the files it holds (SpaceRpcManager.requestDentryUrl).
package com.alibaba.dingtalk.cspace.server;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.auth.AuthService;

import java.util.HashMap;
import java.util.LinkedHashSet;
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

    /** The files of each space, by dentry id: their names. */
    private final Map<String, String> files = new HashMap<>();

    /** A file lies in the space. */
    public synchronized void addFile(String spaceId, String dentryId, String name) {
        files.put(spaceId + "/" + dentryId, name);
    }

    /** The file's download url, valid for the seconds given; an unknown file is refused. */
    public void downloadUrl(String spaceId, String dentryId, int expireSeconds, ApiEventListener listener) {
        String name;
        synchronized (this) {
            name = files.get(spaceId + "/" + dentryId);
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
}
