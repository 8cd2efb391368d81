package com.alibaba.android.teleconf.mozi.v3.minimize.floatview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.alibaba.android.moziapp.ui.MoziMemberItemView;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.SubscribeOption;
import com.alibaba.android.mozisdk.framework.provider.Provider;

/**
 * A member's tile in the meeting's float window: a member tile whose corners are cut by the radius
 * array (the eight x and y radii of a rounded rectangle, from the top left clockwise) while its
 * corners are round, and whose member is subscribed with one option for every stream.
 */
public class FloatMemberView extends MoziMemberItemView {
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    private float[] radiusArray;
    private boolean roundCorner;

    public FloatMemberView(Context context) {
        super(context);
    }

    public FloatMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRoundCorner(boolean roundCorner) {
        super.setRoundCorner(roundCorner);
        this.roundCorner = roundCorner;
        invalidate();
    }

    public void setRadiusArray(float[] radiusArray) {
        this.radiusArray = radiusArray;
        invalidate();
    }

    /** Shows the member's stream, subscribed with the option. */
    public void bindMember(ConfMember member, final SubscribeOption option) {
        bindMember(member, new Provider<ConfStream, SubscribeOption>() {
            @Override
            public SubscribeOption provide(ConfStream stream) {
                return option;
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!roundCorner || radiusArray == null) {
            super.dispatchDraw(canvas);
            return;
        }
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radiusArray, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
