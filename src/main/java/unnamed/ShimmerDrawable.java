package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import com.alibaba.android.dingtalkbase.shimmer.Shimmer;

/**
 * Paints a shimmer over its bounds: the band of the shimmer's highlight colour moves across once per
 * duration, again and again, while its animator runs.
 */
public class ShimmerDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Shimmer shimmer;
    /** Drives the band's place, 0 to 1 over a sweep; made for each shimmer set. */
    public ValueAnimator valueAnimator;

    public void setShimmer(Shimmer shimmer) {
        boolean started = isShimmerStarted();
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = null;
        }
        this.shimmer = shimmer;
        if (shimmer != null) {
            paint.setXfermode(new PorterDuffXfermode(shimmer.alphaShimmer ? PorterDuff.Mode.DST_IN : PorterDuff.Mode.SRC_OVER));
            valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setDuration(shimmer.duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidateSelf();
                }
            });
            if (started) {
                valueAnimator.start();
            }
        }
        invalidateSelf();
    }

    public boolean isShimmerStarted() {
        return valueAnimator != null && valueAnimator.isStarted();
    }

    public void startShimmer() {
        if (valueAnimator != null && !valueAnimator.isStarted() && getCallback() != null) {
            valueAnimator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (shimmer == null || bounds.isEmpty()) {
            return;
        }
        int width = bounds.width();
        float progress = valueAnimator == null ? 0f : (Float) valueAnimator.getAnimatedValue();
        float start = -width + progress * 2 * width;
        paint.setShader(new LinearGradient(start, 0, start + width, 0,
                new int[]{shimmer.baseColor, shimmer.highlightColor, shimmer.baseColor}, new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP));
        canvas.drawRect(bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
