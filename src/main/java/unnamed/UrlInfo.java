package unnamed;

/**
 * One resolution of a live's stream as the player offers it: its address (plain, RTS, ARTP), label,
 * bit-rate label, icon, clarity name and place in the 1080/720/360/180 table.
 */
public class UrlInfo {
    public String url;
    public String rtsUrl;
    public String artpUrl;
    public String label;
    public String bitRateLabel;
    public String clarityName;
    public int iconRes;
    public int index;
}
