/*
 * Marks the privacy notice as shown and agreed for the location, map and search components of the
 * map SDK during launch in the main process. execute calls the three init methods in turn. Each
 * one has its own catch, so one component failing does not stop the rest.
 */
package unnamed;

import android.content.Context;

import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.List;

public class AMapPrivacyTask extends TimedLaunchTask {

    @Override
    public String getName() {
        return "AMapPrivacyTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(com.alibaba.dingtalk.startup.process.Process.MAIN);
    }

    /**
     * The order is location, then map, then search. The steps are independent, and nothing is
     * returned or shared between them.
     */
    @Override
    public final void execute(LaunchContext launchContext) {
        Context context = launchContext.context;
        initLocationPrivacy(context);
        initMapPrivacy(context);
        initPoiPrivacy(context);
    }

    /**
     * For each component, show is recorded before agree. Any Throwable is caught and logged with
     * its stack message under the "launch" tag, including a linkage error from a class that cannot
     * be loaded.
     */
    private void initPoiPrivacy(Context context) {
        try {
            com.amap.api.services.core.ServiceSettings.updatePrivacyShow(context, true, true);
            com.amap.api.services.core.ServiceSettings.updatePrivacyAgree(context, true);
        } catch (Throwable e) {
            AppLogger.log("launch", "AMapPrivacyTask", CommonUtils.getAppendString("search update privacy err=", CommonUtils.getStackMsg(e)));
        }
    }

    private void initMapPrivacy(Context context) {
        try {
            com.amap.api.maps.MapsInitializer.updatePrivacyShow(context, true, true);
            com.amap.api.maps.MapsInitializer.updatePrivacyAgree(context, true);
        } catch (Throwable e) {
            AppLogger.log("launch", "AMapPrivacyTask", CommonUtils.getAppendString("map update privacy err=", CommonUtils.getStackMsg(e)));
        }
    }

    private void initLocationPrivacy(Context context) {
        try {
            com.amap.api.location.AMapLocationClient.updatePrivacyShow(context, true, true);
            com.amap.api.location.AMapLocationClient.updatePrivacyAgree(context, true);

        } catch (Throwable e) {
            AppLogger.log("launch", "AMapPrivacyTask", CommonUtils.getAppendString("location update privacy err=", CommonUtils.getStackMsg(e)));
        }
    }
}
