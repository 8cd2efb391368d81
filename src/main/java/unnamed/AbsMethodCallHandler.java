/*
 * Base for Flutter method-channel handlers: each subclass names a channel and supplies a listener,
 * and the static helpers read call arguments and answer through MethodChannel.Result. Success and
 * failure both go back through result.success as a JSON envelope with success, data and errorCode.
 * The Dart side tells them apart by the success field, 1 or 0, rather than by a platform error.
 * Every helper catches its own exceptions and only logs them.
 */
package unnamed;

import com.alibaba.dingtalk.flutterimpl.channel.MethodCallListener;

import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

/**
 * <pre>
 *  Flutter跟Native通信的抽象封装，
 *  作用：抽象并包装根据客户端的标准定制化的通信协议
 * </pre>
 */

public abstract class AbsMethodCallHandler {
    /**
     * channel的名字，用作 Flutter 跟 Native 标识 channel 的一个唯一标识
     */
    public abstract String getChannelName();

    /**
     * 返回相应 channel 的处理逻辑
     */
    public abstract MethodCallListener createCallListener();


    /**
     * 取出Flutter传递过来的入参
     */
    public static <T> T getArgument(FlutterMethodCall methodCall, String key) {
        try {
            // Any exception from the lookup is logged and turned into null, so callers must
            // null-check the returned value.
            return methodCall.get(key);
        } catch (Exception e) {
            FlutterLog.logApiError(AbsMethodCallHandler.class.getSimpleName(), "argument err=", e.getMessage());
        }
        return null;
    }

    /**
     * 返回Flutter方法成功回调数据
     */
    public static void sendSuccess(MethodChannel.Result result, JSONObject data) {
        FlutterLog.logApiError(AbsMethodCallHandler.class.getSimpleName(), "success result=", data);
        try {
            // A null data argument still gives a reply, with success 1 and errorCode 0.
            result.success(buildResultJson(1, data, 0));
        } catch (Exception e) {
            FlutterLog.logApiError(AbsMethodCallHandler.class.getSimpleName(), "success err=", e.getMessage());
        }
    }

    /**
     * 返回Flutter方法失败回调数据
     */
    public static void sendFailure(MethodChannel.Result result, int errorCode) {
        String errorMsg = null;
        FlutterLog.logApiError(AbsMethodCallHandler.class.getSimpleName(), "fail errorCode=", errorCode, ", errorMsg=",
                errorMsg);
        try {
            // Failure is still delivered through result.success, with success 0, no data and the
            // given code; for example, DefaultErrorChannelHandler sends errorCode 3.
            result.success(buildResultJson(0, null, errorCode));
        } catch (Exception e) {
            FlutterLog.logApiError(AbsMethodCallHandler.class.getSimpleName(), "fail err=", e.getMessage());
        }
    }

    /**
     * 构建返回给Flutter的返回信息
     */
    private static JSONObject buildResultJson(int success, JSONObject data, int errorCode) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("success", success);
            resultObj.put("data", data);
            resultObj.put("errorCode", errorCode);
            // With org.json, putting a null value removes the name, so errorMessage never appears
            // in the envelope and data is absent whenever null was passed in.
            resultObj.put("errorMessage", null);
        } catch (Exception e) {
            FlutterLog.logApiError(AbsMethodCallHandler.class.getSimpleName(), "buildResultJson err=", e.getMessage());
        }
        return resultObj;
    }
}
