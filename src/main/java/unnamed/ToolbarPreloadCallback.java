/*
 * Logs the outcome of a preload request under one tag: success writes a fixed message, and failure
 * writes the error code and reason.
 */
package unnamed;

public final class ToolbarPreloadCallback extends ApiCallback2 {
    public ToolbarPreloadCallback() {
    }

    @Override
    public final void onSuccess(Object result) {
        ImLogger.log("ToolbarPreloadUtils", "preload success");
    }

    @Override
    public final void onException(String errorCode, String reason) {
        ImLogger.log("ToolbarPreloadUtils", "preload exception, code:", errorCode, ", reason:", reason);
    }
}
