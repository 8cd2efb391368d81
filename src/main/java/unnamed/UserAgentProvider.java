/*
 * Supplies user-agent parts: a fixed product name, and the app's version name, read from the app
 * context, as the product token.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alipay.mobile.nebula.provider.H5AliAppUaProvider;

/**
 * nebula ua provider
 */
public final class UserAgentProvider
    implements H5AliAppUaProvider {

    @Override
    public String getProductToken() {
        return ActivityUtils.getVersionName(Doraemon.getContext());
    }

    @Override
    public String getProductName() {
        return "DINGTALK";
    }
}
