/*
 * Draws a transparent overlay surface that frames a card-shaped rectangle. layoutCardRect derives
 * the rectangle from the measured view size and margins. Then surfaceChanged or drawOverlay locks
 * the surface canvas, clears it, and paints a mask around the rectangle plus a hint rotated 90
 * degrees beside it. surfaceChanged paints a translucent mask with blue corner marks, while
 * drawOverlay paints an opaque mask with a different hint and no corners. The card, preview and
 * gap getters report the state left by the latest draw, so they return zeros before the first one.
 */
package com.taobao.ma.ui.recognition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import unnamed.ActivityUtils2;
import unnamed.R;

public class CameraFrontView  extends SurfaceView implements SurfaceHolder.Callback {
    private int previewWidth;
    private int previewHeight;


    /**
     * Line width, corner length and bottom margin start in dp and are converted to pixels in the
     * constructor; at density 3 they become 3, 72 and 300.
     */
    private int lineWidth = 1;
    private int cornerLength = 24;
    private int bottomMargin = 100;
    private boolean paused = false;
    /**
     * Spacing between the card edge and the mask, set to twice lineWidth on every draw; it stays 0
     * until the surface is first drawn.
     */
    private int gap;
    private int topMargin;

    /**
     * Card rectangle in view pixels, recomputed by layoutCardRect at the start of each draw.
     */
    private int cardLeft;
    private int cardTop;
    private int cardRight;
    private int cardBottom;
    SurfaceHolder surfaceHolder = getHolder();
    Paint cornerPaint;
    Paint maskPaint;
    public CameraFrontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.UNKNOWN);
        // With the final format TRANSPARENT and the surface placed on top, cleared pixels let
        // whatever lies beneath show through.
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true);
        cornerPaint = new Paint();
        cornerPaint.setStyle(Paint.Style.FILL); //充满
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(getResources().getColor(R.color.circle_blue));
        maskPaint = new Paint();
        maskPaint.setStyle(Paint.Style.FILL); //充满
        maskPaint.setColor(0xa0000000);
        maskPaint.setAntiAlias(true);
        // setAlpha replaces the alpha of the black color set above, so the mask starts at 60 of
        // 255; each draw sets the alpha again before painting.
        maskPaint.setAlpha(60); //透明为0
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

        // Already in pixels, so it is not scaled by density below.
        topMargin = (int)context.getResources().getDimension(R.dimen.scan_vcard_top_height);

        if (null != displayMetrics) {
            float density = displayMetrics.density;
            // The cast truncates, so at density 1.5 the 1dp line becomes 1 pixel.
            lineWidth = (int)(lineWidth * density);
            cornerLength = (int)(cornerLength * density);
            bottomMargin = (int)(bottomMargin * density);
        }
    }

    /**
     * The card is 65% of the view width wide. Its height is the smaller of 1.67 times that width
     * or 80% of the band between topMargin and bottomMargin, and it is centered horizontally and
     * within that band. For a 1080x1920 view at density 3 with topMargin 150, the band is
     * 1920-300-150=1470, the width 702 and the height min(1172, 1176)=1172, giving
     * (189,299)-(891,1471).
     */
    private void layoutCardRect() {
        previewWidth = getMeasuredWidth();
        previewHeight = getMeasuredHeight();


        // 名片尽量布满屏幕
        int maxCardHeight = previewHeight - bottomMargin - topMargin;
        int cardWidth = (int)(previewWidth * 0.65f);
        int cardHeight = Math.min((int)(1.67 * cardWidth), (int)(maxCardHeight * 0.8f));

        // Subtraction binds tighter than the shift, so this halves the leftover width:
        // (1080-702)>>1 = 189.
        cardLeft = previewWidth - cardWidth >> 1;
        cardRight = cardLeft + cardWidth;
        cardTop = ((maxCardHeight - cardHeight) >> 1) + topMargin;
        cardBottom = cardTop + cardHeight;

        StringBuilder sb = new StringBuilder();
        sb.append("(")
                .append(cardLeft).append(",")
                .append(cardTop).append(") (")
                .append(cardRight).append(",")
                .append(cardBottom).append(") ")
                .append(previewWidth).append("x")
                .append(previewHeight);
    }

    /**
     * @return 返回名片位置
     */
    public Rect getCardRect(){
        return new Rect(cardLeft,cardTop,cardRight,cardBottom);
    }
    /**
     * @return 返回预览框位置
     */
    public Rect getPreviewRect(){
        return new Rect(0,0,previewWidth,previewHeight);
    }
    /**
     * @return 遮罩与名片框之间的间隙
     */
    public int getGap(){
        return gap;
    }


    /**
     * Uses the full view width and the height above the bottom margin; before the first draw
     * previewHeight is 0, so the height comes out as -bottomMargin.
     */
    public Point getRectSize() {
        return new Point(previewWidth, previewHeight - bottomMargin);
    }

    /**
     * Rotates the canvas 90 degrees around (x, y) so the text, centered on that point, runs
     * vertically, then rotates back so later draws are unrotated.
     */
    private void drawRotatedHint(Canvas canvas, int x, int y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(ActivityUtils2.dpToPx(getContext(), 20f));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.rotate(90, x, y);
        canvas.drawText(getResources().getString(R.string.dt_user_recognize_card), x, y, paint);
        canvas.rotate(-90, x, y);
    }



    /**
     * 重绘不透明遮罩和提示文字
     */
    public final void drawOverlay(){
        // Skips drawing while the window is hidden or the surface is missing or invalid.
        if (getWindowVisibility() != View.VISIBLE || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid()) {
            return;
        }

        Canvas canvas = surfaceHolder.lockCanvas ();
        // lockCanvas yields null when the surface cannot be locked; nothing is held, so no unlock
        // is needed.
        if (canvas == null) return;
        layoutCardRect();
        // 透明背景
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // 设置背景为黑色
        canvas.drawColor(Color.BLACK);
        // 透明背景
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        // After the last clear the surface is fully transparent; alpha 255 makes the mask opaque
        // black, so only the card plus gap stays see-through.
        maskPaint.setAlpha(255);
        gap = lineWidth << 1;
        // The four bands cover everything outside the card grown by gap on every side, without
        // overlapping one another.
        canvas.drawRect(0, 0, previewWidth, cardTop - gap, maskPaint); // top
        canvas.drawRect(0, cardTop - gap, cardLeft - gap, cardBottom + gap, maskPaint); // left
        canvas.drawRect(cardRight + gap, cardTop - gap, previewWidth, cardBottom + gap, maskPaint); // right
        canvas.drawRect(0, cardBottom + gap, previewWidth, previewHeight, maskPaint); // bottom
        // The hint sits 40 raw pixels (not density-scaled) right of the card, vertically centered
        // on it.
        int hintX = cardRight + 40;
        drawRotatedHint(canvas, hintX, cardTop + (cardBottom - cardTop)/2);
        // Posting releases the lock taken by lockCanvas and shows the frame.
        surfaceHolder.unlockCanvasAndPost(canvas);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (getWindowVisibility() != View.VISIBLE || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid()) {
            return;
        }

        Canvas canvas = surfaceHolder.lockCanvas ();

        if (canvas == null) return;

        // The width and height arguments are ignored; layoutCardRect reads the measured size
        // instead.
        layoutCardRect();
        // 透明背景
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // 设置背景为黑色
        canvas.drawColor(Color.BLACK);
        // 透明背景
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);


        // Same rotated, centered hint as drawRotatedHint, but with a different string.
        int hintX = cardRight + 40;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(ActivityUtils2.dpToPx(getContext(), 20f));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.rotate(90, hintX, cardTop + (cardBottom - cardTop)/2);
        canvas.drawText(getResources().getString(R.string.camera_card_tip), hintX, cardTop + (cardBottom - cardTop)/2, paint);
        canvas.rotate(-90, hintX, cardTop + (cardBottom - cardTop)/2);

        // 画四个粗角
        canvas.drawRect(cardLeft, cardTop, cardLeft + cornerLength, cardTop + lineWidth, cornerPaint);
        // With the bar above, these lines draw four L-shaped corners, each made of a cornerLength
        // by lineWidth horizontal bar and a matching vertical bar at the card's corners.
        canvas.drawRect(cardLeft, cardTop, cardLeft + lineWidth, cardTop + cornerLength, cornerPaint);
        canvas.drawRect(cardRight, cardTop, cardRight - cornerLength, cardTop + lineWidth, cornerPaint);
        canvas.drawRect(cardRight, cardTop, cardRight - lineWidth, cardTop + cornerLength, cornerPaint);

        canvas.drawRect(cardLeft, cardBottom, cardLeft + cornerLength, cardBottom - lineWidth, cornerPaint);
        canvas.drawRect(cardLeft, cardBottom, cardLeft + lineWidth, cardBottom - cornerLength, cornerPaint);
        canvas.drawRect(cardRight, cardBottom, cardRight - cornerLength, cardBottom - lineWidth, cornerPaint);
        canvas.drawRect(cardRight, cardBottom, cardRight - lineWidth, cardBottom - cornerLength, cornerPaint);

        // Alpha 60 here, unlike 255 in drawOverlay, leaves what lies beneath faintly visible
        // through the mask.
        maskPaint.setAlpha(60);
        gap = lineWidth << 1;
        canvas.drawRect(0, 0, previewWidth, cardTop - gap, maskPaint); // top
        canvas.drawRect(0, cardTop - gap, cardLeft - gap, cardBottom + gap, maskPaint); // left
        canvas.drawRect(cardRight + gap, cardTop - gap, previewWidth, cardBottom + gap, maskPaint); // right
        canvas.drawRect(0, cardBottom + gap, previewWidth, previewHeight, maskPaint); // bottom
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
