package com.alibaba.dingtalk.flashminutes.detail.video.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.alibaba.dingtalk.flashminutes.engine.speaker.algorithm.DurationTag;

import java.util.List;

import kotlin.Pair;

/**
 * The play bar of the detail screen: a seek bar that marks, over its track, the chosen speaker's
 * parts and the highlights (positions in the bar's own scale, start and end in turn), and greys
 * out when the recording was deleted.
 */
public class HighLightRangeSeekBar extends SeekBar {
    private final Paint speakerPaint = new Paint();
    private final Paint highlightPaint = new Paint();
    private List<Pair<Integer, DurationTag>> speakerRanges;
    private List<Pair<Integer, DurationTag>> highlightRanges;

    public HighLightRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        speakerPaint.setColor(Color.parseColor("#661677FF"));
        highlightPaint.setColor(Color.parseColor("#66FF9900"));
    }

    public void markDeleted() {
        setAlpha(0.4f);
        setProgress(0);
    }

    public void setFilterSpeakerRanges(List<Pair<Integer, DurationTag>> ranges) {
        speakerRanges = ranges;
        invalidate();
    }

    public void setHighlightRanges(List<Pair<Integer, DurationTag>> ranges) {
        highlightRanges = ranges;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        drawRanges(canvas, highlightRanges, highlightPaint);
        drawRanges(canvas, speakerRanges, speakerPaint);
        super.onDraw(canvas);
    }

    private void drawRanges(Canvas canvas, List<Pair<Integer, DurationTag>> ranges, Paint paint) {
        if (ranges == null || getMax() <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getHeight() / 2f - 4;
        for (int i = 0; i + 1 < ranges.size(); i += 2) {
            float start = getPaddingLeft() + width * ranges.get(i).getFirst() / (float) getMax();
            float end = getPaddingLeft() + width * ranges.get(i + 1).getFirst() / (float) getMax();
            canvas.drawRect(start, top, end, top + 8, paint);
        }
    }
}
