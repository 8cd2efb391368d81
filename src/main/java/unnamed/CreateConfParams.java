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
}
