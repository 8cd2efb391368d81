/*
 * Holds a cid, a liveUuid and an int status, which toString prints in that order.
 */
package unnamed;

public final class GetLiveInfoRspObject {
    public int status;
    public String cid;
    public String liveUuid;

    @Override
    public final String toString() {
        return "GetLiveInfoRspObject{cid='" + this.cid + "', liveUuid='" + this.liveUuid + "', status=" + this.status + "}";
    }
}
