/*
 * Stores a queried floating-button info in FloatingButtonCache under "floating_button_" plus the
 * conversation id, the key EduFloatingButtonLoadTask reads back. A null info removes that entry
 * instead.
 */
package unnamed;

import com.alibaba.android.dingtalkim.plugin.impl.education.rpc.model.FloatingBtnVOObject;

final class EduFloatingButtonSaveTask implements Runnable {
    final EduFloatingButtonPlugin owner;
    final FloatingBtnVOObject info;
    final String key;

    EduFloatingButtonSaveTask(EduFloatingButtonPlugin owner, FloatingBtnVOObject info, String key){
        this.owner = owner;
        this.info = info;
        this.key = key;
    }

    @Override
    public void run() {
        if (info == null) {
            FloatingButtonCache.getInstance().remove(StringUtils2.join(new String[]{"floating_button_", key}));
            return;
        }
        FloatingButtonCache.getInstance().put(StringUtils2.join(new String[]{"floating_button_", key}), info);
    }
}
