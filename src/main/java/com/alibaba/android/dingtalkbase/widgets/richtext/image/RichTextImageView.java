package com.alibaba.android.dingtalkbase.widgets.richtext.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich text picture: a placeholder colour until its drawable is set, those waiting for the drawable
 * told when it is, and a mark drawn in its top right corner.
 */
public class RichTextImageView extends ImageView {

    public interface OnSetDrawableListener {
        void onSetDrawable(Drawable drawable);
    }

    /** Told of each drawable set; a listener may remove itself while told. */
    public final List<OnSetDrawableListener> onSetDrawableListeners = new ArrayList<>();
    private Drawable topRightDrawable;
    private int topRightTopMargin;
    private int topRightRightMargin;
    private int placeHolderColorRes;

    public RichTextImageView(Context context) {
        super(context);
    }

    public void addOnSetDrawableListener(OnSetDrawableListener listener) {
        if (listener != null && !onSetDrawableListeners.contains(listener)) {
            onSetDrawableListeners.add(listener);
        }
    }

    /** The colour shown while there is no picture. */
    public void setPlaceHolderColorRes(int colorRes) {
        placeHolderColorRes = colorRes;
        if (getDrawable() == null && colorRes != 0) {
            setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    /** Draws the (bounded) drawable in the top right corner, the margins from the top and right edges. */
    public void setTopRightDrawable(Drawable drawable, int topMargin, int rightMargin) {
        topRightDrawable = drawable;
        topRightTopMargin = topMargin;
        topRightRightMargin = rightMargin;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (placeHolderColorRes != 0) {
            if (drawable != null) {
                setBackground(null);
            } else {
                setBackgroundColor(getResources().getColor(placeHolderColorRes));
            }
        }
        for (OnSetDrawableListener listener : new ArrayList<>(onSetDrawableListeners)) {
            listener.onSetDrawable(drawable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (topRightDrawable != null) {
            int save = canvas.save();
            canvas.translate(getWidth() - topRightRightMargin - topRightDrawable.getBounds().width(), topRightTopMargin);
            topRightDrawable.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
