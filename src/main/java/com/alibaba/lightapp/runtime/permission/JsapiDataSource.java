package com.alibaba.lightapp.runtime.permission;

import com.alibaba.lightapp.server.JsapiServer;

import java.util.ArrayList;
import java.util.List;

/**
 * The JS API table: each API ("service.action") with its id on the server and its level (0: any page may
 * call it; 1: only a page whose app the server granted it to). The table is the one the server publishes
 * (here the in-process server's).
 */
public class JsapiDataSource {

    /** One API of the table. */
    public static final class JsapiInfo {
        public final String name;
        public final long id;
        public final int level;

        JsapiInfo(String name, long id, int level) {
            this.name = name;
            this.id = id;
            this.level = level;
        }
    }

    /** The API by name; null for one the table does not hold. */
    public JsapiInfo get(String name) {
        JsapiServer.Jsapi jsapi = name == null ? null : JsapiServer.get().find(name);
        return jsapi == null ? null : new JsapiInfo(jsapi.name, jsapi.id, jsapi.level);
    }

    /** The ids of the APIs named, in their order; a name the table does not hold is left out. */
    public List<Long> nameToId(List<String> names) {
        List<Long> ids = new ArrayList<Long>();
        if (names != null) {
            for (String name : names) {
                JsapiInfo info = get(name);
                if (info != null) {
                    ids.add(info.id);
                }
            }
        }
        return ids;
    }

    /** The names of the APIs with these ids, in their order; an id the table does not hold is left out. */
    public List<String> idToName(List<?> ids) {
        List<String> names = new ArrayList<String>();
        if (ids != null) {
            for (Object id : ids) {
                if (id instanceof Number) {
                    JsapiServer.Jsapi jsapi = JsapiServer.get().find(((Number) id).longValue());
                    if (jsapi != null) {
                        names.add(jsapi.name);
                    }
                }
            }
        }
        return names;
    }
}
