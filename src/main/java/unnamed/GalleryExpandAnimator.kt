/*
 * Moves a panel between collapsed and expanded by a progress value from 0 to 1, which is set
 * directly, driven by a drag or run by a ValueAnimator. Three global-layout listeners each record
 * one measured height: the outer content view, the expanded container and the collapsed container.
 * Until all three are known, updateViews does nothing. After that, each progress change resizes
 * the content view, cross-fades the two containers and the two tow-bar icons, and reports the new
 * height plus offset to the session's GalleryAnimatorState. Only one animation runs at a time, and
 * it is released when it ends or is cancelled.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator

import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.teleconf.mozi.fragment.speaker.gallery.GalleryAnimatorState

class GalleryExpandAnimator private constructor(
    internal val contentLayout: View,
    internal val expandContentContainer: View,
    internal val collapseContentContainer: View) : Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    internal var layoutReady = false
    /**
     * Measured heights, each null until its layout listener records it; updateViews reads them
     * only once all three are set.
     */
    private var contentHeight: Int? = null
    private var expandHeight: Int? = null
    private var collapseHeight: Int? = null
    private lateinit var iconBar: View
    private lateinit var iconArrow: View
    /**
     * 1 is fully expanded, 0 fully collapsed.
     */
    internal var progress = 1f
    private var animator: ValueAnimator? = null

    /**
     * Added to every height reported to GalleryAnimatorState.
     */
    private var offset = 0

    private val isInitialized: Boolean = true

    companion object {
        @JvmStatic
        fun removeLayoutListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
            // Calling methods on an observer that is no longer alive throws IllegalStateException,
            // so a dead observer is skipped.
            if (observer.isAlive) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    observer.removeOnGlobalLayoutListener(listener)
                } else {
                    observer.removeGlobalOnLayoutListener(listener)
                }
            }
        }
    }

    /**
     * Public entry point. The init block runs before this body, but the listeners it registers
     * only fire on a later layout pass, so iconBar and iconArrow are set before updateViews reads
     * them.
     */
    constructor(contentLayout: View, expandContentContainer: View, collapseContentContainer: View,
                        towBarIconBar: View, towBarIconArrow: View, offset: Int) : this(contentLayout, expandContentContainer,
            collapseContentContainer){
        this.iconBar = towBarIconBar
        this.iconArrow = towBarIconArrow
        this.offset = offset
    }

    fun setProgress(value: Float) {
        if (progress == value) {
            return
        }
        progress = value.coerceIn(0f, 1f)
        updateViews()
    }

    fun dragBy(dx: Float) {
        val collapseHeight = collapseHeight
        var progress = 0f
        if (collapseHeight != null) {
            val expandHeight = expandHeight
            if (expandHeight != null) {
                // Moves from startProgress by the drag distance over the height range. For
                // example, startProgress 0.2, dx 150 and heights 500 and 200 give 0.2 + 150 / 300
                // = 0.7. Before both heights are measured the result is 0.
                progress = (startProgress + dx / (expandHeight - collapseHeight).toFloat()).coerceIn(0f, 1f)
            }
        }
        setProgress(progress)
        updateViews()
    }

    fun cancelAnimation() {
        if (animator != null) {
            animator?.let {
                // Listeners are removed before cancel() so its cancel and end callbacks do not
                // come back into this object.
                it.removeListener(this)
                it.removeUpdateListener(this)
                it.cancel()
            }
            this.animator = null
        }
    }

    var startProgress = 0f

    private fun updateViews() {
        if (!layoutReady) return
        val contentHeight = contentHeight!!
        val expandHeight = expandHeight!!
        val collapseHeight = collapseHeight!!
        updateContentHeight(contentHeight, expandHeight, collapseHeight)
        // The expanded views fade in over the upper half of the progress, the collapsed ones over the lower half
        var expandAlpha = (progress * 2f - 1f).coerceIn(0f, 1f)
        // For example, progress 0.75 gives an expand alpha of 0.5 and a collapse alpha of 0; at
        // 0.5 both alphas are 0 and both containers are gone.
        var collapseAlpha = (progress * -2f + 1f).coerceIn(0f, 1f)
        expandContentContainer.alpha = expandAlpha
        collapseContentContainer.alpha = collapseAlpha
        expandContentContainer.visibility = if (expandContentContainer.alpha > 0 && progress > 0) View.VISIBLE else View.GONE
        collapseContentContainer.visibility = if (collapseContentContainer.alpha > 0 && progress < 1) View.VISIBLE else View.GONE
        iconArrow.alpha = expandAlpha
        iconBar.alpha = collapseAlpha
        iconArrow.visibility = if (expandContentContainer.alpha > 0 && progress > 0) View.VISIBLE else View.GONE
        iconBar.visibility = if (iconBar.alpha > 0 && progress < 1) View.VISIBLE else View.GONE
    }

    private fun updateContentHeight(contentHeight: Int, expandHeight: Int, collapseHeight: Int) {
        // Progress 1 restores the measured content height and 0 takes away the difference between
        // the two containers. For example, 800, 500 and 200 at progress 0.5 give 800 - 300 * 0.5 =
        // 650.
        contentLayout.layoutParams.height = (contentHeight - (expandHeight - collapseHeight) * (1f - progress)).toInt()
        contentLayout.requestLayout()
        val state = GalleryAnimatorState.from(ConfEngine.getInstance().getCurrentSession())
        state?.updateHeight(contentLayout.layoutParams.height + this.offset)
    }

    override fun onAnimationUpdate(animation: ValueAnimator?) {
        val value = animation?.animatedValue as? Float
        setProgress(value ?: 0f)
        updateViews()
    }

    override fun onAnimationStart(animation: Animator?) {
        this.animator?.addUpdateListener(this)
    }

    override fun onAnimationEnd(animation: Animator?) {
        // Releasing the animator lets a new toggle start; the final height is then reported.
        cancelAnimation()
        val state = GalleryAnimatorState.from(ConfEngine.getInstance().getCurrentSession())
        state?.updateHeight(contentLayout.layoutParams.height + this.offset)
    }

    override fun onAnimationCancel(animation: Animator?) {
        cancelAnimation()
    }

    override fun onAnimationRepeat(animation: Animator?) {

    }

    fun animateToggle(expanded: Boolean) {
        // A call while an animation is running is ignored.
        if (animator == null) {
            // When expanded is false, the panel goes to the nearer end, expanding at 0.5 or more;
            // when it is true, the choice is inverted.
            val shouldExpand = (progress >= 0.5f).let { if (expanded) !it else it }
            val toProgress = if (shouldExpand) {
                animator = ValueAnimator.ofFloat(progress, 1f)
                1 - progress
            } else {
                animator = ValueAnimator.ofFloat(progress, 0f)
                progress
            }
            animator?.also {
                // Duration scales with the remaining distance, 500 ms for a full run; for example,
                // collapsing from 0.3 takes 150 ms.
                it.duration = (toProgress * 500).toLong()
                it.interpolator = AccelerateDecelerateInterpolator()
                it.addListener(this)
                it.start()
            }
        }
    }

    internal val contentLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            if (contentHeight == null) {
                // Only the first layout pass is recorded, and later passes leave the height
                // unchanged.
                contentHeight = contentLayout.measuredHeight
                layoutReady = !(contentHeight == null || expandHeight == null || collapseHeight == null)
                updateViews()
                val state = GalleryAnimatorState.from(ConfEngine.getInstance().getCurrentSession())
                state?.updateHeight(contentHeight!! + offset)
            }
        }
    }


    internal val expandListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (expandHeight == null) {
                expandHeight = expandContentContainer.measuredHeight
                layoutReady = contentHeight != null && expandHeight != null && collapseHeight != null
                updateViews()
            }
        }
    }

    internal val collapseListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (collapseHeight == null) {
                collapseHeight = collapseContentContainer.measuredHeight
                layoutReady = contentHeight != null && expandHeight != null && collapseHeight != null
                updateViews()
            }
        }
    }

    init {
        // All three views are made visible before their first layout so each one is laid out and
        // measured.
        contentLayout.visibility = View.VISIBLE
        expandContentContainer.visibility = View.VISIBLE
        collapseContentContainer.visibility = View.VISIBLE
        contentLayout.viewTreeObserver.addOnGlobalLayoutListener(contentLayoutListener)
        expandContentContainer.viewTreeObserver.addOnGlobalLayoutListener(expandListener)
        collapseContentContainer.viewTreeObserver.addOnGlobalLayoutListener(collapseListener)
    }
}
