package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/** A post's own reaction, with the animation its like button plays. */
public class CustomEmotionActionObject implements Serializable {
    public String animationLottieId;
}
