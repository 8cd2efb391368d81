package unnamed;

/**
 * Plain string holder; no field is set or checked here.
 */
public final class PortalDataItem {
    public String appKey;
    public String firmware;
    public String platform;
    public String logType;
    public String time;
    public String action;
    /** A portal entry: its id, kind ("H5", "MINI"), title, the url it opens and where it came from. */
    public String id;
    public String type;
    public String title;
    public String url;
    public String sourceUrl;

}
