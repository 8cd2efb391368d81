package unnamed;

import com.alibaba.android.dingtalk.alphabase.callback.IDiscovery;

/**
 * 发现热点状态。
 */
public abstract class DiscoveryAdapter implements IDiscovery {


    /**
     * 扫描到热点。
     */
    @Override
    public void onSuccess() {
    }

    /**
     * 发现热点失败了。
     *
     * @param errCode    错误码
     * @param errMessage 错误信息
     */
    @Override
    public void onFail(String errCode, String errMessage){


    }

}
