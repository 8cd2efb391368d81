package owt.conference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java8.util.function.Function;
import java8.util.stream.StreamSupport;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.log.OwtLog;
import unnamed.AsyncListConsumerB;
import unnamed.AsyncMapFilterA;
import unnamed.AsyncMapFilterB;
import unnamed.AsyncMapFilterC;
import unnamed.AsyncMappedListConsumer;

/**
 * The consistency protector of a client whose conference info is kept asynchronously (the
 * "enable_async_conf_info_android" switch): as ConferenceInfoConsistencyProtector, a push that skips
 * a version of its list is not applied and the server is asked for the room ("sync"), but the request
 * is sent without waiting; the listener hears what differs when the answer comes.
 */
public final class ConferenceInfoConsistencyProtectorAsync {

    private static final String TAG = "ConsistencyProtectorAsync";

    /** Sends a signal message; the callback gets the server's answer or why it failed. */
    public interface ASyncSendSignalMessage {
        void call(String name, JSONObject message, ActionCallback callback);
    }

    /** One entry of a list the client and the server compare: its id, its JSON and its media. */
    public static final class Entry {
        public final String id;
        public final JSONObject json;
        public final String media;

        Entry(JSONObject json) {
            this.id = json.optString("id");
            this.json = json;
            JSONObject media = json.optJSONObject("media");
            this.media = media == null ? "" : media.toString();
        }
    }

    private static final Function ID_OF = new Function() {
        @Override
        public Object apply(Object entry) {
            return ((Entry) entry).id;
        }
    };

    private final ASyncSendSignalMessage sender;
    private final ConferenceInfoConsistencyProtector.Listener listener;
    private final Map<String, Entry> participants = new LinkedHashMap<>();
    private final Map<String, Entry> streams = new LinkedHashMap<>();
    private long participantsVer;
    private long streamsVer;
    private boolean syncing;

    public ConferenceInfoConsistencyProtectorAsync(ASyncSendSignalMessage sender, ConferenceInfoConsistencyProtector.Listener listener) {
        this.sender = sender;
        this.listener = listener;
    }

    /** Keeps the room the login (or a sync) answered: its participants, streams and their versions. */
    public synchronized void onJoined(JSONObject room) {
        participants.clear();
        streams.clear();
        if (room == null) {
            return;
        }
        for (Entry entry : entries(room.optJSONArray("participants"))) {
            participants.put(entry.id, entry);
        }
        for (Entry entry : entries(room.optJSONArray("streams"))) {
            streams.put(entry.id, entry);
        }
        participantsVer = room.optLong("participants_ver");
        streamsVer = room.optLong("streams_ver");
    }

    /**
     * Checks a push before the client applies it: true when it is in order (and now kept), false
     * when it skipped a version (the room is asked for) or came while the room is being asked for.
     */
    public boolean accept(String event, JSONObject push) {
        boolean participant = "participant".equals(event);
        synchronized (this) {
            if (!push.has("ver")) {
                if (!participant && "update".equals(push.optString("status"))) {
                    Entry kept = streams.get(push.optString("id"));
                    JSONObject change = push.optJSONObject("data");
                    if (kept != null && change != null) {
                        streams.put(kept.id, new Entry(updated(kept.json, change)));
                    }
                }
                return !syncing;
            }
            if (syncing) {
                return false;
            }
            long ver = push.optLong("ver");
            long kept = participant ? participantsVer : streamsVer;
            if (ver <= kept) {
                return false;
            }
            if (ver == kept + 1) {
                if (participant) {
                    participantsVer = ver;
                    if ("join".equals(push.optString("action"))) {
                        Entry entry = new Entry(copy(push.optJSONObject("data")));
                        participants.put(entry.id, entry);
                    } else {
                        participants.remove(push.optString("data"));
                    }
                } else {
                    streamsVer = ver;
                    if ("add".equals(push.optString("status"))) {
                        Entry entry = new Entry(copy(push.optJSONObject("data")));
                        streams.put(entry.id, entry);
                    } else {
                        streams.remove(push.optString("id"));
                    }
                }
                return true;
            }
            syncing = true;
        }
        OwtLog.w(TAG, event + " push skipped a version; asking for the room");
        sender.call("sync", new JSONObject(), new ActionCallback<Object>() {
            @Override
            public void onSuccess(Object room) {
                applyRoom(room instanceof JSONObject ? (JSONObject) room : null);
            }

            @Override
            public void onFailure(OwtError error) {
                OwtLog.w(TAG, "sync failed: " + (error == null ? null : error.errorMessage));
                synchronized (ConferenceInfoConsistencyProtectorAsync.this) {
                    syncing = false;
                }
            }
        });
        return false;
    }

