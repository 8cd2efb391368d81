/*
 * Handles the update-config channel. A globalConf object replaces the page-config cache through
 * the parser AppSettingHandler uses, the call is answered with a success envelope that has no
 * data, and a local broadcast reports that page configs changed.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.dingtalk.flutterimpl.channel.MethodCallListener;

import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

public final class UpdateConfigHandler extends AbsMethodCallHandler {
    @Override
    public MethodCallListener createCallListener() {
        return new MethodCallListener() {
            @Override
            public void onMethodCall(FlutterMethodCall call, MethodChannel.Result result) {
                // 缓存页面精简配置信息
                JSONObject globalConfigs = getArgument(call, "globalConf");
                if (globalConfigs != null) {
                    PageConfigCache.setPageConfigs(AppSettingHandler.parsePageConfigs(globalConfigs));
                }
                // 发送成功回调
                sendSuccess(result, null);
                // 发送页面配置发生变化广播
                Intent intent = new Intent();
                intent.setAction("key_action_flutter_page_config_change");
                // The broadcast goes out after the reply, even when no globalConf arrived and the
                // cache was left untouched. It uses LocalBroadcastManager, so only receivers
                // inside this app process get it.
                LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(intent);
            }
        };
    }

    @Override
    public String getChannelName() {
        return "channel_update_config";
    }
}
