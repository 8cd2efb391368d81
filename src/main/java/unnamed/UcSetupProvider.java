/*
 * Kernel setup provider that gives the SDK the core library path from the V8 delegate. It answers
 * init by blocking until the kernel initializer signals or times out, then reporting the recorded
 * result through the callback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.lightapp.runtime.ariver.engine.common.v8.TheOneV8Delegate;
import com.alipay.mobile.nebulauc.impl.UCWebView;
import com.alipay.mobile.nebulauc.provider.UcSdkSetupProvider;

public final class UcSetupProvider implements UcSdkSetupProvider {

    @Override
    public String getCoreZipFilePath(Context context) {
        return new TheOneV8Delegate().getWebViewCoreSoPath();
    }

    @Override
    public boolean init(boolean async, Bundle bundle,
                        UcSdkSetupCallback callback) {
        // This blocks the calling thread for up to 60 seconds even when async is true; a timeout
        // with no recorded success reports failure, and the method always returns true.
        UcKernelInitializer.awaitReady();
        if (UcKernelInitializer.isInitSuccess()) {
            callback.onSuccess("uc kernel init success");
        }
        else {
            callback.onFailed(new Throwable("uc kernel init fail"),
                              "uc kernel init fail");
        }
        return true;
    }

    @Override
    public void onWebViewCreateException(Throwable throwable) {

    }

    @Override
    public void onCoreInited() {
    }

    @Override
    public void onWebViewInit(Context ctx, UCWebView webView) {
    }

    @Override
    public void onWebViewCreated(Context ctx, UCWebView webView) {
    }

}
