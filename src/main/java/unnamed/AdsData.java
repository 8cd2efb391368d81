package unnamed;

/**
 * What an ads slot shows: whether it is shown at all.
 */
public class AdsData {
    public boolean isShow;
    public String text;
    public java.util.Map<String, String> extras;
}
