package unnamed;

import com.alibaba.android.dingtalk.wallet.paycode.datasource.personal.PersonalBadgeDataManager;
import com.alibaba.android.dingtalk.wallet.paycode.manager.codepreload.ICodePreLoader;

/** Loads the person's code list ahead; one load at a time. */
public class CodePreLoaderImpl implements ICodePreLoader {
    private volatile boolean preloading;

    @Override
    public boolean isPreloading() {
        return preloading;
    }

    @Override
    public void preload() {
        if (preloading) {
            return;
        }
        preloading = true;
        PersonalBadgeDataManager.SingletonHolder.INSTANCE.requestCodeList(true, true, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(Object result) {
                preloading = false;
            }

            @Override
            public void onException(String code, String reason) {
                PayCodeLogger.log("CodePreLoader", "preload exception, code:", code, ", reason:", reason);
                preloading = false;
            }
        });
    }

    @Override
    public void stopPreload() {
        preloading = false;
    }
}
