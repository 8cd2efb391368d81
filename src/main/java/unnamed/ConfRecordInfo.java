package unnamed;

import java.util.List;

/** A past conference as the record list shows it: who started it, who else was in it, and when. */
public class ConfRecordInfo {
    public long creatorId;
    public String conferenceId;
    public long startTime;
    public long acceptTime;
    public long endTime;
    public String bizType;
    /** The members other than the creator. */
    public List<Long> participantIds;
    public int statusCode;
}
