package owt.conference;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.log.OwtLog;

/**
 * The simple consistency protector (the "conference_info_protector_simple_v2" switch): it keeps only
 * the ids in the room's lists and their versions. A push one version on is kept; one that skips a
 * version is not applied and the server is asked for the room ("sync") without waiting, and pushes
 * wait until the answer comes. The listener then hears who joined and left and which streams were
 * added and removed; the streams' media are not compared.
 */
public final class ConferenceInfoConsistencyProtectorSimple {

    private static final String TAG = "ConsistencyProtectorSimple";

    /** Sends a signal message; the callback gets the server's answer or why it failed. */
    public interface ASyncSendSignalMessage {
        void call(String name, JSONObject message, ActionCallback callback);
    }

    private final ASyncSendSignalMessage sender;
    private final ConferenceInfoConsistencyProtector.Listener listener;
    private final Set<String> participants = new LinkedHashSet<>();
    private final Set<String> streams = new LinkedHashSet<>();
    private long participantsVer;
    private long streamsVer;
    private boolean syncing;

    public ConferenceInfoConsistencyProtectorSimple(ASyncSendSignalMessage sender, ConferenceInfoConsistencyProtector.Listener listener) {
        this.sender = sender;
        this.listener = listener;
    }

    /** Keeps the ids and versions of the room the login (or a sync) answered. */
    public synchronized void onJoined(JSONObject room) {
        participants.clear();
        streams.clear();
        if (room == null) {
            return;
        }
        participants.addAll(ids(room.optJSONArray("participants")));
        streams.addAll(ids(room.optJSONArray("streams")));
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
            if (syncing) {
                return false;
            }
            if (!push.has("ver")) {
                return true;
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
                        JSONObject data = push.optJSONObject("data");
                        if (data != null) {
                            participants.add(data.optString("id"));
                        }
                    } else {
                        participants.remove(push.optString("data"));
                    }
                } else {
                    streamsVer = ver;
                    if ("add".equals(push.optString("status"))) {
                        JSONObject data = push.optJSONObject("data");
                        if (data != null) {
                            streams.add(data.optString("id"));
                        }
                    } else if ("remove".equals(push.optString("status"))) {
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
                onSynced(room instanceof JSONObject ? (JSONObject) room : null);
            }

            @Override
            public void onFailure(OwtError error) {
                OwtLog.w(TAG, "sync failed: " + (error == null ? null : error.errorMessage));
                synchronized (ConferenceInfoConsistencyProtectorSimple.this) {
                    syncing = false;
                }
            }
        });
        return false;
    }

    /** Takes the server's room and tells the listener what the client missed. */
    private void onSynced(JSONObject room) {
        List<JSONObject> joined = new ArrayList<>();
        List<String> left = new ArrayList<>();
        List<JSONObject> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        synchronized (this) {
            syncing = false;
            if (room == null) {
                return;
            }
            Set<String> roomParticipants = new LinkedHashSet<>();
            for (JSONObject participant : list(room.optJSONArray("participants"))) {
                String id = participant.optString("id");
                roomParticipants.add(id);
                if (!participants.contains(id)) {
                    joined.add(participant);
                }
            }
            for (String id : participants) {
                if (!roomParticipants.contains(id)) {
                    left.add(id);
                }
            }
            Set<String> roomStreams = new LinkedHashSet<>();
            for (JSONObject stream : list(room.optJSONArray("streams"))) {
                String id = stream.optString("id");
                roomStreams.add(id);
                if (!streams.contains(id)) {
                    added.add(stream);
                }
            }
            for (String id : streams) {
                if (!roomStreams.contains(id)) {
                    removed.add(id);
                }
            }
            onJoined(room);
        }
        if (listener != null && !(joined.isEmpty() && left.isEmpty() && added.isEmpty() && removed.isEmpty())) {
            listener.onMissed(joined, left, added, removed, new ArrayList<JSONObject>());
        }
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    private static List<String> ids(JSONArray array) {
        List<String> ids = new ArrayList<>();
        for (JSONObject item : list(array)) {
            ids.add(item.optString("id"));
        }
        return ids;
    }
}
