package com.alibaba.android.dingtalk.circle.profession.widget.input;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps the text within a length, as its counter counts; the listener hears when input is cut. */
public class LengthInputFilter implements InputFilter {

    /** Counts a text's length. */
    public interface LengthCounter {
        int count(CharSequence text);
    }

    /** Hears that the limit cut what was typed. */
    public interface LimitListener {
        void onLimitReached(int limit);
    }

    /** Counts characters. */
    public static final LengthCounter DEFAULT_LENGTH_COUNTER = new LengthCounter() {
        @Override
        public int count(CharSequence text) {
            return text == null ? 0 : text.length();
        }
    };

    private final int limit;
    public LengthCounter lengthCounter = DEFAULT_LENGTH_COUNTER;
    public LimitListener limitListener;

    public LengthInputFilter(int limit) {
        this.limit = limit;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = lengthCounter.count(dest) - lengthCounter.count(dest.subSequence(dstart, dend));
        CharSequence typed = source.subSequence(start, end);
        if (kept + lengthCounter.count(typed) <= limit) {
            return null;
        }
        int take = 0;
        while (take < typed.length() && kept + lengthCounter.count(typed.subSequence(0, take + 1)) <= limit) {
            take++;
        }
        if (limitListener != null) {
            limitListener.onLimitReached(limit);
        }
        return typed.subSequence(0, take);
    }
}
