/*
 * Drives a looping level-bar animation on a conference view. An endless, linear 800 ms animator
 * moves all three bars one offsetStep on each frame, negating a bar's step to keep its ratio in
 * range, and then redraws the view.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.alibaba.android.teleconf.mozi.view.ConfGoingAnimationView

class ConfGoingAnimator(private val view: ConfGoingAnimationView) {

    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = LinearInterpolator()
        duration = 800
        // The animator repeats until it is cancelled; the listener ignores the animated fraction,
        // so each frame advances every bar by one step.
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { _ ->
            for (index in 0..2) {
                // A bar turns around once its next ratio would leave the 0.2..0.8 range
                view.barLevels[index] = if (ConfGoingAnimationView
                        .offsetStep(view.heightRatios[index], view.barLevels[index])
                        .run { this > 0.8f || this < 0.2f }
                ) -view.barLevels[index] else view.barLevels[index]
                view.heightRatios[index] =
                    ConfGoingAnimationView.offsetStep(view.heightRatios[index], view.barLevels[index])
            }

            view.invalidate()
        }
    }

    /**
     * Cancels any run in progress and then starts the animation again from its first frame.
     */
    fun restart() {
        animator.cancel()
        animator.start()
    }
}
