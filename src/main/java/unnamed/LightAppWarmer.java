package unnamed;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/** Starts the web runtime ahead of the mini-app work that a sync brings (once; later calls do nothing). */
public final class LightAppWarmer {
    private LightAppWarmer() {
    }

    public static void warmUp() {
        LightAppRuntimeReverseInterface.getInterfaceImpl().checkInit();
    }
}
