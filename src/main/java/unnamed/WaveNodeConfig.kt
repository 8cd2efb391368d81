package unnamed

import android.animation.ValueAnimator

/**
 * One bar of a voice wave: its height in percent of the wave's maximum, the delay before it
 * starts moving, its colour, and the animator whose value (a fraction) scales its height.
 */
class WaveNodeConfig(val heightPercent: Float, val delay: Int, val color: Int, val animator: ValueAnimator)
