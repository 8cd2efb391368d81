/*
 * Sends orchard consistency data to OrchardValidateIService. reportCheck passes the work to a task
 * created through ActivityUtils2. The task copies the version, each org's version and signature,
 * and each map entry's app list into an OrchardCheckModel. It then submits the model and records
 * the outcome through OaMonitor. reportLackData submits directly on the calling thread and relays
 * the result to an optional ApiEventListener. Failures are logged rather than thrown to the
 * caller.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.oa.idl.model.OrchardCheckModel;
import com.alibaba.android.oa.idl.model.OrchardLackDataModel;
import com.alibaba.android.oa.idl.model.OrgAppItemModel;
import com.alibaba.android.oa.idl.model.OrgAppListModel;
import com.alibaba.android.oa.idl.model.OrgItemCheckModel;
import com.alibaba.android.oa.idl.service.OrchardValidateIService;
import com.alibaba.dingtalk.oabase.idl.OrchardModel;
import com.alibaba.dingtalk.oabase.idl.OrchardOrgAppListModel;
import com.alibaba.dingtalk.oabase.idl.OrchardOrgAppModel;
import com.alibaba.dingtalk.oabase.idl.OrchardOrgModel;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class OrchardReporter {
    public static void reportCheck(final Long version, final OrchardModel orchardModel) {
        // Building and submitting happen inside the lambda given to start, so any failure there is
        // logged by buildAndReportCheck and never reaches the caller of reportCheck.
        ActivityUtils2.createTask("OARpcService").start("reportCheckByLWP", () -> buildAndReportCheck(version, orchardModel));
    }

    private static void buildAndReportCheck(Long version, OrchardModel orchardModel) {
        // Catching Throwable means a null orchardModel, a failed cast or a null service from
        // ServiceLocator3 only produces the exception log below.
        try {
            OrchardCheckModel model = new OrchardCheckModel();
            fillVersion(model, version);
            fillOrgSignature(model, orchardModel);
            fillOrgAppSignature(model, orchardModel);
            // The service is not null-checked here, unlike in reportLackData; a null throws and
            // lands in the catch.
            ServiceLocator3.get(OrchardValidateIService.class)
                .report(model, new RequestCallback() {
                    @Override
                    public void onException(String code, String msg, Throwable t) {
                        AppLogger.log("oa", "OARpcService", StringUtils2.concat(new String[]{ "reportCheckByLWP ", code, msg }));
                        // A failure is recorded with the server's code, and a success always
                        // records "200".
                        OaMonitor.recordReportSuccess(false, code);
                    }

                    @Override
                    public void onLoadSuccess(Object o) {
                        AppLogger.log("oa", "OARpcService", "reportCheckByLWP onLoadSuccess");
                        OaMonitor.recordReportSuccess(true, "200");
                    }
                });
            // This logs the org map right after submitting, whether or not the report later
            // succeeds.
            AppLogger.log("oa", "OARpcService", StringUtils2.concat(new String[]{ "reportCheckByLWP orgSignatureMap:", JSON.toJSONString(model.orgSignatureMap) }));
        } catch (Throwable t) {
            AppLogger.log("oa", "OARpcService", StringUtils2.concat(new String[]{ "reportCheckByLWP exception:", t.getMessage() }));
        }
    }

    private static void fillVersion(OrchardCheckModel model, Long version) {
        model.version = version;
    }

    /**
     * orgSignatureMap is always replaced with a fresh map, so the early return still sends an
     * empty map rather than null.
     */
    private static void fillOrgSignature(OrchardCheckModel model, OrchardModel orchardModel) {
        model.orgSignatureMap = new HashMap<>();
        if (CollectionUtils.isEmpty(orchardModel.orgModelList)) {
            return;
        }
        for (OrchardOrgModel org : orchardModel.orgModelList) {
            // Null orgs are skipped. Duplicate orgIds overwrite earlier entries: two orgs with
            // orgId 7 leave only the second one's version and signature.
            if (org == null) {
                continue;
            }
            OrgItemCheckModel checkModel = new OrgItemCheckModel();
            checkModel.version = org.version;
            checkModel.signature = org.signature;
            model.orgSignatureMap.put(org.orgId, checkModel);
        }
    }

    /**
     * The same fresh-map rule applies, so an absent or empty orgAppsMap yields an empty map.
     */
    private static void fillOrgAppSignature(OrchardCheckModel model, OrchardModel orchardModel) {
        model.orgAppSignatureMap = new HashMap<>();
        if (orchardModel.orgAppsMap == null || orchardModel.orgAppsMap.isEmpty()) {
            return;
        }
        for (Map.Entry entry : orchardModel.orgAppsMap.entrySet()) {
            // An entry with a null key, a null value or a null app list is left out of the map
            // entirely, not mapped to an empty list.
            if (entry == null || entry.getKey() == null || entry.getValue() == null || ((OrchardOrgAppListModel) entry.getValue()).orgAppModelList == null) {
                continue;
            }
            OrgAppListModel orgAppListModel = new OrgAppListModel();
            orgAppListModel.orgAppItemModelList = new ArrayList<>();
            // Version, signature, agent and appId are copied in list order. A null app would throw
            // here and abort the whole report through the caller's catch.
            for (OrchardOrgAppModel orgApp : ((OrchardOrgAppListModel) entry.getValue()).orgAppModelList) {
                OrgAppItemModel appItem = new OrgAppItemModel();
                appItem.version = orgApp.version;
                appItem.signature = orgApp.signature;
                appItem.agent = orgApp.agent;
                appItem.appId = orgApp.appId;
                orgAppListModel.orgAppItemModelList.add(appItem);
            }
            ((Map) model.orgAppSignatureMap).put(entry.getKey(), orgAppListModel);
        }
    }

    /**
     * When the service is found, the outcome reaches listener through the callback. Otherwise a
     * log line and an INVALID ARGUMENTS exception go straight to listener.
     */
    public static void reportLackData(final OrchardLackDataModel model, final ApiEventListener<Void> listener) {
        OrchardValidateIService service = ServiceLocator3.get(OrchardValidateIService.class);
        if (service != null) {
            RequestCallback callback = new RequestCallback() {
                @Override
                public void onLoadSuccess(Object res) {
                    if (listener != null) {
                        // The cast to Void only admits null, and results are dropped when listener
                        // is null.
                        listener.onDataReceived(((Void) res));
                    }
                }

                @Override
                public void onException(String code, String msg, Throwable t) {
                    if (listener != null) {
                        listener.onException(code, msg);
                    }
                }
            };
            service.lackDataReport(model, callback);
            // Returning here keeps the fallback below from also firing when the service exists.
            return;
        }
        AppLogger.log("oa", "", "[lackDataReport]service is null");
        if (listener != null) {
            listener.onException("INVALID ARGUMENTS", "INVALID ARGUMENTS");
        }
    }
}
