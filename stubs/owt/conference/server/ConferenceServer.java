// Stands in for the meeting (OWT conference) server, which can't be had: in process and in memory.
// A client opens a signalling channel to it (as it would open the socket.io connection named by its
// token) and talks the OWT signalling protocol over it: "login", "logout", "publish", "unpublish",
// "subscribe", "unsubscribe", "stream-control" (mute/unmute, a published audio's role) and "subscription-control" (mute/unmute, update), "text" and "query". Rooms, their
// participants, streams and subscriptions live here; each request changes or reads them and is
// answered through its Ack ("ok", data) or ("error", reason); the others in the room get the pushes
// ("participant", "stream", "text") that the client listens for; a participant or stream push carries the
// version ("ver") of the list it changes, and "sync" answers the room as it is (participants, streams, versions).
// A stream the server mixes itself (a live's preview) is put in a room by addMixedStream, and its members told.
package owt.conference.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import io.socket.client.Ack;
import unnamed.ClientConfigurationBuilderBase;
import unnamed.SignalingChannel;

public final class ConferenceServer {

    private static final ConferenceServer INSTANCE = new ConferenceServer();

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);

    public static ConferenceServer get() {
        return INSTANCE;
    }

    /** Pushes from the server: call(event, data). */
    public interface PushListener {
        void onPush(String event, JSONObject data);
    }

    static final class Room {
        final String id;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, JSONObject> streams = new LinkedHashMap<>();
        final Map<String, String> subscriptions = new LinkedHashMap<>();
        long participantsVer;
        long streamsVer;

        Room(String id) {
            this.id = id;
        }
    }

    static final class Member {
        final String id;
        final String user;
        final String role;
        final Channel channel;

        Member(String id, String user, String role, Channel channel) {
            this.id = id;
            this.user = user;
            this.role = role;
            this.channel = channel;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("id", id).put("user", user).put("role", role);
        }
    }

    /**
     * Opens a signalling channel. tokenServer names the server (kept as its address); the token
     * body names the room ("room"), the person ("user") and the role ("role").
     */
    public Channel open(String tokenServer, String tokenBody, PushListener listener) {
        return new Channel(tokenServer, tokenBody, listener);
    }

    public synchronized List<String> listMembers(String roomId) {
        Room room = rooms.get(roomId);
        return room == null ? new ArrayList<String>() : new ArrayList<>(room.members.keySet());
    }

    public synchronized JSONObject getStream(String roomId, String streamId) {
        Room room = rooms.get(roomId);
        return room == null ? null : room.streams.get(streamId);
    }

    /** A stream the server mixes itself (a live's preview): kept in the room, its members told of it. */
    public synchronized void addMixedStream(String roomId, String streamId, String view) {
        Room room = rooms.get(roomId);
        if (room == null || room.streams.containsKey(streamId)) {
            return;
        }
        try {
            JSONObject stream = new JSONObject().put("id", streamId).put("type", "mixed")
                    .put("media", new JSONObject().put("video", new JSONObject().put("status", "active")))
                    .put("info", new JSONObject().put("label", view));
            room.streams.put(streamId, stream);
            room.streamsVer++;
            for (Member m : new ArrayList<>(room.members.values())) {
                m.channel.push("stream", new JSONObject().put("id", streamId).put("status", "add")
                        .put("data", stream).put("ver", room.streamsVer));
            }
        } catch (JSONException ignored) {
        }
    }

    /** Forgets every room; for a fresh start. */
    public synchronized void reset() {
        rooms.clear();
    }

    public final class Channel extends SignalingChannel {
        private final String address;
        private final JSONObject token;
        private final PushListener listener;
        private Room room;
        private Member self;
        private boolean closed;

        Channel(String address, String tokenBody, PushListener listener) {
            this.address = address;
            JSONObject parsed;
            try {
                parsed = tokenBody == null ? new JSONObject() : new JSONObject(tokenBody);
            } catch (JSONException e) {
                parsed = new JSONObject();
            }
            this.token = parsed;
            this.listener = listener;
        }

        public String getAddress() {
            return address;
        }

        @Override
        public void sendMessage(String type, JSONObject message, Ack ack) {
            Object[] answer;
            synchronized (ConferenceServer.this) {
                try {
                    answer = closed ? error("Channel closed") : handle(type, message == null ? new JSONObject() : message);
                } catch (JSONException e) {
                    answer = error("Bad request: " + e.getMessage());
                }
            }
            if (ack != null) {
                ack.call(answer);
            }
        }

        @Override
        public void setObserver(ClientConfigurationBuilderBase observer) {
        }

        @Override
        public void close() {
            synchronized (ConferenceServer.this) {
                if (self != null) {
                    try {
                        logout();
                    } catch (JSONException ignored) {
                    }
                }
                closed = true;
            }
        }

        @Override
        public String getSessionId() {
            return self == null ? null : self.id;
        }

        private Object[] handle(String type, JSONObject msg) throws JSONException {
            if ("login".equals(type)) {
                return login();
            }
            if (self == null) {
                return error("Not logged in");
            }
            switch (type) {
                case "logout":
                    logout();
                    return ok(null);
                case "publish":
                    return publish(msg);
                case "unpublish":
                    return unpublish(msg.optString("id"));
                case "subscribe":
                    return subscribe(msg);
                case "unsubscribe":
                    return room.subscriptions.remove(msg.optString("id")) == null
                            ? error("Subscription does not exist") : ok(null);
                case "stream-control":
                    return control(msg);
                case "subscription-control":
                    return room.subscriptions.containsKey(msg.optString("id"))
                            && ("pause".equals(msg.optString("operation")) || "play".equals(msg.optString("operation"))
                                || "update".equals(msg.optString("operation")))
                            ? ok(null) : error("Invalid subscription control");
                case "text":
                    return text(msg);
                case "query":
                    return query(msg);
                case "sync":
                    return ok(roomJson());
                default:
                    return error("Unknown request: " + type);
            }
        }

        private Object[] login() throws JSONException {
            if (self != null) {
                return error("Already logged in");
            }
            String roomId = token.optString("room", "");
            if (roomId.isEmpty()) {
                return error("Room does not exist");
            }
            room = rooms.get(roomId);
            if (room == null) {
                room = new Room(roomId);
                rooms.put(roomId, room);
            }
            self = new Member("p" + ids.getAndIncrement(), token.optString("user", ""),
                    token.optString("role", "presenter"), this);
            room.members.put(self.id, self);
            room.participantsVer++;
            broadcast("participant", new JSONObject().put("action", "join").put("data", self.toJson())
                    .put("ver", room.participantsVer));
            return ok(new JSONObject().put("id", self.id).put("user", self.user).put("role", self.role)
                    .put("room", roomJson()));
        }

        private JSONObject roomJson() throws JSONException {
            JSONArray members = new JSONArray();
            for (Member m : room.members.values()) {
                members.put(m.toJson());
            }
            JSONArray streams = new JSONArray();
            for (JSONObject s : room.streams.values()) {
                streams.put(s);
            }
            return new JSONObject().put("id", room.id).put("participants", members)
                    .put("streams", streams).put("participants_ver", room.participantsVer)
                    .put("streams_ver", room.streamsVer);
        }

        private void logout() throws JSONException {
            List<String> own = new ArrayList<>();
            for (Map.Entry<String, JSONObject> e : room.streams.entrySet()) {
                if (self.id.equals(e.getValue().getJSONObject("info").optString("owner"))) {
                    own.add(e.getKey());
                }
            }
            for (String id : own) {
                unpublish(id);
            }
            room.members.remove(self.id);
            room.participantsVer++;
            broadcast("participant", new JSONObject().put("action", "leave").put("data", self.id)
                    .put("ver", room.participantsVer));
            if (room.members.isEmpty()) {
                rooms.remove(room.id);
            }
            self = null;
        }

        private Object[] publish(JSONObject msg) throws JSONException {
            String id = "s" + ids.getAndIncrement();
            JSONObject media = msg.optJSONObject("media");
            JSONObject stream = new JSONObject().put("id", id).put("type", "forward")
                    .put("media", media == null ? new JSONObject() : media)
                    .put("info", new JSONObject().put("owner", self.id)
                            .put("attributes", msg.optJSONObject("attributes") == null ? new JSONObject() : msg.optJSONObject("attributes")));
            room.streams.put(id, stream);
            room.streamsVer++;
            broadcast("stream", new JSONObject().put("id", id).put("status", "add").put("data", stream)
                    .put("ver", room.streamsVer));
            return ok(new JSONObject().put("id", id));
        }

        private Object[] unpublish(String id) throws JSONException {
            JSONObject stream = room.streams.get(id);
            if (stream == null || !self.id.equals(stream.getJSONObject("info").optString("owner"))) {
                return error("Stream does not exist");
            }
            room.streams.remove(id);
            room.streamsVer++;
            List<String> subs = new ArrayList<>();
            for (Map.Entry<String, String> e : room.subscriptions.entrySet()) {
                if (id.equals(e.getValue())) {
                    subs.add(e.getKey());
                }
            }
            for (String sub : subs) {
                room.subscriptions.remove(sub);
            }
            broadcast("stream", new JSONObject().put("id", id).put("status", "remove").put("ver", room.streamsVer));
            return ok(null);
        }

        private Object[] subscribe(JSONObject msg) throws JSONException {
            JSONObject media = msg.optJSONObject("media");
            String from = null;
            if (media != null) {
                JSONObject part = media.optJSONObject("video");
                if (part == null) {
                    part = media.optJSONObject("audio");
                }
                from = part == null ? null : part.optString("from", null);
            }
            if (from == null || !room.streams.containsKey(from)) {
                return error("Stream does not exist");
            }
            String id = "sub" + ids.getAndIncrement();
            room.subscriptions.put(id, from);
            return ok(new JSONObject().put("id", id));
        }

        private Object[] control(JSONObject msg) throws JSONException {
            JSONObject stream = room.streams.get(msg.optString("id"));
            String operation = msg.optString("operation");
            String track = msg.optString("data", "av");
            if (stream != null && "audio-role".equals(operation) && stream.getJSONObject("media").has("audio")) {
                stream.getJSONObject("media").getJSONObject("audio").put("role", track);
                return ok(null);
            }
            if (stream == null || !("pause".equals(operation) || "play".equals(operation))) {
                return error("Invalid stream control");
            }
            String status = "pause".equals(operation) ? "inactive" : "active";
            JSONObject media = stream.getJSONObject("media");
            for (String kind : new String[]{"audio", "video"}) {
                if ("av".equals(track) || kind.equals(track)) {
                    JSONObject part = media.optJSONObject(kind);
                    if (part == null) {
                        part = new JSONObject();
                        media.put(kind, part);
                    }
                    part.put("status", status);
                    broadcast("stream", new JSONObject().put("id", stream.getString("id")).put("status", "update")
                            .put("data", new JSONObject().put("field", kind + ".status").put("value", status)));
                }
            }
            return ok(null);
        }

        private Object[] text(JSONObject msg) throws JSONException {
            String to = msg.optString("to", "all");
            JSONObject push = new JSONObject().put("from", self.id).put("to", to).put("message", msg.opt("message"));
            if ("all".equals(to)) {
                broadcast("text", push);
            } else {
                Member target = room.members.get(to);
                if (target == null) {
                    return error("Participant does not exist");
                }
                target.channel.push("text", push);
            }
            return ok(null);
        }

        private Object[] query(JSONObject msg) throws JSONException {
            JSONArray wanted = msg.optJSONArray("users");
            JSONArray found = new JSONArray();
            for (Member m : room.members.values()) {
                boolean match = wanted == null;
                for (int i = 0; wanted != null && i < wanted.length(); i++) {
                    match |= m.user.equals(wanted.optString(i)) || m.id.equals(wanted.optString(i));
                }
                if (match) {
                    found.put(m.toJson());
                }
            }
            return ok(new JSONObject().put("participants", found));
        }

        private void broadcast(String event, JSONObject data) {
            for (Member m : new ArrayList<>(room.members.values())) {
                if (m != self) {
                    m.channel.push(event, data);
                }
            }
        }

        void push(String event, JSONObject data) {
            if (!closed && listener != null) {
                listener.onPush(event, data);
            }
        }

        private Object[] ok(JSONObject data) {
            return data == null ? new Object[]{"ok"} : new Object[]{"ok", data};
        }

        private Object[] error(String reason) {
            return new Object[]{"error", reason};
        }
    }
}
