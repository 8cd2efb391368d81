package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.wallet.paycode.manager.controller.ICodeController;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

/**
 * Opens a code: only with the person's payment account linked and authorized (else it answers
 * false); the code opened is kept as opened by default, and its codes are loaded ahead when asked.
 */
public class CodeControllerImpl implements ICodeController {
    @Override
    public void openCode(Activity activity, CommonCodeObject codeObject, boolean preloadCode, Callback<Boolean> callback) {
        if (codeObject == null) {
            CallbackUtils.onException(callback, "", "param is null");
            return;
        }
        PayCodeManager manager = PayCodeManager.getInstance();
        if (!manager.authorizeAlipay()) {
            PayCodeLogger.log("CodeController", "not authorized, code not opened:", codeObject.id);
            CallbackUtils.onSuccess(callback, false);
            return;
        }
        PayCodeManager.saveCode(codeObject, true);
        if (preloadCode) {
            manager.startPreload();
        }
        CallbackUtils.onSuccess(callback, true);
    }
}
