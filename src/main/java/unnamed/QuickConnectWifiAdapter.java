package unnamed;

import com.alibaba.android.dingtalk.alphabase.callback.IQuickConnectWifi;

/**
 * 无忧接触流程。
 *
 */
public abstract class QuickConnectWifiAdapter implements IQuickConnectWifi {

    /**
     * 正在扫描热点
     *
     * @param ssid 热点名称
     */
    @Override
    public void onScanning(String ssid) {
    }

    /**
     * 扫描到热点后正在进行连接。
     */
    @Override
    public void onConnecting(String ssid) {
    }

    /**
     * 连接热点成功，在此回调。
     *
     * @param ssid 热点名称
     */
    @Override
    public void onConnectSuccess(String ssid) {
    }

    /**
     * 无忧接触流程中连接出错。
     */
    @Override
    public void onConnectError(String ssid, ErrorCode errCode,
                               ErrorMessage errMessage) {

    }


}
