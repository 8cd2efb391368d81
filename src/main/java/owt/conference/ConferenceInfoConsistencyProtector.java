package owt.conference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java8.util.function.Function;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import owt.base.log.OwtLog;
import unnamed.ProtectorAFunction;
import unnamed.ProtectorAJsonFunction;
import unnamed.ProtectorAStaticConsumer;
import unnamed.ProtectorBCallTask;
import unnamed.ProtectorBJsonCallTask;
import unnamed.ProtectorBStaticConsumer;
import unnamed.ProtectorCConsumer;
import unnamed.ProtectorCStaticConsumer;
import unnamed.ProtectorDConsumer;
import unnamed.ProtectorEConsumer;
import unnamed.ProtectorListConsumerA;
import unnamed.ProtectorListConsumerB;
import unnamed.ProtectorListConsumerC;
import unnamed.ProtectorMapFilterA;
import unnamed.ProtectorMapFilterB;
import unnamed.ProtectorMapFilterC;
import unnamed.ProtectorMapFilterD;
import unnamed.ProtectorMappedListConsumer;
import unnamed.ProtectorMappingFunction;
import unnamed.ProtectorResultAFunction;
import unnamed.ProtectorResultBFunction;
import unnamed.ProtectorResultValueExtractor;
import unnamed.ProtectorResultValueReader;

/**
 * Keeps a conference client's view of the room (its participants and streams) the server's. Each
 * participant and stream push carries the version ("ver") of the list it changes. A push one
 * version on is kept; a push that skips a version means pushes were missed, so the protector asks
 * the server for the room ("sync", sent synchronously) and tells its listener what the client
 * lacks and what it holds that the server no longer has. The push itself is then not applied.
 */
public final class ConferenceInfoConsistencyProtector {

    private static final String TAG = "ConsistencyProtector";

    /** Sends a signal message and gives back the server's answer (null when it refused or none came). */
    public interface SyncSendSignalMessage {
        JSONObject call(String name, JSONObject message);
    }

    /** Told what the server's room holds that the client missed, and what the client holds in excess. */
    public interface Listener {
        void onMissed(List<JSONObject> joined, List<String> left, List<JSONObject> added, List<String> removed,
                      List<JSONObject> updated);
    }

    /** One entry of a list the client and the server compare: its id, its JSON and version. */
    public static final class Entry {
        public final Object id;
        public final JSONObject json;
        public final long version;

        Entry(Object id, JSONObject json, long version) {
            this.id = id;
            this.json = json;
            this.version = version;
        }
    }

    private final SyncSendSignalMessage sender;
    private final Listener listener;
    private final Map<String, JSONObject> participants = new LinkedHashMap<>();
    private final Map<String, JSONObject> streams = new LinkedHashMap<>();
    private long participantsVer;
    private long streamsVer;

    public ConferenceInfoConsistencyProtector(SyncSendSignalMessage sender, Listener listener) {
        this.sender = sender;
        this.listener = listener;
    }

    /** Keeps the room the login answered: its participants, streams and their versions. */
    public synchronized void onJoined(JSONObject room) {
        participants.clear();
        streams.clear();
        if (room == null) {
            return;
        }
        StreamSupport.stream(jsonList(room.optJSONArray("participants"))).forEach(ProtectorCConsumer.create(this));
        StreamSupport.stream(jsonList(room.optJSONArray("streams"))).forEach(ProtectorDConsumer.create(this));
        participantsVer = room.optLong("participants_ver");
        streamsVer = room.optLong("streams_ver");
    }

    /**
     * Checks a push before the client applies it: true when it is in order (and now kept), false
     * when it skipped a version and the server's room was taken instead.
     */
    public boolean accept(String event, JSONObject push) {
        if (!push.has("ver")) {
            if ("stream".equals(event) && "update".equals(push.optString("status"))) {
                ProtectorEConsumer.create(this).accept(push);
            }
            return true;
        }
        long ver = push.optLong("ver");
        synchronized (this) {
            long kept = "participant".equals(event) ? participantsVer : streamsVer;
            if (ver <= kept) {
                // already known through a sync that came before it
                return false;
            }
            if (ver == kept + 1) {
                if ("participant".equals(event)) {
                    participantsVer = ver;
                    if ("join".equals(push.optString("action"))) {
                        keepParticipant(this, push.optJSONObject("data"));
                    } else {
                        participants.remove(push.optString("data"));
                    }
                } else {
                    streamsVer = ver;
                    if ("add".equals(push.optString("status"))) {
                        keepStream(this, push.optJSONObject("data"));
                    } else {
                        streams.remove(push.optString("id"));
                    }
                }
                return true;
            }
        }
        OwtLog.w(TAG, event + " push " + ver + " skipped a version; syncing the room");
        sync();
        return false;
    }

