/*
 * Intercepts any conversation that ConversationUtils reports as frozen, showing a warning toast
 * unless the call asks to hide it; other conversations pass through.
 */
package unnamed

import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.plugin.ConvInterceptParam

class ConversationFreezeInterceptor : ConversationInterceptPlugin() {
    /**
     * 是否拦截
     *
     * @return 返回true表示要拦截，false表示不拦截
     */
    override fun intercept(conversation: Conversation?, param: ConvInterceptParam?): Boolean {
        // 会话被冻结时拦截，并按需弹toast提示
        if (ConversationUtils.isFrozen(conversation)) {
            // A null param counts as not shielding, so the toast is still shown.
            if (param == null || !param.isShieldFrozenToast()) {
                DtToastTool.showWarning(ResourceUtils4.getString(AppResources5.StringRes.dt_im_conversation_freeze_tips), 0)
            }
            return true
        }
        return false
    }
}
