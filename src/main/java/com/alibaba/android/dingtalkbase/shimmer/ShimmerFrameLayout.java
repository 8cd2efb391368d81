/*
 * Paints a shimmer over a FrameLayout's children by drawing a ShimmerDrawable after the normal
 * child drawing. The drawable is set up from XML attributes, using the colored or the plain
 * builder, or from defaults when there are none. It is sized to the whole view on each layout,
 * started when the view is attached and cancelled when it is detached. setShimmer also switches
 * the view to a hardware layer when the shimmer asks for one.
 */
package com.alibaba.android.dingtalkbase.shimmer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AppResources4;
import unnamed.ShimmerDrawable;

public class ShimmerFrameLayout extends FrameLayout {
    public final ShimmerDrawable shimmerDrawable = new ShimmerDrawable();
    private final Paint paint = new Paint();

    public ShimmerFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // ViewGroups are flagged not to draw by default; clearing the flag keeps this view in the
        // normal draw path.
        setWillNotDraw(false);
        // With this view as its callback, the drawable's invalidations redraw the layout on each
        // animation frame; verifyDrawable must accept it for that to work.
        shimmerDrawable.setCallback(this);

        if (attrs == null) {
            setShimmer(new Shimmer.Builder().build());
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources4.styleable.ShimmerFrameLayout, 0, 0);
        try {
            // The colored builder is chosen only when shimmer_colored is present and true; either
            // builder then reads the rest of the attributes.
            final Shimmer.Builder shimmerBuilder = a.hasValue(AppResources4.styleable.ShimmerFrameLayout_shimmer_colored)
                    && a.getBoolean(AppResources4.styleable.ShimmerFrameLayout_shimmer_colored, false)
                    ? new Shimmer.ColoredBuilder()
                    : new Shimmer.Builder();

            setShimmer(shimmerBuilder.fromTypedArray(a).build());
        } finally {
            // Recycled in finally, so the TypedArray is returned even if building throws.
            a.recycle();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without accepting shimmerDrawable here, invalidate requests coming from it would be
        // ignored.
        return super.verifyDrawable(who) || who == shimmerDrawable;
    }

    public final ShimmerFrameLayout setShimmer(Shimmer shimmer) {
        shimmerDrawable.setShimmer(shimmer);

        // A null shimmer, or one without hardwareLayer, turns the layer off; the layer reuses the
        // paint field across calls.
        if (shimmer != null && shimmer.hardwareLayer) {
            setLayerType(LAYER_TYPE_HARDWARE, paint);
        } else {
            setLayerType(LAYER_TYPE_NONE, null);
        }

        return this;
    }

    public final void stopShimmer() {
        // Cancels only an animator that exists and has started, so a call before any start does
        // nothing.
        if (shimmerDrawable.valueAnimator != null && shimmerDrawable.isShimmerStarted()) {
            shimmerDrawable.valueAnimator.cancel();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = getWidth();
        final int height = getHeight();

        // Bounds cover the full view from its own origin and are reset on every layout pass, so
        // size changes are followed.
        shimmerDrawable.setBounds(0, 0, width, height);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        shimmerDrawable.startShimmer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopShimmer();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super, so the shimmer sits on top of all children.
        shimmerDrawable.draw(canvas);
    }
}
