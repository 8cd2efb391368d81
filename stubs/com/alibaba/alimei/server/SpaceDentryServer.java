// Stands in for the space (dentry) part of the mail server's REST API, in process, reached through
// MailRestServer: each account's spaces keep their files and folders in memory. A folder's page lists its
// dentries, the newest modified first, from a marker (the index the page starts at); items are created
// (action 1: path, name, type, size) or renamed (action 2: path, name); deleted (action 5: a dentry's id or
// path; a folder with what it holds), copied to another folder (transfer: path, targetPath); a space is
// looked up; an upload gets an id of its own for a size above 0. A space comes to be
// with its first dentry; one the account has not got is answered with error 2020000 (not found), a dentry
// it does not hold with 13024000 (not found), an action it does not take with 13020000.
package com.alibaba.alimei.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SpaceDentryServer {
    static final long SPACE_NOT_FOUND = 2020000L;
    static final long DENTRY_NOT_FOUND = 13024000L;
    static final long BAD_ACTION = 13020000L;

    private final Map<String, Map<String, Map<String, JsonObject>>> spaces = new HashMap<>();
    private final Map<String, Long> uploads = new HashMap<>();
    private long nextId = 1;
    private long clock = 0;

    /** The answer of the route, or null for a route this part does not take. */
    JsonObject handle(String account, String route, JsonObject request) {
        switch (route) {
            case "/dentry/sync":
                return sync(account, request);
            case "/dentry/update":
                return update(account, request);
            case "/dentry/updateboolean":
                return delete(account, request);
            case "/dentry/transfer":
                return transfer(account, request);
            case "/space/updateinfo":
                return spaceInfo(account, request);
            case "/attachment/mcreatefile":
                return uploadId(request);
            default:
                return null;
        }
    }

    private Map<String, JsonObject> space(String account, String spaceId, boolean create) {
        Map<String, Map<String, JsonObject>> own = spaces.get(account);
        if (own == null) {
            if (!create) {
                return null;
            }
            own = new HashMap<>();
            spaces.put(account, own);
        }
        Map<String, JsonObject> space = own.get(spaceId);
        if (space == null && create && spaceId != null) {
            space = new LinkedHashMap<>();
            own.put(spaceId, space);
        }
        return space;
    }

    private JsonObject sync(String account, JsonObject request) {
        Map<String, JsonObject> space = space(account, string(request, "spaceId"), false);
        if (space == null) {
            return failed(SPACE_NOT_FOUND, "no such space");
        }
        JsonObject query = request.has("queryParam") ? request.getAsJsonObject("queryParam") : new JsonObject();
        String path = string(query, "path");
        int length = query.has("length") ? query.get("length").getAsInt() : 20;
        String marker = string(query, "loadMoreId");
        int from = marker == null || marker.isEmpty() ? 0 : Integer.parseInt(marker);
        List<JsonObject> children = children(space, path == null ? "/" : path);
        JsonArray items = new JsonArray();
        for (int i = from; i < children.size() && i < from + length; i++) {
            items.add(children.get(i).deepCopy());
        }
        JsonObject result = succeeded();
        result.add("items", items);
        result.addProperty("total", children.size());
        result.addProperty("loadMoreId", String.valueOf(from + items.size()));
        result.addProperty("forceFullSync", false);
        return result;
    }

    private JsonObject update(String account, JsonObject request) {
        String spaceId = string(request, "spaceId");
        JsonArray changed = new JsonArray();
        for (JsonElement element : array(request, "items")) {
            JsonObject item = element.getAsJsonObject();
            int action = item.has("action") ? item.get("action").getAsInt() : 0;
            String path = string(item, "path");
            if (action == 1 && path != null && path.startsWith("/")) {
                JsonObject dentry = new JsonObject();
                dentry.addProperty("id", "d" + (nextId++));
                dentry.addProperty("path", path);
                dentry.addProperty("name", item.has("name") ? string(item, "name") : path.substring(path.lastIndexOf('/') + 1));
                dentry.addProperty("type", item.has("type") ? string(item, "type") : "file");
                dentry.addProperty("size", item.has("size") ? item.get("size").getAsLong() : 0L);
                dentry.addProperty("modifiedTime", ++clock);
                space(account, spaceId, true).put(path, dentry);
                changed.add(dentry.deepCopy());
            } else if (action == 2) {
                Map<String, JsonObject> space = space(account, spaceId, false);
                if (space == null) {
                    return failed(SPACE_NOT_FOUND, "no such space");
                }
                JsonObject dentry = find(space, path);
                String name = string(item, "name");
                if (dentry == null || name == null || name.isEmpty()) {
                    return failed(DENTRY_NOT_FOUND, "no such dentry: " + path);
                }
                String old = string(dentry, "path");
                String renamed = old.substring(0, old.lastIndexOf('/') + 1) + name;
                space.remove(old);
                dentry.addProperty("path", renamed);
                dentry.addProperty("name", name);
                dentry.addProperty("modifiedTime", ++clock);
                space.put(renamed, dentry);
                changed.add(dentry.deepCopy());
            } else {
                return failed(BAD_ACTION, "action not taken: " + action);
            }
        }
        JsonObject result = succeeded();
        result.add("items", changed);
        return result;
    }

    private JsonObject delete(String account, JsonObject request) {
        Map<String, JsonObject> space = space(account, string(request, "spaceId"), false);
        if (space == null) {
            return failed(SPACE_NOT_FOUND, "no such space");
        }
        JsonArray outcomes = new JsonArray();
        for (JsonElement element : array(request, "items")) {
            JsonObject item = element.getAsJsonObject();
            String path = string(item, "path");
            JsonObject dentry = item.has("action") && item.get("action").getAsInt() == 5 ? find(space, path) : null;
            if (dentry != null) {
                String at = string(dentry, "path");
                space.remove(at);
                for (String kept : new ArrayList<>(space.keySet())) {
                    if (kept.startsWith(at + "/")) {
                        space.remove(kept);
                    }
                }
            }
            JsonObject outcome = new JsonObject();
            outcome.addProperty("path", path);
            outcome.addProperty("success", dentry != null);
            outcomes.add(outcome);
        }
        JsonObject result = succeeded();
        result.add("items", outcomes);
        return result;
    }

    private JsonObject transfer(String account, JsonObject request) {
        Map<String, JsonObject> space = space(account, string(request, "spaceId"), false);
        if (space == null) {
            return failed(SPACE_NOT_FOUND, "no such space");
        }
        List<JsonObject> copies = new ArrayList<>();
        for (JsonElement element : array(request, "items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject source = find(space, string(item, "path"));
            String target = string(item, "targetPath");
            if (source == null || target == null) {
                return failed(DENTRY_NOT_FOUND, "no such dentry: " + string(item, "path"));
            }
            JsonObject copy = source.deepCopy();
            copy.addProperty("id", "d" + (nextId++));
            copy.addProperty("path", (target.endsWith("/") ? target : target + "/") + string(source, "name"));
            copy.addProperty("modifiedTime", ++clock);
            copies.add(copy);
        }
        JsonArray items = new JsonArray();
        for (JsonObject copy : copies) {
            space.put(string(copy, "path"), copy);
            items.add(copy.deepCopy());
        }
        JsonObject result = succeeded();
        result.add("items", items);
        return result;
    }

    private JsonObject spaceInfo(String account, JsonObject request) {
        String spaceId = string(request, "spaceId");
        Map<String, JsonObject> space = space(account, spaceId, false);
        if (space == null) {
            return failed(SPACE_NOT_FOUND, "no such space");
        }
        return succeeded();
    }

    private JsonObject uploadId(JsonObject request) {
        long size = request.has("size") ? request.get("size").getAsLong() : 0L;
        JsonObject result = new JsonObject();
        if (size <= 0) {
            result.addProperty("code", 400);
            return result;
        }
        String id = "upload-" + (nextId++);
        uploads.put(id, size);
        result.addProperty("code", 0);
        result.addProperty("uploadid", id);
        return result;
    }

    /** The dentries right in the folder, the newest modified first. */
    private static List<JsonObject> children(Map<String, JsonObject> space, String folder) {
        String prefix = folder.endsWith("/") ? folder : folder + "/";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject dentry : space.values()) {
            String path = string(dentry, "path");
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                found.add(dentry);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("modifiedTime").getAsLong(), a.get("modifiedTime").getAsLong());
            }
        });
        return found;
    }

    /** The dentry of the id or path, or null. */
    private static JsonObject find(Map<String, JsonObject> space, String idOrPath) {
        if (idOrPath == null) {
            return null;
        }
        JsonObject byPath = space.get(idOrPath);
        if (byPath != null) {
            return byPath;
        }
        for (JsonObject dentry : space.values()) {
            if (idOrPath.equals(string(dentry, "id"))) {
                return dentry;
            }
        }
        return null;
    }

    private static JsonObject succeeded() {
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        return result;
    }

    private static JsonObject failed(long code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("success", false);
        result.addProperty("errorCode", code);
        result.addProperty("errorMessage", message);
        return result;
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
