package unnamed;

/** What a page is told of a card: its ids, its data and the device's local data. */
public class CardInfoData {
    public long cardId;
    public String appId;
    public String widgetName;
    public String data;
    public String privateData;
    public long cardVersion;
    public String localData;
    public String localDataAlt;
}
