/*
 * Passes report parameters to a mini app over the runtime's "security" channel. Constructing an
 * instance subscribes a handler to the "reportParams" event. unsubscribe3 removes that handler
 * once and clears the field, so repeat calls do nothing. publishAndOpenReport publishes the JSON
 * on the same event and then opens the report page through a scheme URL.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

/**
 * 通过security通道向报表小程序传递参数，并打开报表页面
 */
public final class ReportParamsChannel {
    private IUniSubscriber subscriber;

    /**
     * 订阅reportParams事件
     */
    public ReportParamsChannel() {

        if (subscriber == null) {
            subscriber = new IUniSubscriber() {
                @Override
                public void handleEvent(String channelName, String eventName, boolean sticky, String timestamp, JSONObject data) {
                }
            };
            getSecurityChannel().subscribe("reportParams", true, subscriber);
        }
    }

    private static IUniqueChannel getSecurityChannel() {
        return LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("security");
    }

    /**
     * 取消订阅reportParams事件
     */
    public void unsubscribe3() {
        if (subscriber != null) {
            getSecurityChannel().unsubscribe("reportParams", subscriber);
            subscriber = null;
        }
    }


    public static void publishAndOpenReport(Activity activity, JSONObject jsonObject) {
        // Published before the page is launched, so the parameters are already on the channel when
        // it opens.
        getSecurityChannel().publish("reportParams", true, jsonObject);
        AtSelectionLauncher.launch((Context) activity, "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=YOUR_MINI_APP_ID&page=page%2Freport%2FreportIndex%2FreportIndex");
    }
}
