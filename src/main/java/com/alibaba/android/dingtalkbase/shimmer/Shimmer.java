package com.alibaba.android.dingtalkbase.shimmer;

import android.content.res.TypedArray;
import android.graphics.Color;

import unnamed.AppResources4;

/**
 * How a shimmer looks and moves: a lighter band sweeping left to right over a base, its colours
 * (white at two alphas, or two colours of their own), the sweep's duration and whether the host paints
 * on a hardware layer.
 */
public class Shimmer {
    /** The colour under the band and the band's colour, with their alphas. */
    public int baseColor = 0x4cffffff;
    public int highlightColor = Color.WHITE;
    /** One sweep, in milliseconds. */
    public long duration = 1000L;
    /** Whether the band is drawn with the layer's alpha (a white shimmer) or in its own colours. */
    public boolean alphaShimmer = true;
    public boolean hardwareLayer = true;

    /** A white shimmer: the base and the band are white at their alphas. */
    public static class Builder {
        protected final Shimmer shimmer = new Shimmer();

        /** The settings a layout gave in its attributes; the others keep their defaults. */
        public Builder fromTypedArray(TypedArray a) {
            if (a.hasValue(AppResources4.styleable.ShimmerFrameLayout_shimmer_duration)) {
                shimmer.duration = a.getInt(AppResources4.styleable.ShimmerFrameLayout_shimmer_duration, (int) shimmer.duration);
            }
            if (a.hasValue(AppResources4.styleable.ShimmerFrameLayout_shimmer_base_alpha)) {
                shimmer.baseColor = withAlpha(shimmer.baseColor, a.getFloat(AppResources4.styleable.ShimmerFrameLayout_shimmer_base_alpha, 0.3f));
            }
            if (a.hasValue(AppResources4.styleable.ShimmerFrameLayout_shimmer_highlight_alpha)) {
                shimmer.highlightColor = withAlpha(shimmer.highlightColor, a.getFloat(AppResources4.styleable.ShimmerFrameLayout_shimmer_highlight_alpha, 1f));
            }
            return this;
        }

        public Shimmer build() {
            return shimmer;
        }

        static int withAlpha(int color, float alpha) {
            int a = (int) (Math.min(1f, Math.max(0f, alpha)) * 255f);
            return (a << 24) | (color & 0x00ffffff);
        }
    }

    /** A shimmer in colours of its own: the base colour and the band's. */
    public static class ColoredBuilder extends Builder {
        public ColoredBuilder() {
            shimmer.alphaShimmer = false;
        }

        @Override
        public Builder fromTypedArray(TypedArray a) {
            super.fromTypedArray(a);
            if (a.hasValue(AppResources4.styleable.ShimmerFrameLayout_shimmer_base_color)) {
                shimmer.baseColor = a.getColor(AppResources4.styleable.ShimmerFrameLayout_shimmer_base_color, shimmer.baseColor);
            }
            if (a.hasValue(AppResources4.styleable.ShimmerFrameLayout_shimmer_highlight_color)) {
                shimmer.highlightColor = a.getColor(AppResources4.styleable.ShimmerFrameLayout_shimmer_highlight_color, shimmer.highlightColor);
            }
            return this;
        }
    }
}
