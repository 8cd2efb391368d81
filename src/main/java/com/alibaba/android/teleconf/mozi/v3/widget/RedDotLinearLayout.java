package com.alibaba.android.teleconf.mozi.v3.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.DensityUtils;
import unnamed.R;

/**
 * LinearLayout that can draw a red dot near its top-right corner, shown or hidden using the
 * showDot()/hideDot() methods.
 */
public final class RedDotLinearLayout extends LinearLayout {

  /**
   * Red dot radius
   */
  private final int dotRadius;

  /**
   * Red dot paint
   */
  private final Paint dotPaint;

  /**
   * The dot visibility
   */
  private boolean dotVisible;

  /**
   * Constructor.
   *
   * @param context the context in which this view is running
   */
  public RedDotLinearLayout(final Context context) {
    super(context);
    // 4dp radius. The draw position below is derived from it.
    dotRadius = DensityUtils.dip2px(getContext(), 4f);
    dotPaint = new Paint();
    dotVisible = false;
    initPaint();
  }

  /**
   * Constructor.
   *
   * @param context the context in which this view is running
   * @param attrs   the {@link AttributeSet} of this view
   */
  public RedDotLinearLayout(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    dotRadius = DensityUtils.dip2px(getContext(), 4f);
    dotPaint = new Paint();
    dotVisible = false;
    initPaint();
  }

  /**
   * Constructor.
   *
   * @param context      the context in which this view is running
   * @param attrs        the {@link AttributeSet} of this view
   * @param defStyleAttr style attribute to be used
   */
  public RedDotLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    dotRadius = DensityUtils.dip2px(getContext(), 4f);
    dotPaint = new Paint();
    dotVisible = false;
    initPaint();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public RedDotLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    dotRadius = DensityUtils.dip2px(getContext(), 4f);
    dotPaint = new Paint();
    dotVisible = false;
    initPaint();
  }

  /**
   * Init the paint
   */
  private void initPaint() {
    dotPaint.setColor(getContext().getResources().getColor(R.color.conf_red_dot_background));
  }

  /**
   * Show the red dot
   */
  public final void showDot() {
    if (!dotVisible) {
      dotVisible = true;
      // A ViewGroup skips onDraw by default, so drawing must be enabled for the dot to appear.
      setWillNotDraw(false);
      invalidate();
    }
  }

  /**
   * Hide the red dot
   */
  public final void hideDot() {
    if (dotVisible) {
      dotVisible = false;
      // Turns drawing back off once the dot is gone.
      setWillNotDraw(true);
      invalidate();
    }
  }

  /**
   * On draw method
   *
   * @param canvas the canvas to use
   */
  @Override
  protected final void onDraw(final Canvas canvas) {
    super.onDraw(canvas);

    if (dotVisible) {
      // The centre sits two radii in from the right and top edges, leaving one radius of gap. At
      // 3x density the radius is 12px and the centre is 24px from each edge.
      canvas.drawCircle(getWidth() - (2 * dotRadius), 2 * dotRadius, dotRadius, dotPaint);
    }
  }
}
