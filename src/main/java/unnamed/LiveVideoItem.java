package unnamed;

/** One entry of the sliding live list: its page type (1 a web page, else the live player) and what the page plays. */
public class LiveVideoItem {
    public int type;
    public Object params;

    public LiveVideoItem(int type, Object params) {
        this.type = type;
        this.params = params;
    }
}
