package unnamed;

/**
 * The live conference a session joins: the group, the live and the conference ids.
 */
public class JoinParams {
    public String cid;
    public String uuid;
    public String confId;
}
