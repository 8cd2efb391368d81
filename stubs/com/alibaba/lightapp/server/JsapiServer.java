// Stands in for the JS API permission service of the program's server (SafeAppIService, reached as
// "/r/SafeAppIService/<method>" on the long-connection stand-in). It keeps the JS API table the server
// publishes (each API's name, its id and its level: 0 any page may call it, 1 only a page of an app it
// was granted to) and the APIs each org's app (corp id and agent id) was granted; a check answers the
// asked ids the app holds, and an app the org does not have is refused (404).
package com.alibaba.lightapp.server;

import com.alibaba.android.user.server.UserServer;
import com.alibaba.lightapp.runtime.idl.SafeAppIService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JsapiServer implements SafeAppIService {
    private static final JsapiServer INSTANCE = new JsapiServer();

    /** One API of the table. */
    public static final class Jsapi {
        public final String name;
        public final long id;
        public final int level;

        Jsapi(String name, long id, int level) {
            this.name = name;
            this.id = id;
            this.level = level;
        }
    }

    private final Map<String, Jsapi> byName = new HashMap<String, Jsapi>();
    private final Map<String, Set<Long>> grants = new HashMap<String, Set<Long>>();

    public static JsapiServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, SafeAppIService.class, INSTANCE);
    }

    /** Publishes an API ("service.action") under its id and level; a name published again takes the new ones. */
    public synchronized void publish(String name, long id, int level) {
        byName.put(name, new Jsapi(name, id, level));
    }

    /** The API of the published table by name; null for one not in it. */
    public synchronized Jsapi find(String name) {
        return byName.get(name);
    }

    /** The API of the published table by id; null for one not in it. */
    public synchronized Jsapi find(long id) {
        for (Jsapi jsapi : byName.values()) {
            if (jsapi.id == id) {
                return jsapi;
            }
        }
        return null;
    }

    /** Grants the org's app the published APIs named, as the org's admin does. */
    public synchronized void grant(String corpId, long agentId, String... names) {
        Set<Long> ids = grants.get(key(corpId, agentId));
        if (ids == null) {
            ids = new HashSet<Long>();
            grants.put(key(corpId, agentId), ids);
        }
        for (String name : names) {
            Jsapi jsapi = byName.get(name);
            if (jsapi != null) {
                ids.add(jsapi.id);
            }
        }
    }

    /** Forgets the table and the grants. */
    public synchronized void clear() {
        byName.clear();
        grants.clear();
    }

    @Override
    public synchronized void getJSAPIMethodsBySafeApp(Long agentId, String corpId, String url, List<Long> jsapiIds,
            Integer oaTitle, RequestHandler<List<Long>> handler) {
        Set<Long> granted = grants.get(key(corpId, agentId == null ? 0 : agentId));
        if (granted == null) {
            handler.caught(new ResultError("404", "no such app"), null);
            return;
        }
        List<Long> answer = new ArrayList<Long>();
        if (jsapiIds != null) {
            for (Long id : jsapiIds) {
                if (id != null && granted.contains(id)) {
                    answer.add(id);
                }
            }
        }
        handler.onSuccess(answer);
    }

    private static String key(String corpId, long agentId) {
        return corpId + "/" + agentId;
    }
}
