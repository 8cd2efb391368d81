/*
 * Short view animations, namely fades, vertical slides and a width change, each running 250 ms and
 * setting the view's visibility at start or end. measureOffset gives the vertical distance to pass
 * to slideIn or slideOut so that a view lines up with an anchor. The fade and slide helpers ignore
 * a null view, but measureOffset and animateWidth do not check for null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * 动画显示
 * <p>
 * 动画显示
 */
public final class ViewAnimationUtils {

    /**
     * 淡入
     */
    public static void fadeIn(final View v) {
        if (v == null) return;
        // Animates from the view's current alpha, so a view already at 1 just becomes visible; a
        // visible fade needs alpha below 1 beforehand.
        v.animate()
                .alpha(1f)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        v.setVisibility(View.VISIBLE);
                    }

                }).start();
    }

    /**
     * 淡出
     */
    public static void fadeOut(final View v, final boolean gone) {
        if (v == null) return;
        v.animate()
                .alpha(0f)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        // GONE frees the layout space and INVISIBLE keeps it; alpha stays at 0, so
                        // the view must fade in again to be seen.
                        v.setVisibility(gone ? View.GONE : View.INVISIBLE);
                    }
                })
                .start();
    }

    /**
     * 滑入
     */
    public static void slideIn(final View v, final int offset) {
        if (v == null) return;
        v.animate()
                .translationY(0f)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // offset is in pixels along y; a positive value places the view below its
                        // laid-out position before it moves back to 0.
                        v.setTranslationY(offset);
                        v.setVisibility(View.VISIBLE);
                    }

                })
                .start();
    }

    public static void slideOut(final View v, final int offset, final boolean gone) {
        if (v == null) {
            return;
        }
        v.animate()
                .translationY(offset)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    public void onAnimationStart(Animator animation) {
                        // Starts from the laid-out position and moves by offset pixels before the
                        // view is hidden.
                        v.setTranslationY(0);
                    }

                    public void onAnimationEnd(Animator animation) {
                        v.setVisibility(gone ? View.GONE : View.INVISIBLE);
                    }
                }).start();
    }

    /**
     * The result is the distance along y between an edge of v and an edge of anchor, chosen by the
     * two flags; both views' getTop and getBottom are relative to their own parents, so they
     * should share one. E.g. with both flags true, an anchor top of 100 and a v top of 400 give
     * -300, moving v up to the anchor's top.
     */
    public static int measureOffset(View v, View anchor, boolean slideInTop, boolean slideOutBottom) {
        if (slideInTop) {
            if (slideOutBottom) {
                return anchor.getTop() - v.getTop();
            } else {
                return anchor.getBottom() - v.getBottom();
            }
        } else {
            return slideOutBottom ? anchor.getTop() - v.getBottom() : anchor.getBottom() - v.getTop();
        }
    }

    /**
     * Animates the layout width from the current width to the target with deceleration, rewriting
     * the LayoutParams on every frame. The view is made visible at the start and given the
     * visibility argument at the end. A view not yet laid out has width 0, so it grows from
     * nothing.
     */
    public static <V extends View> void animateWidth(final V view, final int width, final int visibility) {
        int fromWidth = view.getWidth();
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The animated value is an Integer; parsing its string form turns it back into an
                // int.
                params.width = Integer.parseInt(animation.getAnimatedValue().toString());
                view.setLayoutParams(params);
            }
        };
        AnimatorListenerAdapter visibilityListener = new AnimatorListenerAdapter() {
            public final void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            public final void onAnimationEnd(Animator animator) {
                view.setVisibility(visibility);
            }
        };

        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, width);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(updateListener);
        animator.addListener(visibilityListener);
        animator.start();
    }
}
