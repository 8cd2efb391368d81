package unnamed;

import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;

/**
 * A space file to open in the cloud viewer.
 */
public class SpaceOpenRequest {
    public String spaceId;
    public String dentryId;
    public String versionType;
    public String launchParam;
    public String fileId;
    /** Where the opening comes from. */
    public CSpaceSourceParam source;

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setSourceParam(CSpaceSourceParam sourceParam) {
        this.source = sourceParam;
    }
}
