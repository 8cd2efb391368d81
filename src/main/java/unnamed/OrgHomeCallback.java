package unnamed;

/** What an organisation's home pages share: the organisation's logo (media id). */
public class OrgHomeCallback {
    public String orgIconMediaId;
}
