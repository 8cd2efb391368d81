/*
 * Runs when the floating-button query fails: it reads the button info that
 * EduFloatingButtonSaveTask stored under "floating_button_" plus the conversation id, puts it on
 * the owning plugin and reports through the callback whether it is usable. A missing or
 * wrong-typed entry reports false.
 */
package unnamed;

import com.alibaba.android.dingtalkim.plugin.impl.education.rpc.model.FloatingBtnVOObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

final class EduFloatingButtonLoadTask implements Runnable {
    final EduFloatingButtonPlugin owner;
    final String key;
    final Callback callback;

    EduFloatingButtonLoadTask(EduFloatingButtonPlugin owner, String key, Callback callback){
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object obj = FloatingButtonCache.getInstance().get(StringUtils2.join(new String[]{"floating_button_", key}));
        if (obj instanceof FloatingBtnVOObject) {
            // The field is set before validation, so show() can draw from this cached value.
            owner.floatingButtonInfo = (FloatingBtnVOObject) obj;
            CallbackUtils.onSuccess(callback, EduFloatingButtonPlugin.isValidButton(owner.floatingButtonInfo));
        } else {
            Logger4.log("EduChatFloatingButton", "updateByLocal failed:",obj == null?"obj null":"obj not null");
            CallbackUtils.onSuccess(callback, false);
        }
    }
}
