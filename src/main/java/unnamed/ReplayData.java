package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;

/**
 * What one replay session keeps for its screens: the gray flags sampled when it starts, the live,
 * the play config the server gave and the player options.
 */
public final class ReplayData {
    public boolean liveConfigEnabled;
    public boolean liveRoomOpen;
    public boolean fillScreenDisabled;
    public boolean projectionEnabled;
    public boolean projecting;
    public boolean initialized;
    public LiveInfoObject liveInfo;
    public LinkMicConfig playConfig;
    /** Seconds after the start before the background takes the picture's colour. */
    public int backgroundColorSecond = 3;
    public boolean hardware264Decode;
    public boolean hardware265Decode;
}
