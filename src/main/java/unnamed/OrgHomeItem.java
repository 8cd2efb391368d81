package unnamed;

/** A page of an organisation's home in the recruitment module: its video and the poster (media id) shown over it. */
public class OrgHomeItem {
    public String posterMediaId;
    public String videoUrl;

    /** A page without a poster shows none. */
    public boolean shouldHidePoster() {
        return android.text.TextUtils.isEmpty(posterMediaId);
    }
}
