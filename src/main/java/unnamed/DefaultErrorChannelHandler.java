/*
 * Fallback handler on default_error_channel_method: it ignores the call and its arguments and
 * always replies with the failure envelope carrying errorCode 3.
 */
package unnamed;

import com.alibaba.dingtalk.flutterimpl.channel.MethodCallListener;

import io.flutter.plugin.common.MethodChannel;

public final class DefaultErrorChannelHandler extends AbsMethodCallHandler {
    @Override
    public MethodCallListener createCallListener() {
        return new MethodCallListener() {

            @Override
            public void onMethodCall(FlutterMethodCall call, MethodChannel.Result result) {
                sendFailure(result, 3);
            }
        };
    }

    @Override
    public String getChannelName() {
        return "default_error_channel_method";
    }
}
