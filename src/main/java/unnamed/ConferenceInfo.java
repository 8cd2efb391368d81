/*
 * Builds a room snapshot from a JSON object: the room id, the participant and stream lists, the
 * local participant and the two version counters. The constructor creates synchronized lists,
 * stores the deduplicate flag and then parses, so every parsed item goes through addParticipant or
 * addStream. With deduplicate on, those two methods keep a lazily created id map for each kind and
 * drop any item whose id is already mapped. The getters hand out read-only views of the same
 * lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConferenceInfo
{

    final List<Participant> participants;
    public long participantsVersion;
    final List<ConferenceStream> streams;
    public long streamsVersion;
    /**
     * Read on every add; when false, the id maps stay null and every item is appended.
     */
    boolean deduplicate;
    private final Object participantsLock = new Object();
    private final Object streamsLock = new Object();
    private String selfUserId;
    public String roomId;
    public Participant self;
    Map<String, Participant> participantsById;
    Map<String, ConferenceStream> streamsById;

    ConferenceInfo(JSONObject json, boolean deduplicateFlag)
            throws JSONException
    {
        // Each single add or get on these lists synchronizes on the list itself; iterating over
        // them still needs the caller to hold the list's lock.
        participants = Collections.synchronizedList(new ArrayList<>());
        streams = Collections.synchronizedList(new ArrayList<>());
        // Must be set before parseRoomInfo runs, because the adds made during parsing read it.
        deduplicate = deduplicateFlag;
        parseRoomInfo(json);
    }

    private void parseRoomInfo(JSONObject json)
            throws JSONException
    {
        JSONObject room;
        room = json.getJSONObject("room");
        roomId = room.getString("id");
        // optString does not throw on a missing "id", unlike the getString call for the room id
        // above.
        selfUserId = json.optString("id");

        JSONArray participantArray;
        participantArray = room.getJSONArray("participants");
        for(int index = 0; index < participantArray.length(); index++)
        {
            // Each array element must be an object, else getJSONObject throws JSONException and
            // construction fails.
            Participant participant = new Participant(participantArray.getJSONObject(index));
            synchronized (participantsLock)
            {
                addParticipant(participant);
            }
            // The participant carrying this client's id is the local one
            if(self == null && participant.getId().equals(selfUserId))
                self = participant;
        }

        JSONArray streamArray;
        ConferenceStream stream;
        streamArray = room.getJSONArray("streams");
        for(int index = 0; index < streamArray.length(); index++)
        {
            JSONObject streamJson = streamArray.getJSONObject(index);
            // A "mixed" type becomes a MixedStreamInfo and any other value a plain
            // ConferenceStream; a missing "type" throws JSONException.
            if(streamJson.getString("type").equals("mixed"))
                stream = new MixedStreamInfo(streamJson);
            else
                stream = new ConferenceStream(streamJson);
            synchronized (streamsLock)
            {
                addStream(stream);
            }
        }
        // optLong yields 0 when a version key is absent.
        participantsVersion = room.optLong("participants_ver");
        streamsVersion = room.optLong("streams_ver");
    }

    public final List<Participant> getParticipants()
    {
        synchronized (participantsLock) {
            // The view is live, so later adds show through it; the lock only covers creating the
            // view.
            return Collections.unmodifiableList(participants);
        }
    }

    public final List<ConferenceStream> getStreams()
    {
        synchronized (streamsLock) {
            return Collections.unmodifiableList(streams);
        }
    }

    public final String getSelfId()
    {
        Participant current = self;
        if(current != null)
            return current.id;
        else
            return selfUserId;
    }

    public final void addStream(ConferenceStream stream)
    {
        if(deduplicate)
        {
            if(streamsById == null)
                streamsById = new ConcurrentHashMap<>();
            // The first item with a given id wins: ids a, b, a leave two entries in the list.
            if(streamsById.containsKey(stream.id()))
                return;
            streamsById.put(stream.id(), stream);
        }
        streams.add(stream);
    }

    public final void addParticipant(Participant participant)
    {
        if(deduplicate)
        {
            if(participantsById == null)
                participantsById = new ConcurrentHashMap<>();
            if(participantsById.containsKey(participant.id))
                return;
            participantsById.put(participant.id, participant);
        }
        participants.add(participant);
    }

}
