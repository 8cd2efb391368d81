package unnamed;

import java.util.List;

/** What a played live shows publicly: its play url, whether it has ended, who may watch it (public type, orgs). */
public class LiveSessionPublicInfo {
    /** The live's chat. */
    public String cid;
    /** The live is cast to a screen. */
    public boolean projecting;
    /** How the live plays now. */
    public final PlayStatus playStatus = new PlayStatus();
    /** The clarity played. */
    public UrlInfo selectedUrlInfo;
    /** What sharing the live hands on. */
    public ShareData shareData;
    public String playUrl;
    public boolean liveEnded;
    public int publicType;
    public List<Long> orgIdList;

    /** The viewer's link mic goes through the session's link-mic manager (a live that allows several at once). */
    public boolean useLinkMicManager() {
        return PlayerManager.SingletonHolder.getInstance().getData().isMultiLinkMicEnabled();
    }

    /** How long after the first frame the player's background takes the video's colour: 3 s. */
    public static int getColorPickDelaySeconds() {
        return 3;
    }
}
