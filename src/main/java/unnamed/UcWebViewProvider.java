/*
 * Supplies the web view core library path from a fresh V8 delegate, the same source the setup
 * provider uses.
 */
package unnamed;

import com.alibaba.lightapp.runtime.ariver.engine.common.v8.TheOneV8Delegate;
import com.alipay.mobile.nebulauc.provider.H5UCProviderImpl;

public final class UcWebViewProvider extends H5UCProviderImpl {

    @Override
    public String getWebViewCoreSoPath() {
        return new TheOneV8Delegate().getWebViewCoreSoPath();
    }
}
