package com.alibaba.dingtalk.flashminutes.detail.words.scrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar shown upright: VerticalSeekBarWrapper turns it by its rotation angle (90 or 270).
 */
public class VerticalSeekBar extends SeekBar {
    public static final int ROTATION_ANGLE_CW_90 = 90;
    public static final int ROTATION_ANGLE_CW_270 = 270;

    private int mRotationAngle = ROTATION_ANGLE_CW_90;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationAngle(int angle) {
        if (angle != ROTATION_ANGLE_CW_90 && angle != ROTATION_ANGLE_CW_270) {
            throw new IllegalArgumentException("Invalid angle specified :" + angle);
        }
        if (mRotationAngle == angle) {
            return;
        }
        mRotationAngle = angle;
        requestLayout();
    }

    /** The wrapper turns this bar with the view's rotation. */
    public boolean usesViewRotation() {
        return true;
    }
}
