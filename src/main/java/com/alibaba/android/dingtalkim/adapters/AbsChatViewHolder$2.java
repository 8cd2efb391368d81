/*
 * Strips a cached highlight span from a TextView. It takes the span stored under spanKey out of
 * the holder's spanCache and resets the view's text without it. It does nothing if the activity is
 * no longer alive or nothing is cached under that key.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.text.SpannableString;
import android.widget.TextView;

import unnamed.ActivityUtils;

import unnamed.ActivityUtils2;
public final class AbsChatViewHolder$2
  implements Runnable
{
  final AbsChatViewHolder holder;
  final String spanKey;
  final TextView textView;

  public AbsChatViewHolder$2(AbsChatViewHolder holder, String spanKey, TextView textView)
  {
    this.holder = holder;
    this.spanKey = spanKey;
    this.textView = textView;
  }
  
  @Override
  public final void run()
  {
    if (!ActivityUtils2.isActivityAlive(this.holder.activity)) {
      return;
    }
    // remove both fetches and clears the entry, so a second run for the same key finds null and
    // leaves the text alone.
    Object span = this.holder.spanCache.remove(this.spanKey);
    if (span == null) {
      return;
    }
    // The text is copied into a new SpannableString so the span can be removed from the copy,
    // which is then set back on the view.
    SpannableString localSpannableString = new SpannableString(this.textView.getText());
    localSpannableString.removeSpan(span);
    this.textView.setText(localSpannableString);
  }
}
