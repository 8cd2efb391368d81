package unnamed;

import java.util.List;

/** What a played live shows publicly: its play url, whether it has ended, who may watch it (public type, orgs). */
public class LiveSessionPublicInfo {
    public String playUrl;
    public boolean liveEnded;
    public int publicType;
    public List<Long> orgIdList;
}