    @SuppressWarnings("unchecked")
    private void applyRoom(JSONObject room) {
        List<JSONObject> joined = new ArrayList<>();
        List<String> left = new ArrayList<>();
        List<JSONObject> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        List<JSONObject> changed = new ArrayList<>();
        synchronized (this) {
            syncing = false;
            if (room == null || room.optJSONArray("participants") == null || room.optJSONArray("streams") == null) {
                OwtLog.w(TAG, "sync got no room");
                return;
            }
            List<Entry> serverParticipants = entries(room.optJSONArray("participants"));
            List<Entry> serverStreams = entries(room.optJSONArray("streams"));
            Map<String, Entry> serverParticipantMap = byId(serverParticipants);
            Map<String, Entry> serverStreamMap = byId(serverStreams);

            StreamSupport.stream(serverParticipants).filter(AsyncMapFilterA.create(participants))
                    .forEach(AsyncListConsumerB.create(joined));
            StreamSupport.stream(new ArrayList<>(participants.values())).filter(AsyncMapFilterA.create(serverParticipantMap))
                    .forEach(AsyncMappedListConsumer.create(left, ID_OF));
            StreamSupport.stream(serverStreams).filter(AsyncMapFilterA.create(streams))
                    .forEach(AsyncListConsumerB.create(added));
            StreamSupport.stream(new ArrayList<>(streams.values())).filter(AsyncMapFilterA.create(serverStreamMap))
                    .forEach(AsyncMappedListConsumer.create(removed, ID_OF));
            StreamSupport.stream(serverStreams).filter(AsyncMapFilterB.create(streams))
                    .filter(AsyncMapFilterC.create(streams)).forEach(AsyncListConsumerB.create(changed));
            onJoined(room);
        }
        listener.onMissed(joined, left, added, removed, changed);
    }

    private static List<Entry> entries(JSONArray array) {
        List<Entry> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                list.add(new Entry(copy(json)));
            }
        }
        return list;
    }

    private static Map<String, Entry> byId(List<Entry> list) {
        Map<String, Entry> map = new LinkedHashMap<>();
        for (Entry entry : list) {
            map.put(entry.id, entry);
        }
        return map;
    }

    private static JSONObject copy(JSONObject json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return json;
        }
    }

    /** The stream with a track's changed status ("update" push: field "audio.status" or "video.status"). */
    private static JSONObject updated(JSONObject stream, JSONObject change) {
        JSONObject copy = copy(stream);
        String[] field = change.optString("field").split("\\.");
        JSONObject media = copy.optJSONObject("media");
        if (field.length == 2 && media != null) {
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
        return copy;
    }

    /** Whether the map lacks the entry. */
    public static boolean lacks(Map map, Entry entry) {
        return !map.containsKey(entry.id);
    }

    /** Whether the map has the entry. */
    public static boolean has(Map map, Entry entry) {
        return map.containsKey(entry.id);
    }

    /** Whether the map's entry of the same id differs from it in its media. */
    public static boolean mediaDiffers(Map map, Entry entry) {
        Object kept = map.get(entry.id);
        return kept instanceof Entry && !((Entry) kept).media.equals(entry.media);
    }

    /** The entry's JSON goes to the list. */
    public static void addJson(List list, Entry entry) {
        list.add(entry.json);
    }

    /** What the mapper makes of the item goes to the list. */
    public static void addMapped(List list, Function mapper, Object item) {
        list.add(mapper.apply(item));
    }
}
