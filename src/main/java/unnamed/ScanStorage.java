package unnamed;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

/** Where the scan pages keep their pictures. */
public class ScanStorage {

    /** Pictures go to a "scan" folder of the storage dir unless the setting turns it off. */
    public static boolean useScanSubDir() {
        return !"0".equals(CloudSettingMemCache.getInstance().getValue("scan", "use_scan_sub_dir"));
    }
}
