/*
 * Fades a view's alpha from 0.4 to 1 over 1.5-second cycles that repeat without end. Calling
 * startPulse again cancels this instance's earlier pulse first, so only one of its animators
 * drives alpha at a time.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

class AlphaPulseAnimator {
  private var pulseAnimator: ObjectAnimator? = null

  fun startPulse(view: View?) {
    // A null view is ignored, and any pulse already running keeps going.
    if (view == null) {
      return
    }
    pulseAnimator?.cancel()
    pulseAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.4f, 1f)
    pulseAnimator?.addUpdateListener(AlphaUpdateListener(view))
    val interpolator = PulseInterpolator()
    pulseAnimator?.interpolator = interpolator
    // One cycle takes 1500 ms.
    pulseAnimator?.duration = 1500L
    pulseAnimator?.repeatCount = ObjectAnimator.INFINITE
    pulseAnimator?.start()
  }

  private class AlphaUpdateListener(private val view: View?) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
      view?.alpha = animation.animatedValue as Float
    }
  }
}
