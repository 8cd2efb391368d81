package unnamed;

import com.alibaba.android.mozisdk.conf.ConfPreset;

import java.util.List;

/** A conference the classroom module is asked to create. */
public class CreateConfParams {
    public String fromCid;
    public List<String> calleeList;
    public String extInfo;
    public String confTitle;
    public ConfPreset confPreset;
    public String room;
    public String mediaId;
    public String mediaFileType;
    /** The chat the classroom is made from, the people invited and whether there are any. */
    public String conversationId;
    public List<Long> userIds;
    public boolean hasUserIds;
    /** The size of the picture the classroom shows, as its media id carries it (0 for none). */
    public long imageSize;
}
