/*
 * Animates three levels of a live-indicator view in an endless loop with linear timing.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

import com.alibaba.android.avbase.widget.LiveGoingAnimationView

class LiveGoingAnimator(val view: LiveGoingAnimationView) {

    @JvmField
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = LinearInterpolator()
        duration = 800
        repeatCount= ValueAnimator.INFINITE
        addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                view.let {
                    // Indexes 0 to 2 are used, so both level arrays need at least three entries.
                    for (i in 0..2) {
                        val offset = LiveGoingAnimationView.offsetForIndex(it.levelRatios[i], it.levelAlphas[i])
                        // When the next offset would leave the range 0.2 to 0.8, the level's sign
                        // is flipped before the step. This sends the level back the other way.
                        if (offset > 0.8f || offset < 0.2f) {
                            it.levelAlphas[i] = -it.levelAlphas[i]
                        }
                        it.levelRatios[i] = LiveGoingAnimationView.offsetForIndex(it.levelRatios[i], it.levelAlphas[i])
                    }
                    it.invalidate()
                }
            }
        })
    }

    /**
     * Cancelling first makes start begin again from 0 even if the animation is already running.
     */
    fun restart() {
        animator.cancel()
        animator.start()
    }
}
