/*
 * Records performance and success-rate metrics for the module "oa". The static initializer
 * registers the "fetchOAData" and "saveOAData" monitor points, each with an org_size dimension and
 * c_v and file_size measures, before any commit can reach them. recordFetch and recordSave then
 * commit their timing together with the size of the current user's stored data file, and write a
 * log line. The success methods report rate successes or failures to the Statistics artifact, and
 * commitCount adds a count event; all of these skip silently when that artifact is absent.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.io.File;

public final class OaMonitor {

    static {
		//注册监控点类型
        registerMonitorPoint("fetchOAData");
		registerMonitorPoint("saveOAData");
    }

    public static void recordFetch(int orgSize, long costTime) {
        commitMonitorPoint("fetchOAData", orgSize, costTime);
    }

    public static void recordSave(int orgSize, long costTime) {
        commitMonitorPoint("saveOAData", orgSize, costTime);
    }

    /**
     * Save and fetch failures carry the fixed code "-1" and an empty message, while data and
     * report failures pass the caller's code.
     */
    public static void recordSaveSuccess(boolean succ) {
        commitRate("saveSucRate", succ, "-1", "");
    }

    public static void recordFetchSuccess(boolean succ) {
        commitRate("fetchSucRate", succ, "-1", "");
    }

    public static void recordDataSuccess(boolean succ, String code) {
        commitRate("getDataSucRate", succ, code, "");
    }

    public static void recordReportSuccess(boolean succ, String code) {
        commitRate("reportSucRate", succ, code, "");
    }

    /**
     * Adds 1.0 to the count event named by arg under module "oa".
     */
    public static void commitCount(String arg) {
        Statistics statistics = ((Statistics) Doraemon.getArtifact("STATISTICS"));
        if (statistics != null) {
            statistics.commitCountEvent("oa", arg, 1.0D);
        }
    }

    /**
     * The file size is read at commit time, so it reflects the file after the measured operation;
     * org_size goes out as a string dimension, while costTime and the size in KB are numeric
     * measures.
     */
    private static void commitMonitorPoint(String monitorType, int org_size, long costTime) {
        int fsize = getOaDataFileSize();
        final DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("org_size", String.valueOf(org_size));
        final MeasureValueSet valueSet = MeasureValueSet.create();
        valueSet.setValue("c_v", costTime);
        valueSet.setValue("file_size", fsize);
        TrackerManager.getInstance().commit("oa", monitorType, dimensionValueSet, valueSet);
		
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
		stringBuilder.append("[Statistics]MonitorPoint:").append(monitorType);
		stringBuilder.append(", orgSize:").append(org_size);
		stringBuilder.append(", costTime:").append(costTime);
		stringBuilder.append(", fileSize:").append(fsize);
		AppLogger.log("oa", "", stringBuilder.toString());
    }

    private static void registerMonitorPoint(String monitorType) {
        final DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("org_size");
        final MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("c_v");
        measureSet.addMeasure("file_size");
        TrackerManager.getInstance().register("oa", monitorType, dimensionSet, measureSet);
    }

    /**
     * custom becomes the error message on failure and is ignored on success.
     */
    private static void commitRate(String rateType, boolean success, String code, String custom) {
        if (success) {
            commitRateSuccess(rateType);
        } else {
            commitRateFail(rateType, code, custom);
        }
    }

    private static void commitRateSuccess(String rateType) {
        Statistics statistics = ((Statistics) Doraemon.getArtifact("STATISTICS"));
        if (statistics != null) {
            statistics.commitRateSuccess("oa", rateType);
        }
    }

    private static void commitRateFail(String rateType, String errorCode, String errorMsg) {
        Statistics statistics = ((Statistics) Doraemon.getArtifact("STATISTICS"));
        if (statistics != null) {
            statistics.commitRateFail("oa", rateType, errorCode, errorMsg);
        }
    }

    /**
     * Walks filesDir/file_pref2/<current uid>/oa_data_file_preference_key one level at a time and
     * returns false as soon as a level is missing.
     */
    public static boolean hasOaDataFile() {
        File filesDir = AppContextHolder3.getInstance().getContext().getFilesDir();
        File oaFile = new File(filesDir, "file_pref2");
        if (!oaFile.exists()) {
            return false;
        }
        long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
        File uidFolder = new File(oaFile, String.valueOf(currentUid));
        if (!uidFolder.exists()) {
            return false;
        }
        File dataFile = new File(uidFolder, "oa_data_file_preference_key");
        if (dataFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same path as hasOaDataFile and returns whole kilobytes by integer division, so a
     * 5000-byte file gives 4; a file under 1024 bytes or a missing file gives 0.
     */
    private static int getOaDataFileSize() {
        File filesDir = AppContextHolder3.getInstance().getContext().getFilesDir();
        File oaFile = new File(filesDir, "file_pref2");
        if (!oaFile.exists()) {
            return 0;
        }
        long currentUid = AppContextHolder3.getInstance().account.getCurrentUid();
        File uidFolder = new File(oaFile, String.valueOf(currentUid));
        if (!uidFolder.exists()) {
            return 0;
        }
        File file = new File(uidFolder, "oa_data_file_preference_key");
        if (file.exists()) {
            return (int) (file.length() / 1024);
        }
        return 0;
    }
}
