package unnamed;

/**
 * What the share menu needs of a dentry: where it is, its kind of space, name, organisation, chat
 * and message, when it changed, whether it is encrypted, and whether its address may be sent and
 * its permissions set.
 */
public class DentryInfo {
    public String spaceId;
    public String folderId;
    public int spaceType;
    public String name;
    public String extension;
    public String orgId;
    public String cid;
    public String mid;
    public Long modifiedTime;
    public Boolean encrypt;
    public boolean sendAdr;
    public boolean permitSet;
}
