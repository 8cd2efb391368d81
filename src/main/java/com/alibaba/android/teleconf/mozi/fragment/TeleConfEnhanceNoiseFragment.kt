/*
 * Lets the user pick one of three noise-enhancement levels (strong, weak or close) for the current
 * conference session. onViewCreated reads the saved type from the session's EnhanceNoiseSetting,
 * styles the three rows, makes this fragment their click listener and checks the row matching the
 * saved type. A row click checks only that row and writes the new type back, while the close
 * button instead asks the listener to close.
 */
package com.alibaba.android.teleconf.mozi.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.EnhanceNoiseType

import unnamed.AppResources9
import unnamed.EnhanceNoiseSetting
import unnamed.NoiseSettingsValue
import unnamed.ResourceUtils4
import unnamed.SettingManager

/**
 * 语音增强Fragment
 */
class TeleConfEnhanceNoiseFragment : DingtalkBaseFragment(), View.OnClickListener {
    /**
     * Set in onViewCreated before any row is wired, so every load and save in this fragment uses
     * the session that was current then.
     */
    private var confSession: IConfSession? = null
    /**
     * Set by the hosting container; while it is null, close taps do nothing.
     */
    var listener: TeleConfEnhanceNoiseFragmentListener? = null

    override fun getLayoutResId(): Int {
        return AppResources9.layout.fragment_tele_video_conf_enhance_noise
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        confSession = ConfEngine.getInstance().currentSession
        closeDialogView?.setOnClickListener(this)

        //获取设置的模式
        val noiseType = getMusicModeSetting()?.load(NoiseSettingsValue())?.noiseType?.value

        //根据设置的模式展示UI
        strongItemView?.let { mView ->
            styleItemView(mView)
            // If no EnhanceNoiseSetting is available, noiseType is null and no row starts checked.
            mView.setSelectorChecked(noiseType == EnhanceNoiseType.STRONG.value)
        }
        weakItemView?.let { mView ->
            styleItemView(mView)
            mView.setSelectorChecked(noiseType == EnhanceNoiseType.WEAK.value)
        }
        closeItemView?.let { mView ->
            styleItemView(mView)
            mView.setSelectorChecked(noiseType == EnhanceNoiseType.CLOSE.value)
        }
    }

    /**
     * Lazy lookups are first read in onViewCreated, after the view exists, and are kept from then
     * on.
     */
    private val strongItemView by lazy {
        view?.findViewById<DtCommonListItemView>(AppResources9.id.tele_conf_noise_strong)
    }

    private val weakItemView by lazy {
        view?.findViewById<DtCommonListItemView>(AppResources9.id.tele_conf_noise_weak)
    }

    private val closeItemView by lazy {
        view?.findViewById<DtCommonListItemView>(AppResources9.id.tele_conf_noise_close)
    }

    private val closeDialogView by lazy {
        view?.findViewById<View>(AppResources9.id.fl_conf_dialog_close)
    }

    /**
     * Each row branch checks exactly one row and saves its type, keeping the UI and the stored
     * value in step; unknown ids do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            AppResources9.id.tele_conf_noise_strong -> {
                strongItemView?.setSelectorChecked(true)
                weakItemView?.setSelectorChecked(false)
                closeItemView?.setSelectorChecked(false)
                saveNoiseType(EnhanceNoiseType.STRONG.value)
            }
            AppResources9.id.tele_conf_noise_weak -> {
                strongItemView?.setSelectorChecked(false)
                weakItemView?.setSelectorChecked(true)
                closeItemView?.setSelectorChecked(false)
                saveNoiseType(EnhanceNoiseType.WEAK.value)
            }
            AppResources9.id.tele_conf_noise_close -> {
                strongItemView?.setSelectorChecked(false)
                weakItemView?.setSelectorChecked(false)
                closeItemView?.setSelectorChecked(true)
                // 记录当前关闭状态，用于回显
                saveNoiseType(EnhanceNoiseType.CLOSE.value)
            }
            AppResources9.id.fl_conf_dialog_close -> {
                listener?.teleConfEnhanceNoiseFragmentClickClose()
            }
        }
    }

    /**
     * Applies white title text, a black divider and the cell background, and routes row taps to
     * onClick.
     */
    private fun styleItemView(view: DtCommonListItemView) {
        view.setBackgroundResource(AppResources9.drawable.teleconf_bg_shape_member_mute_control_cell)
        view.titleMain.setTextColor(ResourceUtils4.getColor(android.R.color.white))
        view.setOnClickListener(this)
        view.selectView.setOnClickListener(null)
        view.endDivider.setBackgroundColor(ResourceUtils4.getColor(android.R.color.black))
    }

    private fun saveNoiseType(type: Int) {
        var noiseVale = NoiseSettingsValue()
        val setting = getMusicModeSetting()
        if (setting != null) {
            // The stored value is loaded first so that fields other than noiseType carry over into
            // the save; when the setting is missing, nothing is saved.
            noiseVale = getMusicModeSetting()?.load(noiseVale) ?: noiseVale
            noiseVale.noiseType = EnhanceNoiseType.get(type)
            setting.save(noiseVale)
        }
    }

    /**
     * The safe cast gives null when the key holds no EnhanceNoiseSetting, which callers treat as
     * having no saved value.
     */
    private fun getMusicModeSetting(): EnhanceNoiseSetting? {
        return SettingManager.getSetting(confSession,
                TeleSettingKey.EnhanceNoiseMusicMode) as? EnhanceNoiseSetting
    }

    /**
     * TeleConfEnhanceNoiseContainerFragment implements this to dismiss itself when the close
     * button is tapped.
     */
    interface TeleConfEnhanceNoiseFragmentListener {
        fun teleConfEnhanceNoiseFragmentClickClose()
    }

    private companion object
}
