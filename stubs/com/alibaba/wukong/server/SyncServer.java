// Stands in for the sync service of the program's server, which pushes what changed for a person
// down to their devices. A sync item (a stream id, an object type and its model) is packed into a
// sync package of its topic ("sync", "synca", "para", ...), numbered by the topic's seq (a para
// push carries none), wrapped in a "hulk" push and sent through LwpServer to every open channel;
// the devices' answers are kept by LwpServer under the push's "mid".
package com.alibaba.wukong.server;

import com.alibaba.wukong.hulk.idl.HulkPushModel;
import com.alibaba.wukong.hulk.idl.PushDataModel;
import com.alibaba.wukong.idl.sync.models.SyncDataModel;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.alibaba.wukong.sync.SyncConstants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.PackCodec;

public final class SyncServer {
    private static final SyncServer INSTANCE = new SyncServer();

    private final Map<String, Long> seqs = new HashMap<String, Long>();

    public static SyncServer get() {
        return INSTANCE;
    }

    /** Pushes one item of the stream to the devices on the topic; gives the push's "mid". */
    public String push(String topic, String streamId, int objectType, Object model) {
        SyncDataModel item = new SyncDataModel();
        item.streamId = streamId;
        item.objectType = objectType;
        item.data = PackCodec.codecFor("p").cast(model, false);
        SyncPushPackageModel pkg = new SyncPushPackageModel();
        pkg.data = new ArrayList<SyncDataModel>();
        pkg.data.add(item);
        if (!SyncConstants.SYNC_PARA.equals(topic)) {
            long seq;
            synchronized (this) {
                Long last = seqs.get(topic);
                seq = (last == null ? 0L : last) + 1;
                seqs.put(topic, seq);
            }
            pkg.startSeq = seq;
            pkg.endSeq = seq;
            pkg.maxPts = seq;
        }
        SyncPushModel syncPush = new SyncPushModel();
        syncPush.syncPushPackage = pkg;
        PushDataModel data = new PushDataModel();
        data.topic = "/s/" + topic;
        data.dt = "p";
        data.data = PackCodec.codecFor("p").cast(syncPush, false);
        HulkPushModel hulk = new HulkPushModel();
        hulk.pushDataList = new ArrayList<PushDataModel>();
        hulk.pushDataList.add(data);
        Request push = Request.newRequest("/" + SyncConstants.HULK_TOPIC);
        Request.request(push);
        push.header("dt", "p");
        push.payload(PackCodec.codecFor("p").cast(hulk, false));
        LwpServer.get().push(push);
        return push.header("mid");
    }

    /** The device's answer to the push; null while it has none. */
    public Response ackOf(String mid) {
        return LwpServer.get().ackOf(mid);
    }
}
