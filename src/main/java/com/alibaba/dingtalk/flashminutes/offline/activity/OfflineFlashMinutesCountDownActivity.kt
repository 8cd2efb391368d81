/*
 * Shows a countdown fragment, then switches to recording when a local broadcast with action
 * "com.flash.minutes.countdown.finish" arrives: the receiver removes the fragment, hides the
 * container and calls setUpContent. initRecordView must run before onDestroy, since it sets both
 * lateinit fields that the receiver and onDestroy read. Back presses are consumed only after the
 * countdown has ended. On destroy the activity unregisters the receiver, sends
 * STATUS_COUNTDOWN_STOP, and calls destroyAll when the feature switch is off.
 */
package com.alibaba.dingtalk.flashminutes.offline.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager.FloatWindowType
import com.alibaba.dingtalk.flashminutes.offline.fragment.content.OfflineFlashMinutesRecordCountDownFragment
import unnamed.FeatureSwitch
import unnamed.R
import unnamed.ServiceLocator2 as ServiceLocator

class OfflineFlashMinutesCountDownActivity : OfflineFlashMinutesBaseActivity() {
    /**
     * Created in initRecordView, and the receiver removes this same instance when the countdown
     * finishes.
     */
    private lateinit var countDownFragment: OfflineFlashMinutesRecordCountDownFragment
    private lateinit var receiver: CountDownReceiver

    inner class CountDownReceiver : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // commitAllowingStateLoss lets the removal go through even if the broadcast arrives
            // after state was saved, where commit would throw.
            supportFragmentManager.beginTransaction().remove(countDownFragment).commitAllowingStateLoss()
            countdownContainer?.visibility = View.GONE
            setUpContent()
        }
    }

    override fun initRecordView() {
        countDownFragment = OfflineFlashMinutesRecordCountDownFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.countdown_container, countDownFragment, "OfflineFlashMinutesRecordCountDownFragment")
            .commitAllowingStateLoss()
        val intentFilter = IntentFilter().apply {
            addAction("com.flash.minutes.countdown.finish")
        }
        receiver = CountDownReceiver()
        // LocalBroadcastManager delivers only in-process broadcasts, and onDestroy unregisters
        // this same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
    }

    override fun handleBackPressed(): Boolean {
        permissionRequested = false
        val root = countdownContainer
        // A GONE container means the countdown has finished; while it is visible, false is
        // returned so the back press is left to the caller.
        if (root != null && root.visibility == View.GONE) {
            if (FloatWindowUtil.needRequestPermission()) {
                // 没有悬浮窗权限，显示申请悬浮窗权限的提示dialog
                showFloatWindowPermissionDialog()
                return true
            }
            // The float window's Boolean result becomes the back-press result.
            return ServiceLocator.getOrCreateFloatWindowService().show(this, FloatWindowType.FlashMinutesRecord)
        }
        return false
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        ServiceLocator.run {
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_COUNTDOWN_STOP)
            // destroyAll runs only when the feature switch is off; the stop event is sent either
            // way.
            if (!FeatureSwitch.isEnabled()) {
                destroyAll()
            }
        }
        super.onDestroy()
    }

    companion object CountDownStarter {
        fun start(ctx: Context?, params: Map<String, String>?) {
            ctx?.let {
                val intent = Intent(ctx, OfflineFlashMinutesCountDownActivity::class.java)
                params?.let {
                    for (key in it.keys) {
                        intent.putExtra(key, it[key])
                    }
                }
                // NEW_TASK lets a non-activity Context start this activity, and CLEAR_TOP clears
                // activities above an existing instance in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ctx.startActivity(intent)
            }
        }
    }
}
