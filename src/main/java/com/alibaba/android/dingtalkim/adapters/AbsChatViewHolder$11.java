/*
 * Supplies a background-colour span on request: each createSpan call builds a BackgroundColorSpan
 * from the held colour resource and stores it in the holder's spanCache under spanKey, replacing
 * any span already kept there.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.text.style.BackgroundColorSpan;

import com.alibaba.doraemon.Doraemon;

import unnamed.HighlightUtils;

public final class AbsChatViewHolder$11
  extends HighlightUtils.SpanProvider
{
  final AbsChatViewHolder holder;
  final int colorRes;
  final String spanKey;

  public AbsChatViewHolder$11(AbsChatViewHolder holder, int colorRes, String spanKey)
  {
    this.holder = holder;
    this.colorRes = colorRes;
    this.spanKey = spanKey;
  }
  
  @Override
  public final Object createSpan()
  {
    BackgroundColorSpan localBackgroundColorSpan = new BackgroundColorSpan(Doraemon.getContext().getResources().getColor(this.colorRes));
    // Keeping the span under spanKey lets AbsChatViewHolder$2 find and strip this exact span from
    // the text later.
    this.holder.spanCache.put(this.spanKey, localBackgroundColorSpan);
    return localBackgroundColorSpan;
  }
}
