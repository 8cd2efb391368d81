/*
 * Joins any number of values into one string and writes it to AppLogger under the live tag. No
 * arguments logs nothing. A single argument is logged as String.valueOf, so null becomes "null".
 * Several arguments are concatenated with no separator, e.g. ("error=", 5) logs error=5.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

/**
 * 日志工具
 */
public final class LogUtils2 {

    public static void log(Object... args) {
        if (args.length != 0) {
            String log;
            if (args.length == 1) {
                log = String.valueOf(args[0]);
            } else {
                DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                int count = args.length;

                for(int i = 0; i < count; ++i) {
                    Object arg = args[i];
                    sb.append(String.valueOf(arg));
                }

                log = sb.toString();
            }

            // the running mode is queried, but every mode logs the same way
            Doraemon.getRunningMode();
            AppLogger.log("live", (String)null, log);

        }
    }
}
