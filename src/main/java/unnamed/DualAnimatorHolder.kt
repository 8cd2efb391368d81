/*
 * Holds an alpha animator and a translation animator, and supplies update listeners that fade a
 * view while sliding it by a fixed offset; isAnimating reports whether either animator is still
 * active.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View

class DualAnimatorHolder {
    @JvmField
    var alphaAnimator: ValueAnimator? = null

    @JvmField
    var translateAnimator: ValueAnimator? = null

    fun isAnimating(): Boolean {
        val alpha = alphaAnimator
        val translate = translateAnimator
        // A null animator counts as idle; isStarted also covers a start delay, before isRunning
        // turns true.
        return (alpha != null && (alpha.isRunning || alpha.isStarted)) || (translate != null && (translate.isRunning || translate.isStarted))
    }

    class FadeOutUpdateListener(private val view: View?, private val offsetY: Int) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            view?.setAlpha(value)
            // The offset shrinks as the value grows: with offsetY 40, value 0.25 gives
            // translationY 30 and value 1 gives 0.
            view?.setTranslationY(offsetY.toFloat() * (1.0f - value))
            // 8 = View.GONE once the fade-out is (almost) complete
            if (value <= 0.01f) {
                ViewUtils.setVisibility(view, View.GONE)
            }
        }
    }

    class SlideFadeUpdateListener(private val view: View?, private val offsetY: Int) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            view?.setAlpha(value)
            view?.setTranslationY(offsetY.toFloat() * (1.0f - value))
        }
    }

    companion object
}
