/*
 * Thin wrappers that write Flutter container logs to AppLogger. logTagged and logDebug use the
 * DTFlutter category and tag, while logApiError uses flutter_api with the caller's tag. logTagged
 * puts "tag: <tag> ,detail: " before the joined arguments, and logApiError puts a single space
 * before them.
 */
package unnamed;

import com.alibaba.doraemon.utils.CommonUtils;

public final class FlutterLog {

    /**
     * Flutter容器框架的日志
     *
     * @param tag 标记
     * @param objects 内容
     */
    public static void logTagged(final String tag, Object... objects) {
        StringBuilder logStrBuilder = new StringBuilder();
        logStrBuilder.append("tag: ").append(tag).append(" ").append(",detail").append(": ").append(CommonUtils.getAppendString(
                objects));
        AppLogger.log("DTFlutter", "DTFlutter", logStrBuilder.toString());
    }

    /**
     * Flutter API转发的日志
     *
     * @param tag 标记
     * @param objects 内容
     */
    public static void logApiError(String tag, Object... objects) {
        AppLogger.log("flutter_api", tag, " ".concat(String.valueOf(CommonUtils.getAppendString(
                objects))));
    }

    public static void logDebug(String msg){
        AppLogger.log("DTFlutter", "DTFlutter", msg);
    }
}
