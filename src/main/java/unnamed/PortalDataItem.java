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

}
