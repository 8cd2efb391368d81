package unnamed;

import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;

/** What a page hands the live player session it opens: the live and the index of its type (LiveType order). */
public class LiveEntryParams {
    public LivePlayObject liveObject;
    public int liveTypeIndex;
    /** The live's uuid, as the watch page names it. */
    public String liveUuid;
}
