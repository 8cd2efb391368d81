package unnamed;

/**
 * What an ads slot shows: whether it (and its parent entrance) is shown, its style type and what
 * that style shows.
 */
public class AdsData {
    public boolean isShow;
    public boolean isShowParent;
    public int type;
    public String text;
    public String mediaId;
    public String actUrl;
    public String actText;
    public int number;
    public java.util.Map<String, String> extras;
    /** The style the mark shows in (an AdsStyleType value). */
    public int styleType;
}
