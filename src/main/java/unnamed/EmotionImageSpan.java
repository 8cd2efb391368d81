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

/**
 * Emotion tag shown as a fixed-size background drawable with the emotion text centred on it.
 */
final class EmotionImageSpan extends ImageSpan {
    private TextEmotion emotion;
    private Message message;

    public EmotionImageSpan(Drawable drawable) {
        super(drawable);
    }

    public EmotionImageSpan(Context context, int i) {
        super(context, i);
    }

    /**
     * Without a bound emotion, draw shows only the drawable, with no text.
     */
    public final void bindEmotion(Message message2, TextEmotion textEmotion) {
        this.message = message2;
        this.emotion = textEmotion;
    }

    public final Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        // Bounds are reset on every call to 60dp by Dimens.emotionHeight, so getSize and draw
        // always measure the same box.
        drawable.setBounds(0, 0, AppIdentity.dpToPx(null, 60.0f), Dimens.emotionHeight);
        return drawable;
    }

    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return 0;
        }
        Rect bounds = drawable.getBounds();
        Paint.FontMetricsInt fontMetricsInt2 = paint.getFontMetricsInt();
        if (!(fontMetricsInt == null || fontMetricsInt2 == null)) {
            // The line box is made as tall as the image and raised by a quarter of the text
            // height. With text height 40 and image height 48: ascent -34, descent 14.
            int i3 = fontMetricsInt2.bottom - fontMetricsInt2.top;
            int i4 = (bounds.bottom - bounds.top) / 2;
            int i5 = i3 / 4;
            int i6 = i4 - i5;
            int i7 = -(i4 + i5);
            fontMetricsInt.top = i7;
            fontMetricsInt.ascent = i7;
            fontMetricsInt.bottom = i6;
            fontMetricsInt.descent = i6;
        }
        // The width is bounds.right, which is the full 60dp since left is 0.
        return bounds.right;
    }

    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Canvas canvas2 = canvas;
        int i6 = i4;
        Paint paint2 = paint;
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.draw(canvas, charSequence, i, i2, f, i3, i4, i5, paint);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        canvas.save();
        if (fontMetricsInt != null) {
            // Middle of the text on this line. With y 100, ascent -30 and descent 10, it is 90;
            // the drawable's centre is placed there.
            int i8 = (((fontMetricsInt.descent + i6) + i6) + fontMetricsInt.ascent) / 2;
            Rect bounds = drawable.getBounds();
            canvas2.translate(f, (float) (i8 - (bounds.bottom / 2)));
        }
        drawable.draw(canvas2);
        if (!(this.emotion == null || TextUtils.isEmpty(this.emotion.text))) {
            paint2.setColor(EmotionBackgroundMapper.getBgFontColor(this.emotion.backgroundId));
            paint2.setTextSize(Dimens.emotionTextSize);
            Paint.FontMetricsInt textMetrics = paint2.getFontMetricsInt();
            paint2.setTextAlign(Paint.Align.CENTER);
            Rect bounds2 = drawable.getBounds();
            // The baseline is moved so the glyphs centre on the box. With top -40 and bottom 10 it
            // sits 15 below the centre.
            int centerY = bounds2.centerY() - (textMetrics == null ? 0 : (textMetrics.top / 2) + (textMetrics.bottom / 2));
            canvas2.drawText(this.emotion.text, (float) bounds2.centerX(), (float) centerY, paint2);
        }
        canvas.restore();
    }
}
