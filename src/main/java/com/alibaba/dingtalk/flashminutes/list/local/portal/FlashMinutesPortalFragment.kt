/*
 * Full-screen portal: it puts the work platform title fragment into title_container and shows a
 * one-time guide sheet. Its floating button starts a new offline recording after a conflict check.
 * The check object is created once and reused, and it gets a fresh callback on every tap.
 */
package com.alibaba.dingtalk.flashminutes.list.local.portal

import android.text.format.DateUtils
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface
import com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes.OfflineFlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.list.guide.FlashMinutesListGuideBottomContainerFragment
import com.alibaba.dingtalk.flashminutes.list.h5.platform.FlashMinutesWorkPlatformTitleFragment
import com.alibaba.dingtalk.flashminutes.offline.IFlashMinutesQueryRecord
import com.alibaba.doraemon.performance.DDStringBuilder
import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.Analytics
import unnamed.FlashMinutesLogger
import unnamed.OfflineFlashMinutesChecker
import unnamed.PreferenceUtils
import unnamed.R

class FlashMinutesPortalFragment : FlashMinutesPortalBaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.flash_minutes_portal_list_layout
    }

    override fun initViews() {
        super.initViews()
        // commitAllowingStateLoss lets the title fragment be placed even after the host state has
        // been saved.
        childFragmentManager.beginTransaction().replace(R.id.title_container, FlashMinutesWorkPlatformTitleFragment())
            .commitAllowingStateLoss()
        // 创建记录
        getFloatingButton()?.setOnClickListener {
            FlashMinutesLogger.log("FlashMinutesPortalBaseFragment", "create record")
            // Created on the first tap and kept for later taps.
            if (dataHelper == null) {
                dataHelper = OfflineFlashMinutesChecker()
            }

            // Replaced on every tap and set before checkRecordingConflict, which depends on it.
            dataHelper?.queryRecord =  object: IFlashMinutesQueryRecord{
                override fun notExist() {
                    FlashMinutesLogger.log("FlashMinutesPortalBaseFragment", "start record")
                    // The title joins the common title, the date without the year and the 24-hour
                    // time with underscores, e.g. "<title>_<date>_<hh:mm>".
                    val title: String = DDStringBuilder()
                        .append(getString(R.string.dt_flash_minutes_common_title))
                        .append("_")
                        .append(DateUtils.formatDateTime(context, ActivityUtils2.currentTime(), DateUtils.FORMAT_NO_YEAR))
                        .append("_")
                        .append(DateUtils.formatDateTime(context, ActivityUtils2.currentTime(), DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR))
                        .toString()
                    // The current user's uid is passed as bizOrder.
                    context?.let { FlashMinutesInterface.getInstance().navToFlashMinutesRecord(it, mutableMapOf("bizType" to OfflineFlashMinutesBizType.OfflineFlashMinutes.type.toString(), "bizOrder" to UserEngineInterface.getInterfaceImpl().getCurrentUid().toString(),  "title" to title)) }
                }
            }
                dataHelper?.checkRecordingConflict()
            //埋点
            Analytics.SpmPage.trackEvent("startRecord")

        }

        // Shown only while the preference is false; the flag is set right after show, so the guide
        // appears once. supportFragmentManager!! throws without an activity.
        if (!PreferenceUtils.getBoolean("pref_key_flash_minutes_guide", false)) {
            val guideFragment = FlashMinutesListGuideBottomContainerFragment()
            guideFragment.show(
                activity?.supportFragmentManager!!,
                "FlashMinutesListGuideBottomContainerFragment"
            )
            //保存引导提示状态
            PreferenceUtils.putBoolean(
                "pref_key_flash_minutes_guide", true
            )
        }
    }

    override fun isActive(): Boolean {
        return ActivityUtils2.isActivityAlive(activity)
    }
}
