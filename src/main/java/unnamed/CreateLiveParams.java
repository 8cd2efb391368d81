package unnamed;

/**
 * What a host's live session is created with: the group, title and the stream settings, sent to the
 * live server by LiveRpcImpl.createLive.
 */
public class CreateLiveParams {
    public String cid;
    public String title;
    public int isLandscape;
    public String nickname;
    public int codeLevel;
    public int bitrate;
    public int recordSeenLevel;
    public int dingRemindType;
    public boolean enableLinkMic;
    public boolean linkmicType;
    public boolean audioOnly;
    public boolean autoPush;

    public static class Builder {
        public final CreateLiveParams params = new CreateLiveParams();
    }
}
