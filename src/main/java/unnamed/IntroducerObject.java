package unnamed;

/** A person who introduces someone: name, avatar, organisation and why they are shown. */
public class IntroducerObject {
    public String name;
    public String avatarMediaId;
    public boolean authed;
    public String orgName;
    public int orgAuthLevel;
    public String relation;
    public String reason;
}
