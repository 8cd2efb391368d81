package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

/**
 * Animates a value from one float to another: a header height, a scroll.
 */
class HeightAnimator {
    private var animator: ValueAnimator? = null

    fun isRunning(): Boolean = animator?.isRunning == true

    fun animate(from: Float, to: Float, callback: (Float) -> Unit) {
        start(from, to, 250L, onUpdate = callback, onEnd = {}, onDone = {})
    }

    /** onEnd runs when the value reached its end, onDone when it was stopped before. */
    fun start(from: Float, to: Float, duration: Long, onUpdate: (Float) -> Unit, onEnd: () -> Unit, onDone: () -> Unit) {
        stop()
        animator = ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            addUpdateListener { onUpdate(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                private var cancelled = false

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                    onDone()
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) onEnd()
                }
            })
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
    }
}
