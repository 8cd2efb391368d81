package com.alibaba.android.mozisdk.mozi.client.stream;

import com.alibaba.android.mozisdk.mozi.client.RtcStream;
import java.util.List;

/** Picks streams. */
public interface StreamSelector {
    RtcStream select(List<RtcStream> list);
}
