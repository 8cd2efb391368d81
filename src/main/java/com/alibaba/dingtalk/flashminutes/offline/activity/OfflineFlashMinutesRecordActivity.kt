/*
 * Record screen without a countdown: initRecordView hides the countdown container and calls
 * setUpContent at once. Every back press takes the float window path, showing the permission
 * dialog first when float window permission is missing. Unlike the countdown screen, onDestroy
 * sends no event and only calls destroyAll when the feature switch is off.
 */
package com.alibaba.dingtalk.flashminutes.offline.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager.FloatWindowType
import unnamed.FeatureSwitch
import unnamed.ServiceLocator2 as ServiceLocator

class OfflineFlashMinutesRecordActivity : OfflineFlashMinutesBaseActivity() {
    override fun initRecordView() {
        countdownContainer?.visibility = View.GONE
        setUpContent()
    }

    override fun handleBackPressed(): Boolean {
        permissionRequested = false
        if (FloatWindowUtil.needRequestPermission()) {
            // 没有悬浮窗权限，显示申请悬浮窗权限的提示dialog
            showFloatWindowPermissionDialog()
            return true
        }
        return ServiceLocator.getOrCreateFloatWindowService().show(this, FloatWindowType.FlashMinutesRecord)
    }

    override fun onDestroy() {
        if (!FeatureSwitch.isEnabled()) {
            ServiceLocator.run {
                destroyAll()
            }
        }
        super.onDestroy()
    }

    companion object RecordStarter {
        /**
         * Values may be null here, and a null value is stored as a null String extra under its
         * key.
         */
        fun start(ctx: Context?, params: Map<String, String?>?) {
            ctx?.let {
                val intent = Intent(ctx, OfflineFlashMinutesRecordActivity::class.java)
                params?.let {
                    for (key in it.keys) {
                        intent.putExtra(key, it[key])
                    }
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ctx.startActivity(intent)
            }
        }
    }
}
