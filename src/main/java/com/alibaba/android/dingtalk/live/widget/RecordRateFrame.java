package com.alibaba.android.dingtalk.live.widget;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The play rates a replay offers, slowest first. */
public final class RecordRateFrame {

    public enum Rate {
        rate_0_75(0.75f), rate_1_0(1.0f), rate_1_25(1.25f), rate_1_5(1.5f), rate_2_0(2.0f);

        public final float rate;

        Rate(float rate) {
            this.rate = rate;
        }
    }

    public static final List<Rate> rates = Collections.unmodifiableList(Arrays.asList(Rate.values()));
}
