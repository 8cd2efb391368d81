/*
 * Holds three LinkMicConfig values named play, like and linkMic, plus a PlayerDeviceConfig and a
 * request frequency, and prints all five in toString.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.PlayerDeviceConfig;

public final class GetLiveConfigRspObject {
    public PlayerDeviceConfig playerDeviceConfig;
    public int requestFrequency;
    public final LinkMicConfig like;
    public final LinkMicConfig linkMic;
    public final LinkMicConfig play;

    /**
     * The three configs are final, so they are set only here or in the other constructor.
     * requestFrequency is never set by either constructor and stays 0 until assigned.
     */
    public GetLiveConfigRspObject(LinkMicConfig play, LinkMicConfig like, LinkMicConfig linkMic, PlayerDeviceConfig deviceConfig) {
        this.play = play;
        this.like = like;
        this.linkMic = linkMic;
        this.playerDeviceConfig = deviceConfig;
    }

    /**
     * Leaves playerDeviceConfig null, so toString prints "playerDeviceConfig=null" unless the
     * field is assigned later.
     */
    public GetLiveConfigRspObject(LinkMicConfig play, LinkMicConfig like, LinkMicConfig linkMic) {
        this.play = play;
        this.like = like;
        this.linkMic = linkMic;
    }

    @Override
    public final String toString() {
        return "GetLiveConfigRspObject{play=" + this.play + ", like=" + this.like + ", linkMic=" + this.linkMic + ", playerDeviceConfig=" + this.playerDeviceConfig + ", requestFrequency=" + this.requestFrequency + "}";
    }
}
