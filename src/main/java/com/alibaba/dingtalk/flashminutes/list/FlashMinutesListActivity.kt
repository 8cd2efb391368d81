/*
 * Flash minutes list screen: it sets the layout and title and reports its page name and SPM code
 * through the base activity's overrides. It fills the fragment container with the portal fragment
 * when the new offline page is supported, and otherwise with the work-platform list fragment.
 */
package com.alibaba.dingtalk.flashminutes.list

import android.os.Bundle

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.dingtalk.flashminutes.list.h5.platform.FlashMinutesWorkPlatformListFragment
import com.alibaba.dingtalk.flashminutes.list.local.portal.FlashMinutesPortalFragment

import unnamed.AppResources11
import unnamed.FlashMinutesSettings

class FlashMinutesListActivity: DingtalkBaseActivity() {

    companion object {
        const val PAGE_NAME = "FlashMinutes_List"
        const val PAGE_SPM = "a21hs.b2131800"
    }

    override fun getPageName(): String {
        return PAGE_NAME
    }

    override fun getPageSpmCnt(): String {
        return PAGE_SPM
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResources11.LayoutIds.activity_flash_minutes_list)
        setTitle(getString(AppResources11.StringIds.dt_flash_minutes_title))

        val fragment = if (FlashMinutesSettings.isSupportNewOfflinePage()) {
            FlashMinutesPortalFragment()
        } else {
            FlashMinutesWorkPlatformListFragment()
        }
        // replace removes any fragment already in the container. commitAllowingStateLoss lets the
        // commit run even after state is saved, at the risk that the transaction is not restored.
        supportFragmentManager.beginTransaction().replace(AppResources11.IdRes.fragment_container, fragment)
                .commitAllowingStateLoss()
    }
}
