package unnamed;

/**
 * Which setting page of a conversation to open.
 */
public class ChatSettingParam {
    public String setting;
    public String cid;
    public String ddMode;

    public ChatSettingParam(String setting, String cid, String ddMode) {
        this.setting = setting;
        this.cid = cid;
        this.ddMode = ddMode;
    }
}
