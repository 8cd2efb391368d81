package com.alibaba.android.avbase.barrage;

/** One item of a barrage (comment) list. */
public interface IBarrageData {
    long getId();

    /** What the item shows. */
    CharSequence getText();
}
