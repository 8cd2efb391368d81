package unnamed;

import java.util.List;

/** A conference the classroom module is asked to join. */
public class JoinConfParams {
    public String confId;
    public String callerId;
    public List<Long> activeConfMembers;
    public String extInfo;
    public String confTitle;
    public boolean closeMic;
    public boolean closeCamera;
    public boolean needPreJoin;
}
