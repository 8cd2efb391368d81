package unnamed;

/** What a live room's extension widgets are bound with: the live, where it was opened from, extra info. */
public class ExtensionInfo {
    public String liveUuid;
    public String from;
    public String extraInfo;

    /** The info a scene's extension widgets are bound with: the live the scene plays. */
    public static ExtensionInfo from(LiveSceneState state) {
        ExtensionInfo info = new ExtensionInfo();
        if (state != null) {
            info.liveUuid = state.getLiveUuid();
        }
        return info;
    }
}
