/*
 * Reports a projection scan result through AppMonitor's alarm API, packing the user, organization,
 * cid and live ids into one JSON message.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.HashMap;
import java.util.Map;

public final class ScanResultReporter {

    public static void reportScanResult(boolean success, String cid, String liveUuid) {


        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cid", cid);
        paramsMap.put("liveUuid", liveUuid);


        String userId = String.valueOf(AccountManager2.getInstance().getUid());
        String corpId = String.valueOf(NickNameResolver.getOrgId());

        Map<String, Object> extParams = new HashMap<>();
        extParams.put("userId", userId);
        extParams.put("orgId", corpId);
        extParams.putAll(paramsMap);

        String msg = FastJsonUtils.toJsonString(extParams);

        // Success and failure send the same JSON message; failure adds the fixed error code 1.
        if (success) {
            AppMonitor.Alarm.commitSuccess("LV_Projection", "scan_result", msg);
        } else {
            AppMonitor.Alarm.commitFail("LV_Projection", "scan_result",
                    "1",
                    msg);
        }
    }
}
