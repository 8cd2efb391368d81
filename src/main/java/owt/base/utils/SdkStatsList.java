package owt.base.utils;

/** Statistics reported by the media engine. */
public class SdkStatsList {
    private final java.util.List<SdkStats> statsList = new java.util.ArrayList<>();

    public java.util.List<SdkStats> getStatsList() {
        return statsList;
    }
}
