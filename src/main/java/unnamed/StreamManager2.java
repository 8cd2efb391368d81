/*
 * Registry of a conference's local streams, remote streams and remote participants, with lookups
 * by id or by Filter. Each lookup reads either the maps or the lists depending on useMap, so the
 * two stores run in parallel and only the one useMap selects is consulted. This class writes only
 * localStreams, so code that fills the participant and remote-stream stores must fill the selected
 * one. createLocalStream also hands new streams to the publisher when it is active, and getStream
 * resolves an id against local streams first, then remote ones.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.mozi.client.McsStream;
import com.alibaba.android.mozisdk.mozi.client.McsStreamFactory;
import com.alibaba.android.mozisdk.mozi.client.MoziLocalStream;
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream;
import com.alibaba.android.mozisdk.utils.Filter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.MediaConstraints;
import owt.base.VideoCapturer;
import owt.conference.api.OwtClient;

public final class StreamManager2 implements McsStreamFactory {
    private OwtClient owtClient;

    /**
     * 本地流发布者
     */
    public LocalStreamPublisher publisher;

    /**
     * 麦位参与者
     */
    public List<RemoteParticipant> participants;

    /**
     * 远端流列表
     */
    public List<MoziRemoteStream> remoteStreams;

    /**
     * 本地流映射表
     */
    public Map<String, MoziLocalStream> localStreams;
    /**
     * 远端流映射表
     */
    public Map<String, MoziRemoteStream> remoteStreamMap;
    /**
     * 房间参与者映射表
     */
    public ConcurrentHashMap<String, RemoteParticipant> participantMap;
    /**
     * 指定流类型的检索是否使用映射表搜索。
     */
    public boolean useMap;

    /**
     * Every store is a concurrent collection, so lookups may run alongside writes from other
     * threads; list iteration works on a snapshot.
     */
    public StreamManager2(OwtClient owtClient) {
        this.participants = new CopyOnWriteArrayList();
        this.remoteStreams = new CopyOnWriteArrayList();
        this.localStreams = new ConcurrentHashMap();
        this.remoteStreamMap = new ConcurrentHashMap();
        this.participantMap = new ConcurrentHashMap();
        this.owtClient = owtClient;
    }

    /**
     * Returns the first participant the filter accepts; in map mode that is whichever the map's
     * iteration meets first, so with several matches the result is not tied to insertion order.
     */
    private RemoteParticipant findParticipant(Filter<RemoteParticipant> filter) {
        if (this.useMap) {
            for (RemoteParticipant remoteParticipant : this.participantMap.values()) {
                if (filter.filter(remoteParticipant)) {
                    return remoteParticipant;
                }
            }
        } else {
            for (RemoteParticipant remoteParticipant2 : this.participants) {
                if (filter.filter(remoteParticipant2)) {
                    return remoteParticipant2;
                }
            }
        }
        return null;
    }

    public final RemoteParticipant getParticipant(final String participantId) {
        if (this.useMap) {
            // The empty check also keeps null from reaching ConcurrentHashMap.get, which throws on
            // a null key.
            if (TextUtils.isEmpty(participantId)) {
                return null;
            }
            return (RemoteParticipant) this.participantMap.get(participantId);
        }
        // In list mode an empty id is not rejected: getParticipant("") matches a participant with
        // no wrapped IParticipant, because its getParticipantId returns "".
        return findParticipant(new Filter<RemoteParticipant>() {
            public final boolean filter(RemoteParticipant remoteParticipant) {
                return remoteParticipant != null && TextUtils.equals(remoteParticipant.getParticipantId(), participantId);
            }
        });
    }

    /**
     * The filter must be non-null; the first accepted stream is returned, or null when none
     * matches.
     */
    public final MoziRemoteStream findRemoteStream(Filter<MoziRemoteStream> filter) {
        if (this.useMap) {
            for (MoziRemoteStream moziRemoteStream : this.remoteStreamMap.values()) {
                if (filter.filter(moziRemoteStream)) {
                    return moziRemoteStream;
                }
            }
        } else {
            for (MoziRemoteStream moziRemoteStream2 : this.remoteStreams) {
                if (filter.filter(moziRemoteStream2)) {
                    return moziRemoteStream2;
                }
            }
        }
        return null;
    }

    /**
     * A null filter returns every stream. The result is always a new list, so callers may change
     * it without touching the store. In map mode it is an ArrayList in map order; in list mode it
     * is a LinkedList in list order.
     */
    public final List<MoziRemoteStream> getRemoteStreams(Filter<MoziRemoteStream> filter) {
        List<MoziRemoteStream> linkedList;
        if (this.useMap) {
            List<MoziRemoteStream> arrayList;
            if (filter == null) {
                return new ArrayList(this.remoteStreamMap.values());
            }
            arrayList = new ArrayList();
            for (MoziRemoteStream moziRemoteStream : this.remoteStreamMap.values()) {
                if (filter.filter(moziRemoteStream)) {
                    arrayList.add(moziRemoteStream);
                }
            }
            return arrayList;
        }
        linkedList = new LinkedList();
        if (filter == null) {
            linkedList.addAll(this.remoteStreams);
        } else {
            for (MoziRemoteStream moziRemoteStream2 : this.remoteStreams) {
                if (filter.filter(moziRemoteStream2)) {
                    linkedList.add(moziRemoteStream2);
                }
            }
        }
        return linkedList;
    }

    public final MoziRemoteStream getRemoteStream(final String streamId) {
        if (this.useMap) {
            if (TextUtils.isEmpty(streamId)) {
                return null;
            }
            return (MoziRemoteStream) this.remoteStreamMap.get(streamId);
        }
        return findRemoteStream(new Filter<MoziRemoteStream>() {
            public final boolean filter(MoziRemoteStream moziRemoteStream) {
                // A stream whose remoteStream is null never matches, whatever id is asked for.
                return moziRemoteStream != null && moziRemoteStream.remoteStream != null && TextUtils.equals(streamId, moziRemoteStream.remoteStream.id());
            }
        });
    }

    /**
     * The new stream is registered under its own stream id, replacing any earlier entry with that
     * id. With no publisher or an inactive one, it is only registered. Otherwise a "camera" stream
     * is published at once. Any other type is published now only if its source is already set, and
     * either way it gets the publisher added once to its listeners.
     */
    public final MoziLocalStream createLocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioTrackConstraints) {
        MoziLocalStream moziLocalStream = new MoziLocalStream(this.owtClient.createLocalStream(videoCapturer, audioTrackConstraints));
        this.localStreams.put(moziLocalStream.getStreamId(), moziLocalStream);
        LocalStreamPublisher publisher = this.publisher;
        if (publisher != null && publisher.active) {
            if ("camera".equals(moziLocalStream.getVideoType())) {
                publisher.target.publish(moziLocalStream);
            } else {
                if (moziLocalStream.source != null) {
                    publisher.target.publish(moziLocalStream);
                }
                // 非摄像头流：登记发布者以便后续发布
                if (!moziLocalStream.listeners.contains(publisher)) {
                    moziLocalStream.listeners.add(publisher);
                }
            }
        }
        return moziLocalStream;
    }

    public final McsStream getStream(String str) {
        if (StringUtils3.isEmpty(str)) {
            return null;
        }
        // Local streams are checked first, so a local stream shadows a remote one with the same
        // id; an id that StringUtils3 counts as empty returns null before either lookup.
        McsStream moziLocalStream = (MoziLocalStream) this.localStreams.get(str);
        if (moziLocalStream != null) {
            return moziLocalStream;
        }
        return getRemoteStream(str);
    }
}
