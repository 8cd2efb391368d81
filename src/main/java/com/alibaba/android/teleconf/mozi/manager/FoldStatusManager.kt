/*
 * Per-session extension that holds a half-folded flag and the page layout mode for a conference.
 * Listeners are registered without duplicates and are told of fold changes only when
 * notifyFoldStatusChanged is called, which does not itself write halfFolding. On attach it
 * subscribes to conference state changes, and when the conference reaches Ended the current
 * layoutMode, if one is set, is saved through the layout-mode setting for this session.
 */
package com.alibaba.android.teleconf.mozi.manager

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode
import unnamed.LayoutModeSetting
import unnamed.Preconditions2 as Preconditions
import unnamed.SessionExtension
import unnamed.SettingManager

class FoldStatusManager : SessionExtension(), IConfSession.ConfStateListener {

    companion object {
        @JvmStatic
        fun getInstance(session: IConfSession?): FoldStatusManager {
            // Returns whatever getOrCreate yields for this session and class, cast to this type.
            return getOrCreate(session, FoldStatusManager::class.java) as FoldStatusManager
        }
    }

    /**
     * 布局模式
     */
    var layoutMode: LayoutMode? = null

    var halfFolding: Boolean = false
    private val foldStatusListeners = mutableListOf<OnFoldStatusChangedListener>()

    /**
     * Registers for state changes so that onStateChange can persist the layout when the conference
     * ends; a null session skips registration.
     */
    override fun attach(session: IConfSession?) {
        super.attach(session)
        session?.addConfStateListener(this)
    }

    /**
     * Calls each listener in registration order with the given flag; halfFolding is left unchanged
     * here.
     */
    fun notifyFoldStatusChanged(isHalfFolding: Boolean) {
        for (listener in foldStatusListeners) {
            listener.onFoldStatusChanged(isHalfFolding)
        }
    }

    fun addOnFoldStatusChangedListener(listener: OnFoldStatusChangedListener) {
        Preconditions.check()

        // The contains check keeps a listener from being added twice, so it is called once per
        // notification.
        if (!foldStatusListeners.contains(listener)) {
            foldStatusListeners.add(listener)
        }
    }

    fun removeOnFoldStatusChangedListener(listener: OnFoldStatusChangedListener) {
        Preconditions.check()

        foldStatusListeners.remove(listener)
    }

    interface OnFoldStatusChangedListener {
        fun onFoldStatusChanged(newStatus: Boolean)
    }

    override fun onStateChange(oldState: IConfSession.ConfState?, newState: IConfSession.ConfState?) {
        // 会议结束
        if (newState == IConfSession.ConfState.Ended) {
            // 把布局模式保存起来
            val layoutModeSetting = SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode) as LayoutModeSetting
            // Nothing is saved when layoutMode is null.
            layoutMode?.let {
                layoutModeSetting.save(it)
            }
        }
    }
}
