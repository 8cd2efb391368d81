package unnamed;

import android.app.Activity;

import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

/**
 * Where the call record screen leads: a call over the business line, and the external contact's pages.
 */
public class RecordNavigator {
    public static void callBizNumber(Activity activity, String number, TelBizNumInfo bizNumInfo) {
        TelConfInterface.getInstance().callBizNumberById(activity, number, bizNumInfo);
    }

    /** The visit record page of the org's external contacts is in no file; the request is logged. */
    public static void openVisitRecord(Activity activity, ConfRecordItem item) {
        AppLogger.log("tele_conf", "RecordNavigator", "visit record of " + item.targetUids);
    }

    /** The page that adds an external contact is in no file; the request is logged. */
    public static void openAddExternalContact(Activity activity, long orgId, String phone, String name) {
        AppLogger.log("tele_conf", "RecordNavigator", "add external contact " + name + " to org " + orgId);
    }
}
