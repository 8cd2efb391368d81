package com.alibaba.android.dingtalk.circle.profession.widget.animator;

import android.content.Context;

/** The animation that pops over a post's like button (the light or the dark one) or its circle mark. */
public class BasePopLottieAnimator {
    public final Context context;
    public final String animation;
    public int animationSize;

    BasePopLottieAnimator(Context context, String animation) {
        this.context = context;
        this.animation = animation;
    }

    public static BasePopLottieAnimator createLikeAnimator(Context context, boolean darkMode) {
        return context == null ? null : new BasePopLottieAnimator(context, darkMode ? "like_pop_dark.json" : "like_pop.json");
    }

    public static BasePopLottieAnimator createCircleAnimator(Context context) {
        return context == null ? null : new BasePopLottieAnimator(context, "circle_pop.json");
    }

    public void setAnimationSize(int size) {
        this.animationSize = size;
    }

    /** The row no longer uses it. */
    public void release() {
        animationSize = 0;
    }
}
