/*
 * Shows a three-step countdown before recording starts. The number view shrinks from full size to
 * nothing once per second, and the listener lowers the shown number between cycles. After the last
 * cycle, a local broadcast reports that the countdown finished. initViews fills the note texts and
 * starts the animator, and stopCountdown tears the animator down; stopCountdown is reached both
 * from the end of the countdown and from onDestroy.
 */
package com.alibaba.dingtalk.flashminutes.offline.fragment.content

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.widget.TextView

import com.alibaba.android.dingtalkbase.mvp.core.BaseFragment

import unnamed.AppResources
import unnamed.DimenUtil

/**
 * 离线/在线录制开始倒计时效果的Fragment
 *
 */
class OfflineFlashMinutesRecordCountDownFragment : BaseFragment() {

  /**
   * 在线录音文本指引，位于最上方
   */
  private var prestartView: TextView? = null

  /**
   * 准确转说明
   */
  private var accurateSpeechView: TextView? = null

  /**
   * 支持语言说明
   */
  private var supportLanguageView: TextView? = null

  /**
   * 建议采用场景说明
   */
  private var suitableSceneView: TextView? = null

  /**
   * 注意事项说明
   */
  private var precautionsView: TextView? = null

  /**
   * 倒计时展示
   */
  private var countdownNumberView: TextView? = null

  /**
   * 剩余秒数
   */
  private var remainingCount: Int = 3

  /**
   * 动画
   */
  private var countdownAnimator: ObjectAnimator? = null



  override fun getLayoutId(): Int {
    return AppResources.LayoutIds.offline_flash_minutes_fragment_detail_countdown
  }

  /**
   * Fragment的活跃状态
   */
  override fun isActive(): Boolean {
    return DimenUtil.isActivityAlive(activity)
  }

  private class CountDownAnimatorListener(private val record: OfflineFlashMinutesRecordCountDownFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      record.countdownNumberView?.visibility = View.GONE
      // After two repeats remainingCount has gone 3, 2, 1, so a normal end passes this check. The
      // counter is reset to 3 before the animator is torn down.
      if (record.remainingCount <= 1) {
        //发送开始倒计时完成的广播
        val intent = Intent("com.flash.minutes.countdown.finish")
        LocalBroadcastManager.getInstance(record.activity!!).sendBroadcast(intent)
        record.remainingCount = 3
        record.stopCountdown()
      }
    }

    /**
     * Runs only between cycles, so the shown digit changes from 3 to 2 after the first cycle and
     * from 2 to 1 after the second.
     */
    override fun onAnimationRepeat(animation: Animator) {
      record.remainingCount = record.remainingCount - 1
      //重复
      record.countdownNumberView?.text = record.remainingCount.toString()
    }
  }

  override fun initViews() {
    prestartView = rootView.findViewById(AppResources.ViewIds.dt_flash_minutes_prestart)
    accurateSpeechView = rootView.findViewById(AppResources.ViewIds.dt_flash_minutes_accurate_speech)
    supportLanguageView = rootView.findViewById(AppResources.ViewIds.dt_flash_minutes_support_language)
    suitableSceneView = rootView.findViewById(AppResources.ViewIds.dt_flash_minutes_suitable_scene)
    precautionsView = rootView.findViewById(AppResources.ViewIds.dt_flash_minutes_precautions)
    countdownNumberView = rootView.findViewById(AppResources.ViewIds.dt_flash_minutes_countdown_number)

    //设置富文本文案
    supportLanguageView?.text = resources.getString(AppResources.Strings.dt_flash_minutes_note) + resources.getString(AppResources.Strings.dt_flash_minutes_support_language)
    suitableSceneView?.text = resources.getString(AppResources.Strings.dt_flash_minutes_note) + resources.getString(AppResources.Strings.dt_flash_minutes_suitable_scene)
    precautionsView?.text = resources.getString(AppResources.Strings.dt_flash_minutes_note) + resources.getString(AppResources.Strings.dt_flash_minutes_precautions)

    //初始化动画
    countdownNumberView?.visibility = View.VISIBLE
    // The first digit is set here, before the start delay, because the listener only updates the
    // text on repeats.
    countdownNumberView?.text = remainingCount.toString()

    // Both axes go from 1 to 0 together, so each cycle collapses the digit evenly.
    val sxh = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f)
    val syh = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f)
    countdownAnimator = ObjectAnimator.ofPropertyValuesHolder(countdownNumberView, sxh, syh)
    // Two repeats give three one-second cycles after an 800 ms delay, about 3.8 s in all: one
    // cycle for each digit shown.
    countdownAnimator?.repeatCount = 2
    countdownAnimator?.startDelay = 800
    countdownAnimator?.duration = 1000
    countdownAnimator?.addListener(CountDownAnimatorListener(this))
    countdownAnimator?.start()

  }

  /**
   * 停止倒计时
   */
  fun stopCountdown() {
    // Cancelling a running animator also delivers onAnimationEnd. Removing the listeners first
    // keeps an early stop, such as from onDestroy, from running the end-of-countdown logic.
    countdownAnimator?.removeAllListeners()
    countdownAnimator?.cancel()
    // With the field null, a later call to this method, such as onDestroy after a finished
    // countdown, does nothing to the animator.
    countdownAnimator = null
    countdownNumberView?.visibility = View.GONE
  }

  override fun onDestroy() {
    super.onDestroy()
    stopCountdown()
  }

  companion object
}
