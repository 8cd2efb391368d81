/*
 * Sets Speaker as the default page layout once, tracked by a stored preference flag. On start, it
 * saves Speaker and sets the flag if the session flag check passes, the flag is unset, the
 * conference is not a classroom and it is a normal conference.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode
import kotlin.jvm.JvmStatic

class PageLayoutDefaultBehavior : ConfBehavior() {

    companion object {
        private const val SET_PAGE_LAYOUT_DEFAULT = "set_page_layout_default"

        /**
         * Delegates directly and does not include the isNormalConf check that onStart adds.
         */
        @JvmStatic fun isDefaultLayoutApplicable(session: IConfSession): Boolean =
            shouldSetDefaultLayout(session)
        /**
         * 是否设置默认的页面为讲者布局
         * 非课堂，设置过一次以后就不再设置
         * @param confSession 会议session
         */
        @JvmStatic fun shouldSetDefaultLayout(confSession: IConfSession): Boolean {
            return GrayUtils2.isSessionFlagOne(confSession) && !PreferenceUtils.getBoolean(SET_PAGE_LAYOUT_DEFAULT, false) && !ClassroomScene.isClassroom(confSession)
        }
    }

    override fun onStart() {
        super.onStart()
        if (shouldSetDefaultLayout(getConfSession()) && ConfTypeUtils.isNormalConf(getConfSession())) {
            (SettingManager.getSetting(getConfSession(), TeleSettingKey.PageLayoutMode) as? LayoutModeSetting)?.save(LayoutMode.Speaker)
            PreferenceUtils.putBoolean(SET_PAGE_LAYOUT_DEFAULT, true)
        }
    }
}
