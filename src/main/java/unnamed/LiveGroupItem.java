package unnamed;

/** A group of the person's where lives are held. */
public class LiveGroupItem {
    public String cid;
    public String title;
    public String icon;

    public LiveGroupItem(String cid, String title, String icon) {
        this.cid = cid;
        this.title = title;
        this.icon = icon;
    }
}
