/*
 * Animator listener paired with HideOnAnimationEnd. It makes a view visible as its fade-in starts.
 * When the fade-in ends, it restarts the fragment's 3000 ms auto-hide timer so the controls
 * disappear again.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import unnamed.MainHandler

class ShowOnAnimationEnd(
        private val view: View,
        private val fragment: VideoPlayerFragment
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        MainHandler.getHandler().removeCallbacks(fragment.hideControlsRunnable)
        MainHandler.getHandler().postDelayed(fragment.hideControlsRunnable, 3000)
    }
}
