/*
 * Image span that draws an emotion as a fixed-size image, centered vertically on the text line,
 * with the bound emotion's text painted in the middle of the image. getSize reshapes the line's
 * font metrics so the line makes room for the image, and draw uses the paint's metrics to find the
 * line's center. bindEmotion supplies the message and emotion. With no emotion, or an emotion with
 * empty text, only the image is drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.alibaba.android.dingtalkim.topic.model.TextEmotion;
import com.alibaba.wukong.im.Message;

final class EmotionImageSpan extends ImageSpan {
    private TextEmotion emotion;
    private Message message;

    public EmotionImageSpan(Drawable drawable) {
        super(drawable);
    }

    public EmotionImageSpan(Context context, int i) {
        super(context, i);
    }

    public final void bindEmotion(Message message, TextEmotion textEmotion) {
        this.message = message;
        this.emotion = textEmotion;
    }

    public final Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        // Every call resets the bounds to 60dp wide and Dimens.emotionHeight tall, whatever the
        // drawable's own size, so getSize and draw always see the same box.
        drawable.setBounds(0, 0, AppIdentity.dpToPx(null, 60.0f), Dimens.emotionHeight);
        return drawable;
    }

    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return 0;
        }
        Rect bounds = drawable.getBounds();
        Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
        // The image box is placed around the baseline, shifted up by a quarter of the text height.
        // Example: image height 40 and text height 20 give half 20 and quarter 5, so ascent is -25
        // and descent is 15, a 40px box centered 5px above the baseline.
        if (!(fontMetricsInt == null || textMetrics == null)) {
            int textHeight = textMetrics.bottom - textMetrics.top;
            int halfImageHeight = (bounds.bottom - bounds.top) / 2;
            int quarterTextHeight = textHeight / 4;
            int descent = halfImageHeight - quarterTextHeight;
            int ascent = -(halfImageHeight + quarterTextHeight);
            fontMetricsInt.top = ascent;
            fontMetricsInt.ascent = ascent;
            fontMetricsInt.bottom = descent;
            fontMetricsInt.descent = descent;
        }
        // The bounds start at 0, so the right edge is the image width, which becomes the span's
        // advance.
        return bounds.right;
    }

    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.draw(canvas, charSequence, start, end, x, top, y, bottom, paint);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        canvas.save();
        if (fontMetricsInt != null) {
            // Midpoint between baseline+descent and baseline+ascent, which is the vertical center
            // of the text. Example: y=100, ascent -30, descent 10 gives (110+70)/2 = 90.
            int lineCenterY = (((fontMetricsInt.descent + y) + y) + fontMetricsInt.ascent) / 2;
            Rect bounds = drawable.getBounds();
            // Shifts the canvas so the image's center sits on the line center. The save and
            // restore around it keep the shift from reaching later drawing.
            canvas.translate(x, (float) (lineCenterY - (bounds.bottom / 2)));
        }
        drawable.draw(canvas);
        if (!(this.emotion == null || TextUtils.isEmpty(this.emotion.text))) {
            paint.setColor(EmotionBackgroundMapper.getBgFontColor(this.emotion.backgroundId));
            paint.setTextSize(Dimens.emotionTextSize);
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            paint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = drawable.getBounds();
            // Baseline that centers the text in the box: subtract half of top plus half of bottom
            // from the box center. Example: centerY 20, top -30, bottom 8 gives 20-(-15+4) = 31.
            int centerY = bounds.centerY() - (textMetrics == null ? 0 : (textMetrics.top / 2) + (textMetrics.bottom / 2));
            // Center alignment makes the x coordinate the text's midpoint.
            canvas.drawText(this.emotion.text, (float) bounds.centerX(), (float) centerY, paint);
        }
        canvas.restore();
    }
}
