package unnamed;

/** A room of StubConfRpcService: its number and the integrator's app id. */
public final class StubRoomInfo {
    public final String roomId;
    public final String appId;

    private StubRoomInfo(String roomId, String appId) {
        this.roomId = roomId;
        this.appId = appId;
    }

    public static StubRoomInfo create(String roomId, String appId) {
        return new StubRoomInfo(roomId, appId);
    }
}