    /** Asks the server for the room and hands the listener what differs from what is kept. */
    public void sync() {
        JSONObject room = sender.call("sync", new JSONObject());
        try {
            if (!Boolean.TRUE.equals(ProtectorBJsonCallTask.create(room).call())) {
                OwtLog.w(TAG, "sync got no room");
                return;
            }
            ProtectorBCallTask.create(this, room).call();
        } catch (Exception e) {
            OwtLog.w(TAG, "sync failed: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private Object applyRoom(JSONObject room) {
        List<JSONObject> serverParticipants = jsonList(room.optJSONArray("participants"));
        List<JSONObject> serverStreams = jsonList(room.optJSONArray("streams"));
        List<Entry> participantEntries = (List<Entry>) StreamSupport.stream(serverParticipants)
                .map(ProtectorAFunction.create(this)).collect(Collectors.toList());
        List<Entry> streamEntries = (List<Entry>) StreamSupport.stream(serverStreams)
                .map(ProtectorAJsonFunction.create(this)).collect(Collectors.toList());
        Map<String, JSONObject> serverParticipantMap = byId(serverParticipants);
        Map<String, JSONObject> serverStreamMap = byId(serverStreams);

        List<JSONObject> joined = new ArrayList<>();
        List<String> left = new ArrayList<>();
        List<JSONObject> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        List<Entry> changed = new ArrayList<>();
        List<JSONObject> updated;
        synchronized (this) {
            Function keyOf = new Function() {
                @Override
                public Object apply(Object entry) {
                    return ((Map.Entry) entry).getKey();
                }
            };
            Function jsonOf = new Function() {
                @Override
                public Object apply(Object entry) {
                    return ((Map.Entry) entry).getValue();
                }
            };
            List<Entry> keptParticipants = (List<Entry>) StreamSupport.stream(new ArrayList<>(participants.entrySet()))
                    .map(ProtectorMappingFunction.create(this, keyOf, jsonOf)).collect(Collectors.toList());
            List<Entry> keptStreams = (List<Entry>) StreamSupport.stream(new ArrayList<>(streams.entrySet()))
                    .map(ProtectorMappingFunction.create(this, keyOf, jsonOf)).collect(Collectors.toList());

            StreamSupport.stream(participantEntries).filter(ProtectorMapFilterA.create(participants))
                    .forEach(ProtectorListConsumerB.create(joined));
            StreamSupport.stream(keptParticipants).filter(ProtectorMapFilterA.create(serverParticipantMap))
                    .forEach(ProtectorListConsumerA.create(left));
            added.addAll((List<JSONObject>) StreamSupport.stream(streamEntries).filter(ProtectorMapFilterA.create(streams))
                    .map(ProtectorResultAFunction.getInstance()).collect(Collectors.toList()));
            StreamSupport.stream(keptStreams).filter(ProtectorMapFilterA.create(serverStreamMap))
                    .forEach(ProtectorMappedListConsumer.create(removed, ProtectorResultValueReader.getInstance()));
            StreamSupport.stream(streamEntries).filter(ProtectorMapFilterB.create(streams))
                    .filter(ProtectorMapFilterC.create(streams)).forEach(ProtectorListConsumerC.create(changed));
            long same = StreamSupport.stream(streamEntries).filter(ProtectorMapFilterD.create(streams)).count();
            updated = (List<JSONObject>) StreamSupport.stream(changed).map(ProtectorResultAFunction.getInstance())
                    .collect(Collectors.toList());
            List<Object> changedIds = (List<Object>) StreamSupport.stream(changed)
                    .map(ProtectorResultValueExtractor.getInstance()).collect(Collectors.toList());
            List<Object> versions = (List<Object>) StreamSupport.stream(changed)
                    .map(ProtectorResultBFunction.getInstance()).collect(Collectors.toList());
            OwtLog.i(TAG, "sync: " + same + " streams as kept, changed " + changedIds + " at versions " + versions);

            StreamSupport.stream(joined).forEach(ProtectorAStaticConsumer.create(this));
            StreamSupport.stream(added).forEach(ProtectorBStaticConsumer.create(this));
            StreamSupport.stream(updated).forEach(ProtectorCStaticConsumer.create(this));
            onJoined(room);
        }
        listener.onMissed(joined, left, added, removed, updated);
        return !joined.isEmpty() || !left.isEmpty() || !added.isEmpty() || !removed.isEmpty() || !updated.isEmpty();
    }

    private static JSONObject copy(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return json;
        }
    }

    private static Map<String, JSONObject> byId(List<JSONObject> list) {
        Map<String, JSONObject> map = new LinkedHashMap<>();
        for (JSONObject json : list) {
            map.put(json.optString("id"), json);
        }
        return map;
    }

    private static List<JSONObject> jsonList(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                list.add(json);
            }
        }
        return list;
    }

    /** A participant's entry: its id and JSON. */
    public static Object participantEntry(JSONObject participant) {
        return new Entry(participant.optString("id"), participant, 0L);
    }

    /** Notes a participant the client heard of only through a sync. */
    public static void noteJoinedWithoutPush(Object participant) {
        OwtLog.i(TAG, "joined without a push: " + participant);
    }

    /** A stream's entry: its id, JSON and the version of its media (a change of a track's status moves it). */
    public static Object streamEntry(ConferenceInfoConsistencyProtector protector, JSONObject stream) {
        return new Entry(stream.optString("id"), stream, mediaVersion(stream));
    }

    /** An entry of any kept item: its id and JSON read by the two mappers. */
    public static Object keptEntry(ConferenceInfoConsistencyProtector protector, Function keyMapper, Function jsonMapper, Object item) {
        JSONObject json = (JSONObject) jsonMapper.apply(item);
        return new Entry(keyMapper.apply(item), json, mediaVersion(json));
    }

    /** Whether the server's answer is a room: it lists participants and streams. */
    public static Object isRoom(JSONObject room) {
        return room != null && room.optJSONArray("participants") != null && room.optJSONArray("streams") != null;
    }

    /** Notes a stream the client heard of only through a sync. */
    public static void noteAddedWithoutPush(Object stream) {
        OwtLog.i(TAG, "stream added without a push: " + stream);
    }

    /** Takes the server's room: what differs goes to the listener; true when anything did. */
    public static Object takeRoom(ConferenceInfoConsistencyProtector protector, JSONObject room) {
        return protector.applyRoom(room);
    }

    /** Notes a stream whose tracks changed without a push. */
    public static void noteChangedWithoutPush(JSONObject stream) {
        OwtLog.i(TAG, "stream changed without a push: " + stream.optString("id"));
    }

    /** Keeps a participant. */
    public static void keepParticipant(ConferenceInfoConsistencyProtector protector, JSONObject participant) {
        if (participant != null) {
            protector.participants.put(participant.optString("id"), copy(participant));
        }
    }

    /** Keeps a stream. */
    public static void keepStream(ConferenceInfoConsistencyProtector protector, JSONObject stream) {
        if (stream != null) {
            protector.streams.put(stream.optString("id"), copy(stream));
        }
    }

    /** Keeps a stream's changed track status ("update" push: field "audio.status" or "video.status"). */
    public static void keepTrackStatus(ConferenceInfoConsistencyProtector protector, JSONObject push) {
        synchronized (protector) {
            JSONObject stream = protector.streams.get(push.optString("id"));
            JSONObject change = push.optJSONObject("data");
            if (stream == null || change == null) {
                return;
            }
            String[] field = change.optString("field").split("\\.");
            JSONObject media = stream.optJSONObject("media");
            if (field.length != 2 || media == null) {
                return;
            }
            try {
                JSONObject track = media.optJSONObject(field[0]);
                if (track == null) {
                    track = new JSONObject();
                    media.put(field[0], track);
                }
                track.put(field[1], change.opt("value"));
            } catch (JSONException e) {
                OwtLog.w(TAG, "bad update push: " + e.getMessage());
            }
        }
    }

    /** The entry's id goes to the list. */
    public static void addId(List list, Entry entry) {
        list.add(entry.id);
    }

    /** The entry's JSON goes to the list. */
    public static void addJson(List list, Entry entry) {
        list.add(entry.json);
    }

    /** The entry goes to the list. */
    public static void addEntry(List list, Entry entry) {
        list.add(entry);
    }

    /** What the mapper makes of the item goes to the list. */
    public static void addMapped(List list, Function mapper, Object item) {
        list.add(mapper.apply(item));
    }

    /** Whether the map lacks the entry. */
    public static boolean lacks(Map map, Entry entry) {
        return !map.containsKey(entry.id);
    }

    /** Whether the map has the entry. */
    public static boolean has(Map map, Entry entry) {
        return map.containsKey(entry.id);
    }

    /** Whether the map's JSON of the entry differs from it in its tracks. */
    public static boolean tracksDiffer(Map map, Entry entry) {
        Object kept = map.get(entry.id);
        return kept instanceof JSONObject && mediaVersion((JSONObject) kept) != entry.version;
    }

    /** Whether the map holds the entry as it is. */
    public static boolean holdsAsIs(Map map, Entry entry) {
        Object kept = map.get(entry.id);
        return kept instanceof JSONObject && mediaVersion((JSONObject) kept) == entry.version;
    }

    /** The entry's JSON. */
    public static Object jsonOf(Entry entry) {
        return entry.json;
    }

    /** The entry's version. */
    public static Object versionOf(Entry entry) {
        return entry.version;
    }

    /** A stream's media as a number that changes with any track's status. */
    private static long mediaVersion(JSONObject stream) {
        JSONObject media = stream == null ? null : stream.optJSONObject("media");
        return media == null ? 0L : media.toString().hashCode();
    }
}
