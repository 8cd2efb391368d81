// Stands in for the mail server's REST API (the open API the mail SDK's REST services call), in
// process: a request goes to a path with the account's access token and a JSON body, and is
// answered with a status and JSON text from what this server keeps in memory for each account:
// its calendar items and their answers, its contacts, its own name and signature, its tags, the
// feedback it sent, the calendar folders shared with it, its spaces' files and folders (SpaceDentryServer). Its mailboxes, sign-in, own card and the
// addresses it mailed are the mail server's (MailServer); colleagues come from the user and
// organisation servers. A request is made as the account its access token was handed to; without a valid token it is refused (401), an unknown
// path or item gets 404, a bad body 400.
package com.alibaba.alimei.server;

import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModelList;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.android.user.server.UserServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MailRestServer {

    /** Folder types of the items sync. */
    public static final int FOLDER_CALENDAR = 8;
    public static final int FOLDER_SHARED_CALENDAR = 13;
    public static final int FOLDER_CONTACTS = 14;
    public static final int FOLDER_RECENT_CONTACTS = 15;
    public static final int FOLDER_BLACK_CONTACTS = 16;
    public static final int FOLDER_MYSELF = 17;
    public static final int FOLDER_TAGS = 20;

    /** The calendar item's action that answers its invitation. */
    private static final int ACTION_RESPOND = 7;

    private static final MailRestServer INSTANCE = new MailRestServer();

    public static MailRestServer get() {
        return INSTANCE;
    }

    /** An answer: its status (200 for done) and its JSON text (or the reason it was refused). */
    public static final class Response {
        public final int code;
        public final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Box {
        final Map<String, JsonObject> calendars = new LinkedHashMap<>();
        final Map<String, JsonObject> contacts = new LinkedHashMap<>();
        final Map<String, JsonObject> tags = new LinkedHashMap<>();
        final Map<Integer, Integer> versions = new HashMap<>();
        final List<String> feedback = new ArrayList<>();
        String displayName;
        String signature;
        int foldersVersion = 1;
    }

    private static final class SharedFolder {
        final String owner;
        final Map<String, Boolean> members = new HashMap<>();

        SharedFolder(String owner) {
            this.owner = owner;
        }
    }

    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, SharedFolder> sharedFolders = new HashMap<>();
    private final Map<String, String> publishedVersions = new HashMap<>();
    private long nextId = 1;
    /** The accounts' spaces (files and folders) and uploads. */
    private final SpaceDentryServer dentries = new SpaceDentryServer();

    // ---- what the server side sets ----

    /** The account's access token while it is signed in to the mail server; null otherwise. */
    public synchronized String accessToken(String account) {
        if (account == null || !MailServer.getInstance().isSignedIn(account)) {
            tokens.remove(account);
            return null;
        }
        String token = tokens.get(account);
        if (token == null) {
            token = "rest-" + (nextId++) + "-" + Integer.toHexString(account.hashCode());
            tokens.put(account, token);
        }
        return token;
    }

    /** The signed-in account the token was handed to, or null: the token names the account. */
    private String accountOf(String token) {
        if (token == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (token.equals(entry.getValue())) {
                return token.equals(accessToken(entry.getKey())) ? entry.getKey() : null;
            }
        }
        return null;
    }

    /** The owner shares a calendar folder of theirs with another account, who may change it or not. */
    public synchronized void shareCalendar(String owner, String folderId, String withAccount, boolean canModify) {
        SharedFolder folder = sharedFolders.get(folderId);
        if (folder == null) {
            folder = new SharedFolder(owner);
            sharedFolders.put(folderId, folder);
        }
        folder.members.put(withAccount, canModify);
    }

    /** The newest version of the app the server offers, by the app's name. */
    public synchronized void publishAppVersion(String appName, String version) {
        publishedVersions.put(appName, version);
    }

    /** The feedback texts the account sent. */
    public synchronized List<String> feedbackOf(String account) {
        return new ArrayList<>(box(account).feedback);
    }

    // ---- the API ----

    /**
     * Answers one request: the method ("GET", "POST"), the path, the account the client works for,
     * the access token (which names the account the request is made as) and the body.
     */
    public synchronized Response handle(String httpMethod, String path, String account, String token,
                                        String data, String syncKey) {
        try {
            String route = path == null ? "" : path.replaceFirst("^/?v[0-9.]+", "");
            if (route.equals("/system/appver")) {
                return ok(checkAppVersion(json(data)));
            }
            account = accountOf(token);
            if (account == null) {
                throw new Refused(401, "invalid access token");
            }
            switch (route) {
                case "/voip/targetstatus":
                    return ok(voipStatus(json(data)));
                case "/system/feedback":
                    box(account).feedback.add(string(json(data), "content"));
                    return ok(new JsonObject());
                case "/folders/sync":
                    return ok(syncFolders(account, syncKey));
                case "/items/sync":
                    return ok(syncItems(account, json(data)));
                case "/items/update":
                    return ok(updateItems(account, json(data)));
                case "/calendar/foldercanmodify":
                    return ok(folderCanModify(account, json(data)));
                case "/calendar/parseics":
                    return ok(parseIcs(json(data)));
                case "/contact/companycontact":
                    return ok(companyContact(json(data)));
                case "/items/search":
                    return ok(search(account, json(data)));
                case "/department/children":
                    return ok(departmentChildren(json(data)));
                case "/user/personalinfo":
                    JsonObject info = json(data);
                    box(account).displayName = string(info, "mailDisplayName");
                    box(account).signature = string(info, "signature");
                    changed(account, FOLDER_MYSELF);
                    return ok(new JsonObject());
                case "/tag/add":
                    return ok(addTag(account, json(data)));
                case "/tag/update":
                    return ok(updateTag(account, json(data)));
                case "/tag/remove":
                    return ok(removeTag(account, json(data)));
                default:
                    JsonObject answer = dentries.handle(account, route, json(data));
                    if (answer == null) {
                        throw new Refused(404, "no such method: " + path);
                    }
                    return ok(answer);
            }
        } catch (Refused e) {
            return new Response(e.code, e.getMessage());
        }
    }

    private JsonObject checkAppVersion(JsonObject request) {
        String asked = string(request, "appversion");
        String latest = publishedVersions.get(string(request, "appname"));
        JsonObject result = new JsonObject();
        boolean newer = latest != null && compareVersions(latest, asked) > 0;
        result.addProperty("latestVersion", latest == null ? asked : latest);
        result.addProperty("hasNewVersion", newer);
        return result;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private JsonObject voipStatus(JsonObject request) {
        String target = string(request, "targetAccount");
        JsonObject result = new JsonObject();
        result.addProperty("targetAccount", target);
        result.addProperty("online", MailServer.getInstance().isSignedIn(target));
        return result;
    }

    private JsonObject syncFolders(String account, String sinceSyncKey) {
        MailServer.getInstance().folderApi(account).startSyncFolder(true);
        Box box = box(account);
        String key = String.valueOf(box.foldersVersion);
        JsonObject result = new JsonObject();
        result.addProperty("syncKey", key);
        JsonArray folders = new JsonArray();
        if (!key.equals(sinceSyncKey)) {
            folders.add(folder("1", "Inbox", com.alibaba.alimei.sdk.model.FolderModel.TYPE_INBOX));
            folders.add(folder("2", "Sent", com.alibaba.alimei.sdk.model.FolderModel.TYPE_SENT));
        }
        result.add("folders", folders);
        return result;
    }

    private static JsonObject folder(String id, String name, int type) {
        JsonObject folder = new JsonObject();
        folder.addProperty("folderId", id);
        folder.addProperty("name", name);
        folder.addProperty("type", type);
        return folder;
    }

    private JsonObject syncItems(String account, JsonObject request) throws Refused {
        JsonArray answer = new JsonArray();
        for (JsonElement element : array(request, "folders")) {
            JsonObject folder = element.getAsJsonObject();
            int type = folder.has("folderType") ? folder.get("folderType").getAsInt() : 0;
            String since = string(folder, "syncKey");
            int window = folder.has("windowSize") ? folder.get("windowSize").getAsInt() : 0;
            String owner = account;
            if (type == FOLDER_SHARED_CALENDAR) {
                SharedFolder shared = sharedFolders.get(string(folder, "folderId"));
                if (shared == null) {
                    throw new Refused(404, "no such folder");
                }
                if (!shared.members.containsKey(account)) {
                    throw new Refused(403, "folder not shared with the account");
                }
                owner = shared.owner;
            }
            answer.add(folderAnswer(owner, type, since, window));
        }
        JsonObject result = new JsonObject();
        result.add("folders", answer);
        return result;
    }

    /** A folder's new sync key and, unless the client's key is the newest, its items (at most window). */
    private JsonObject folderAnswer(String account, int type, String since, int window) throws Refused {
        int ownType = type == FOLDER_SHARED_CALENDAR ? FOLDER_CALENDAR : type;
        String key = String.valueOf(version(account, ownType));
        JsonObject folder = new JsonObject();
        folder.addProperty("folderType", type);
        folder.addProperty("syncKey", key);
        List<JsonObject> items = key.equals(since) ? Collections.<JsonObject>emptyList() : items(account, ownType);
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            if (window > 0 && array.size() >= window) {
                break;
            }
            array.add(item.deepCopy());
        }
        folder.add(listName(ownType), array);
        return folder;
    }

    private List<JsonObject> items(String account, int type) throws Refused {
        Box box = box(account);
        switch (type) {
            case FOLDER_CALENDAR:
                return new ArrayList<>(box.calendars.values());
            case FOLDER_CONTACTS:
                return new ArrayList<>(box.contacts.values());
            case FOLDER_RECENT_CONTACTS:
                List<JsonObject> recent = new ArrayList<>();
                List<AddressModel> mailed = MailServer.getInstance().mailedTo(account);
                Collections.reverse(mailed);
                for (AddressModel address : mailed) {
                    JsonObject contact = new JsonObject();
                    contact.addProperty("name", address.alias);
                    contact.addProperty("email", address.address);
                    recent.add(contact);
                }
                return recent;
            case FOLDER_BLACK_CONTACTS:
                return new ArrayList<>();
            case FOLDER_MYSELF:
                JsonObject self = new JsonObject();
                self.addProperty("email", account);
                self.addProperty("displayName", box.displayName);
                self.addProperty("signature", box.signature);
                com.alibaba.alimei.contact.model.UserSelfContactModel card = MailServer.getInstance().userSelfOf(account);
                if (card != null) {
                    self.addProperty("defSendMail", card.defSendMail);
                    if (card.aliases != null) {
                        JsonArray aliases = new JsonArray();
                        for (String alias : card.aliases) {
                            aliases.add(alias);
                        }
                        self.add("aliases", aliases);
                    }
                }
                return Collections.singletonList(self);
            case FOLDER_TAGS:
                return new ArrayList<>(box.tags.values());
            default:
                throw new Refused(400, "unknown folder type " + type);
        }
    }

    private static String listName(int type) {
        switch (type) {
            case FOLDER_CALENDAR:
                return "calendars";
            case FOLDER_TAGS:
                return "tags";
            default:
                return "contacts";
        }
    }

    private JsonObject updateItems(String account, JsonObject request) throws Refused {
        Box box = box(account);
        JsonArray answer = new JsonArray();
        if (request.has("calendars")) {
            for (JsonElement element : array(request, "calendars")) {
                JsonObject calendar = element.getAsJsonObject();
                String itemId = string(calendar, "itemId");
                int action = calendar.has("action") ? calendar.get("action").getAsInt() : 0;
                if (action == ACTION_RESPOND) {
                    JsonObject stored = itemId == null ? null : box.calendars.get(itemId);
                    if (stored == null) {
                        throw new Refused(404, "no such calendar item: " + itemId);
                    }
                    stored.add("response", calendar.get("response"));
                } else {
                    if (itemId == null) {
                        itemId = "cal-" + (nextId++);
                        calendar.addProperty("itemId", itemId);
                    }
                    calendar.remove("action");
                    box.calendars.put(itemId, calendar);
                }
            }
            changed(account, FOLDER_CALENDAR);
            answer.add(folderAnswer(account, FOLDER_CALENDAR, null, 0));
        }
        if (request.has("contacts")) {
            for (JsonElement element : array(request, "contacts")) {
                JsonObject contact = element.getAsJsonObject();
                String itemId = string(contact, "itemId");
                if (itemId == null) {
                    itemId = "contact-" + (nextId++);
                    contact.addProperty("itemId", itemId);
                }
                box.contacts.put(itemId, contact);
            }
            changed(account, FOLDER_CONTACTS);
            answer.add(folderAnswer(account, FOLDER_CONTACTS, null, 0));
        }
        JsonObject result = new JsonObject();
        result.add("folders", answer);
        return result;
    }

    private JsonObject folderCanModify(String account, JsonObject request) {
        JsonObject canModify = new JsonObject();
        for (JsonElement element : array(request, "folderIds")) {
            String folderId = element.getAsString();
            SharedFolder shared = sharedFolders.get(folderId);
            boolean can;
            if (shared == null) {
                can = "1".equals(folderId);
            } else {
                can = account.equals(shared.owner) || Boolean.TRUE.equals(shared.members.get(account));
            }
            canModify.addProperty(folderId, can);
        }
        JsonObject result = new JsonObject();
        result.add("canModify", canModify);
        return result;
    }

    /** The events of an ICS text: each VEVENT's SUMMARY, LOCATION, DTSTART and DTEND. */
    private static JsonObject parseIcs(JsonObject request) throws Refused {
        String content = string(request, "content");
        if (content == null || !content.contains("BEGIN:VCALENDAR")) {
            throw new Refused(400, "not an ICS calendar");
        }
        JsonArray events = new JsonArray();
        JsonObject event = null;
        for (String raw : content.split("\r?\n")) {
            String line = raw.trim();
            if (line.equals("BEGIN:VEVENT")) {
                event = new JsonObject();
            } else if (line.equals("END:VEVENT") && event != null) {
                events.add(event);
                event = null;
            } else if (event != null && line.indexOf(':') > 0) {
                String name = line.substring(0, line.indexOf(':'));
                String value = line.substring(line.indexOf(':') + 1);
                int semicolon = name.indexOf(';');
                if (semicolon > 0) {
                    name = name.substring(0, semicolon);
                }
                switch (name) {
                    case "SUMMARY":
                        event.addProperty("summary", value);
                        break;
                    case "LOCATION":
                        event.addProperty("location", value);
                        break;
                    case "DTSTART":
                        event.addProperty("start", value);
                        break;
                    case "DTEND":
                        event.addProperty("end", value);
                        break;
                    default:
                        break;
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("events", events);
        return result;
    }

    private static JsonObject companyContact(JsonObject request) throws Refused {
        String email = string(request, "email");
        List<UserProfileModel> found = new ArrayList<>();
        if (email != null) {
            found = profilesByEmail(email);
        }
        if (found.isEmpty()) {
            throw new Refused(404, "no colleague with " + email);
        }
        UserProfileModel profile = found.get(0);
        JsonObject contact = new JsonObject();
        contact.addProperty("email", profile.email);
        contact.addProperty("name", profile.nick);
        contact.addProperty("mobile", profile.mobile);
        JsonObject result = new JsonObject();
        result.add("companyContact", contact);
        return result;
    }

    /** The account's contacts whose name or e-mail holds the keyword, a page of them. */
    private JsonObject search(String account, JsonObject request) {
        String keyword = string(request, "keyword");
        String needle = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        int offset = request.has("offset") ? request.get("offset").getAsInt() : 0;
        int length = request.has("length") ? request.get("length").getAsInt() : 0;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject contact : box(account).contacts.values()) {
            String name = string(contact, "name");
            String email = string(contact, "email");
            if ((name != null && name.toLowerCase(Locale.ROOT).contains(needle))
                    || (email != null && email.toLowerCase(Locale.ROOT).contains(needle))) {
                hits.add(contact);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < hits.size() && (length <= 0 || page.size() < length); i++) {
            page.add(hits.get(i).deepCopy());
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", hits.size());
        result.add("contacts", page);
        return result;
    }

    /** The members of a department (by id) with an e-mail, a page of them (pages counted from 0). */
    private static JsonObject departmentChildren(JsonObject request) throws Refused {
        long deptId;
        try {
            deptId = Long.parseLong(string(request, "type"));
        } catch (NumberFormatException e) {
            throw new Refused(400, "not a department: " + string(request, "type"));
        }
        int page = request.has("page") ? request.get("page").getAsInt() : 0;
        int size = request.has("size") ? request.get("size").getAsInt() : 0;
        List<JsonObject> members = new ArrayList<>();
        for (UserProfileModel profile : profiles(OrgServer.get().memberUids(deptId))) {
            if (profile.email != null && !profile.email.isEmpty()) {
                JsonObject member = new JsonObject();
                member.addProperty("itemId", String.valueOf(profile.uid));
                member.addProperty("name", profile.nick);
                member.addProperty("email", profile.email);
                members.add(member);
            }
        }
        JsonArray array = new JsonArray();
        int from = size > 0 ? page * size : 0;
        for (int i = from; i < members.size() && (size <= 0 || array.size() < size); i++) {
            array.add(members.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", members.size());
        result.add("members", array);
        return result;
    }

    private JsonObject addTag(String account, JsonObject request) throws Refused {
        String name = string(request, "name");
        if (name == null || name.isEmpty()) {
            throw new Refused(400, "tag without name");
        }
        for (JsonObject tag : box(account).tags.values()) {
            if (name.equals(string(tag, "name"))) {
                throw new Refused(409, "tag exists: " + name);
            }
        }
        String id = "tag-" + (nextId++);
        JsonObject tag = new JsonObject();
        tag.addProperty("id", id);
        tag.addProperty("name", name);
        tag.addProperty("color", string(request, "color"));
        box(account).tags.put(id, tag);
        changed(account, FOLDER_TAGS);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        return result;
    }

    private JsonObject updateTag(String account, JsonObject request) throws Refused {
        JsonObject tag = tag(account, string(request, "id"));
        tag.addProperty("name", string(request, "name"));
        tag.addProperty("color", string(request, "color"));
        changed(account, FOLDER_TAGS);
        return success();
    }

    private JsonObject removeTag(String account, JsonObject request) throws Refused {
        String id = string(request, "id");
        tag(account, id);
        box(account).tags.remove(id);
        changed(account, FOLDER_TAGS);
        return success();
    }

    private JsonObject tag(String account, String id) throws Refused {
        JsonObject tag = id == null ? null : box(account).tags.get(id);
        if (tag == null) {
            throw new Refused(404, "no such tag: " + id);
        }
        return tag;
    }

    private static JsonObject success() {
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        return result;
    }

    // ---- helpers ----

    private Box box(String account) {
        Box box = boxes.get(account);
        if (box == null) {
            box = new Box();
            boxes.put(account, box);
        }
        return box;
    }

    private int version(String account, int type) {
        Integer version = box(account).versions.get(type);
        return version == null ? 1 : version;
    }

    private void changed(String account, int type) {
        box(account).versions.put(type, version(account, type) + 1);
    }

    private static Response ok(JsonObject body) {
        return new Response(200, body.toString());
    }

    private static JsonObject json(String data) throws Refused {
        if (data == null || data.isEmpty()) {
            throw new Refused(400, "empty body");
        }
        try {
            return JsonParser.parseString(data).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refused(400, "bad body: " + e.getMessage());
        }
    }

    private static JsonArray array(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static List<UserProfileModel> profilesByEmail(String email) {
        final List<UserProfileModel> found = new ArrayList<>();
        UserServer.get().getUserProfileByEmails(Collections.singletonList(email), collect(found));
        return found;
    }

    private static List<UserProfileModel> profiles(List<Long> uids) {
        final List<UserProfileModel> found = new ArrayList<>();
        if (!uids.isEmpty()) {
            UserServer.get().getUserProfileByUids(uids, collect(found));
        }
        return found;
    }

    private static RequestHandler<UserProfileModelList> collect(final List<UserProfileModel> found) {
        return new RequestHandler<UserProfileModelList>() {
            @Override
            public void onSuccess(UserProfileModelList result) {
                if (result != null && result.values != null) {
                    found.addAll(result.values);
                }
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
            }
        };
    }
}
