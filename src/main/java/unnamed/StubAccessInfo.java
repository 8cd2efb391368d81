package unnamed;

import com.alibaba.android.mozisdk.mozi.client.AccessInfo;

/** The access to a room that StubConfRpcService hands out: just the room it names. */
public final class StubAccessInfo implements AccessInfo {
    public StubRoomInfo roomInfo;
}
