/*
 * Configures and starts blank-screen monitoring in the main process, after the task named
 * "APMInitTask". execute feeds login state and remote flags into BlankConfig and hooks a health
 * warner that turns type-62 alarms into error reports. It then installs a page-name fetcher and
 * applies an optional global interval, sample percent and per-page intervals. It starts
 * BlankStatistics only at the very end, so every setting is in place before monitoring begins.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.Health;
import com.alibaba.doraemon.health.HealthWarner;
import com.alibaba.doraemon.impl.health.Statistics.blank.BlankConfig;
import com.alibaba.doraemon.impl.health.Statistics.blank.BlankStatistics;
import com.alibaba.doraemon.impl.health.Statistics.blank.IPageNameFetcher;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.selrovel.protocol.media.MediaIdManager;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlankMonitorInitTask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "BlankMonitorInitTask";
    }

    /**
     * This name must match the string ApmInitTask.getName returns and the key CreateProjectTask
     * registers that task under.
     */
    @Override
    public List<String> dependencyOn() {
        return listOfNonNull("APMInitTask");
    }

    @Override
    public final List<Process> loadProcesses() {
        return listOfNonNull(com.alibaba.dingtalk.startup.process.Process.MAIN);
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        BlankConfig.updateLoginStatus(LaunchUtils.isCurrentUserValid());
        boolean enable = GaeaConfigInterface.getInstance().getModuleBoolean(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                "key_blank_alarm_enable_android",
                false, true);
        //不考虑默认开启
        BlankConfig.enableAlarm(enable);
        Health health = (Health)Doraemon.getArtifact("HEALTH");
        health.addHealthWarner(new HealthWarner() {
            @Override
            public void warn(int i, Object... objects) {
            }

            // Only type 62 is handled; other types and every warn call are ignored. The incoming
            // data is copied, and a screenshot media id is converted to an HTTP URL under
            // "screenshotUrl". If the conversion fails, the rest of the copied entries are kept,
            // and a null data map yields a report with empty extras.
            @Override
            public void robotAlarm(int type, Map<String, String> data) {
                //白屏监控报警时机
                if (62 == type) {
                    Map<String, String> params = new HashMap<String, String>();
                    if (data != null) {
                        params.putAll(data);
                        try {
                            String mediaId = data.get("screenshotMediaId");
                            if (!TextUtils.isEmpty(mediaId)) {
                                params.put("screenshotUrl", MediaIdManager.transferToHttpUrl(mediaId));
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // Each report uses the fixed name "page_blank" and type "blank", with the
                    // copied map as extras.
                    ErrorReport errorReport = new ErrorReport("page_blank", 2021080621);
                    errorReport.extras = params;
                    errorReport.type = ErrorReport.Type.of("blank");
                    MainModuleInterface.getInstance().reportError(errorReport,
                            SafeUtils.decrypt("+L5uAM7kGWtt4w/eDwEirIJjmPgFkVfWD1WB60h9VwyscACfQP2Qyrds2URwwmFv3NbhQIwbUqNo\nl7QBctOeE7IZnw19e7vHcSP/CxcBHrkKFtSwgNNbPuxY9aoBjb5Tae7yaWWkdQIq1Mv2k9QZSQJi\nxsnKLElYdRLrydGLzvreVcjJQVTyRiXhcOOkziQQ\n")
                            , 1);
                }
            }
        });

        // A page name is the object's class name, or "unknown" for null.
        BlankConfig.setPageNameFetcher(new IPageNameFetcher() {
            @Override
            public String getPageName(Object o) {
                if (null == o) {
                    return "unknown";
                }
                return o.getClass().getName();
            }

            // For web pages, the detail name is the protocol, host and path of the page URL, so
            // query, fragment and port are dropped. With no URL, or one that URL cannot parse, it
            // falls back to the class name.
            @Override
            public String getDetailPageName(Object o) {
                if (null == o) {
                    return "unknown";
                }
                String url = LightAppRuntimeReverseInterface.getInterfaceImpl()
                        .getWebUrlFromActivityOrFragment(o);
                if (TextUtils.isEmpty(url)) {
                    return o.getClass().getName();
                }
                try {
                    URL u = new URL(url);
                    return u.getProtocol() + "://" + u.getHost() + u.getPath();
                } catch (Throwable t) {
                    return o.getClass().getName();
                }
            }
        });

        //间隔下发
        long interval = NumberUtils.parseLong(GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(),
                com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                "key_default_blank_interval_android",
                ""), 0);
        // Only a positive interval replaces the default; a value that parses to 0 or less leaves
        // it unchanged.
        if (interval > 0) {
            BlankConfig.updateBlankDefaultInterval(interval);
        }

        //百分比下发
        float percent = 0;
        String percentStr = GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(),
                com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                "key_default_blank_percent_android",
                "");
        // An absent or non-numeric flag makes the parse throw. The throw is caught and percent
        // stays 0, which the check below skips.
        try {
            percent = Float.parseFloat(percentStr);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (percent > 0) {
            BlankConfig.updateBlankPercent(percent);
        }

        //页面间隔下发 格式 page : interval
        Map<String, Long> pageBlankIntervals = new HashMap<String, Long>();
        JSONObject json = FastJsonUtils.parseObject(GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(),
                com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                "key_page_blank_interval_android",
                ""));
        // The flag is a JSON object mapping page name to interval, and only string values are
        // taken. {"PageA":"3000"} gives 3000 for PageA, while {"PageA":3000} is skipped because
        // its value is a number, not a String.
        if (json != null) {
            for (String page : json.keySet()) {
                Object o = json.get(page);
                if (o instanceof String) {
                    long intv = NumberUtils.parseLong((String) o, 0);
                    pageBlankIntervals.put(page, intv);
                }
            }
        }

        // Entries with an empty page name, a null value or an interval that is not positive are
        // skipped, so only usable intervals reach BlankConfig.
        for (Map.Entry<String, Long> map : pageBlankIntervals.entrySet()) {
            if (null == map
                    || TextUtils.isEmpty(map.getKey())
                    || null == map.getValue()) {
                continue;
            }
            long interv = NumberUtils.valueOf(map.getValue(), 0);
            if (interv > 0) {
                BlankConfig.updateBlankInterval(map.getKey(), interv);
            }
        }
        // start 白屏监控.
        BlankStatistics.getInstance().doStart();
    }
}
