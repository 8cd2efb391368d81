/*
 * Animator listener that sets a view to GONE once its fade-out ends; hideControls attaches it to
 * each fade view.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideOnAnimationEnd(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

}
