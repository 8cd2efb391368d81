/*
 * Renders a text or title message row for search results as two collapsed lines centred on the
 * first search highlight, with an expand toggle. bindView picks the content, or the title when
 * content is empty, and passes it to renderText; the collapsed branch measures the text against a
 * two-line width budget built from cached static screen and text-size values, trims a window
 * around the match with ellipses and re-applies the highlight span at its new offset. Expanded
 * state lives in the message's memory cache under "msg_expand", so it follows the message when a
 * view is recycled, and the toggle's click flips it and re-renders.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.doraemon.Doraemon;

public final class TextItemView extends TextItemViewBase {
   /**
    * Process-wide caches filled on first use; zero or below means not yet computed.
    */
   private static float textSize;
   private static int contentWidth;

   TextItemView(Activity activity) {
      super(activity);
   }

   @Override
   protected final int getLayoutId() {
      return R.layout.view_search_chat_detail_item_expand_text;
   }

   @Override
   protected final void bindView(View view, boolean expanded) {
      // Without a model nothing is set, so a recycled row keeps its previous contents.
      if (super.model == null) {
         return;
      }

      if (super.activity != null) {
         // Views are looked up through the row view. Without tv_content nothing is drawn, and without
         // iv_expand the toggle is skipped.
         final TextView textView = (TextView) view.findViewById(R.id.tv_content);
         final IconFontTextView expandView = (IconFontTextView) view.findViewById(R.id.iv_expand);
         if (textView != null) {
            textView.setMovementMethod(MovementMethodHelper.getMovementMethod());
            // The int overload of setFocusable exists only from API 26 (O), so older versions skip
            // this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               textView.setFocusable(16);
            }

            textView.setClickable(false);
            textView.setLongClickable(false);
            // The title stands in when content is empty; if both are empty renderText clears the
            // view.
            if (TextUtils.isEmpty(super.model.content)) {
               this.renderText(textView, expandView, super.model.title, expanded);
            } else {
               this.renderText(textView, expandView, super.model.content, expanded);
            }

         }
      }
   }

   private void renderText(TextView textView, IconFontTextView view, String content, boolean expanded) {
      // text starts as the raw content and is replaced first by the highlighted text and then by
      // the trimmed window, so offsets always refer to the current text.
      CharSequence text = content;
      if (textView != null) {
         if (TextUtils.isEmpty(content)) {
            textView.setText("");
         } else {
            boolean needsToggle = true;
            // The branch follows the cached expand state; the expanded parameter is only forwarded
            // to highlight.
            if (this.isExpanded()) {
               // A line cap of 10000 lets the whole message show.
               textView.setMaxLines(10000);
               String paddedText = StringUtils2.concat(new String[]{content, " "});
               SearchInterface.HighlightResult highlightResult = super.highlight(paddedText, expanded);
               CharSequence highlighted = highlightResult != null ? highlightResult.text : paddedText;
               SpannableString spannableString = EmotionUtils.toEmotionSpannable(super.context, highlighted, 24.0F);
               // In this state the toggle is always shown, pointing up, so the row can be
               // collapsed again.
               this.bindExpandToggle(textView, view, content, true);
               textView.setText(spannableString);
            } else {
               try {
                  // Collapsed: at most two lines, shaped around the first highlight range.
                  textView.setMaxLines(2);
                  SearchInterface.HighlightResult highlightResult = super.highlight(content, expanded);
                  SearchInterface.HighlightRange range = highlightResult != null && !CollectionUtils3.isEmpty(highlightResult.ranges) ? highlightResult.ranges.get(0) : null;
                  if (highlightResult != null) {
                     text = highlightResult.text;
                  }
                  // With no highlight range the window is anchored on the first character, range
                  // (0, 1).
                  if (range == null) {
                     range = new SearchInterface.HighlightRange(0, 1);
                  }

                  // Ranges are clamped to the text, e.g. (-2, 120) on a 100-character text becomes
                  // (0, 100); a start after the end makes measureText throw
                  // IndexOutOfBoundsException, which the catch below handles.
                  if (range.start < 0 || range.end > text.length()) {
                     range = new SearchInterface.HighlightRange(Math.max(0, range.start), Math.min(text.length(), range.end));
                  }

                  // target marks where the highlight span goes in the final text; it equals range
                  // unless the text gets trimmed.
                  SearchInterface.HighlightRange target = new SearchInterface.HighlightRange(range.start, range.end);
                  // Width budget: two content lines minus three base text sizes. E.g. a content
                  // width of 900 px and a text size of 50 px give 1800 - 150 = 1650 px.
                  float maxWidth = computeContentWidth() * 2 - getBaseTextSize() * 3.0F;
                  float match = textView.getPaint().measureText(text, range.start, range.end);
                  int start = range.start;
                  int end = range.end;
                  // Three cases: a match wider than the budget keeps its start and reaches 32
                  // characters past its end; otherwise a whole text wider than the budget needs a
                  // trimmed window starting on the match; a text that fits is shown unchanged
                  // without a toggle.
                  if (match > maxWidth) {
                     start = range.start;
                     end = range.end + 32;
                  } else if (textView.getPaint().measureText(text, 0, text.length()) > maxWidth) {
                     needsToggle = true;
                  } else {
                     needsToggle = false;
                  }

                  if (needsToggle) {
                     // Widen the visible window around the match while it still fits in two lines
                     while(true) {
                        int newStart;
                        // end starts at or after range.end and only grows, so each step moves
                        // start one left, stopping at 0, and end one right, stopping at the text
                        // length.
                        if (end >= range.end) {
                           newStart = Math.max(0, start - 1);
                        } else {
                           newStart = start;
                        }

                        int newEnd = Math.min(text.length(), end + 1);
                        // The step that would exceed the budget is dropped, keeping the last
                        // window that fit; for a match already wider than the budget this happens
                        // on the first step.
                        if (textView.getPaint().measureText(text, newStart, newEnd) > maxWidth) {
                           break;
                        }

                        // Once the window covers the whole text it is taken as is and the loop
                        // stops.
                        if (newStart <= 0 && newEnd >= text.length()) {
                           start = newStart;
                           end = newEnd;
                           break;
                        }

                        start = newStart;
                        end = newEnd;
                     }

                     StringBuilder builder = new StringBuilder();
                     // Ellipses mark text cut on either side of the window.
                     if (start > 0) {
                        builder.append("…");
                     }

                     // Highlight offset in the built string. For example, with the match at 40 and
                     // the window starting at 30, the leading ellipsis gives 1 + max(0, 10) = 11.
                     int highlightStart = builder.length() + Math.max(0, range.start - start);
                     // cut bounds the end by the text length, which matters when end was set 32
                     // past a match near the end.
                     int cut = Math.min(end, text.length());
                     builder.append(text.subSequence(start, cut));
                     if (cut < text.length()) {
                        builder.append("…");
                     }

                     // The highlight end is capped by the match length, the window length and the
                     // built string. Continuing the example with match 40..45, window 30..70 and
                     // 100 characters: min(min(40, 5) + 11, 42) = 16.
                     int highlightEnd = Math.min(Math.min(cut - start, range.end - range.start) + highlightStart, builder.length());
                     target = new SearchInterface.HighlightRange(highlightStart, highlightEnd);
                     text = builder.toString();
                  }

                  SpannableString spannable = EmotionUtils.toEmotionSpannable(super.context, text, 24.0F);
                  // Only a Spannable highlight text carries a span to copy; its first span over
                  // the original range is moved to target in the new text, and otherwise no
                  // highlight is drawn.
                  if (highlightResult != null && highlightResult.text instanceof Spannable) {
                     Spannable spannable1 = (Spannable) highlightResult.text;
                     Object[] spans = spannable1.getSpans(range.start, range.end, Object.class);
                     if (spans != null && spans.length > 0 && spans[0] != null) {
                        spannable.setSpan(spans[0], target.start, target.end, 33);
                     }
                  }

                  // The toggle is shown only when the text was trimmed or did not fit in the
                  // budget.
                  this.bindExpandToggle(textView, view, content, needsToggle);
                  textView.setText(spannable);
               } catch (IndexOutOfBoundsException e) {
                  Logger4.error((String)null, Log.getStackTraceString(e));
                  this.setExpanded(true);
                  this.renderText(textView, view, content, true);
                  this.bindExpandToggle(textView, view, content, false);
               }
            }
         }
      }
   }

   /**
    * Shows the toggle with an up icon when expanded and a down icon otherwise, or hides it; a
    * missing toggle view is ignored.
    */
   private void bindExpandToggle(final TextView textView, final IconFontTextView view, final String content, boolean visible) {
      if (view == null) {
         return;
      }

      if (visible) {
         view.setVisibility(View.VISIBLE);
         view.setText(isExpanded() ? R.string.icon_up : R.string.icon_down);
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
               TextItemView textItemView = TextItemView.this;
               // The click flips the cached state and re-renders the same content, passing true to
               // highlight.
               textItemView.setExpanded(!textItemView.isExpanded());
               textItemView.renderText(textView, view, content, true);
            }
         });
      } else {
         view.setVisibility(View.GONE);
      }
   }

   /**
    * Two lines of this width form the budget in renderText. It is the screen width minus the icon
    * size, twice the item margin, the content margin and the expand margin, read from the
    * application context once and kept while positive.
    */
   private static int computeContentWidth() {
      if (contentWidth <= 0) {
         int margins = Doraemon.getContext().getResources().getDimensionPixelSize(R.dimen.search_chat_item_icon) + Doraemon.getContext().getResources().getDimensionPixelSize(R.dimen.search_chat_item_margin) * 2 + Doraemon.getContext().getResources().getDimensionPixelSize(R.dimen.search_chat_item_content_margin) + Doraemon.getContext().getResources().getDimensionPixelSize(R.dimen.search_chat_item_content_expand_margin);
         contentWidth = ActivityUtils2.getScreenWidth(Doraemon.getContext()) - margins;
      }

      return contentWidth;
   }

   private static float getBaseTextSize() {
      // The text_size_17 dimension is read once and then reused.
      if (textSize <= 0.0F) {
         textSize = Doraemon.getContext().getResources().getDimension(R.dimen.text_size_17);
      }

      return textSize;
   }

   /**
    * A missing chat detail, message or cache entry counts as collapsed.
    */
   private boolean isExpanded() {
      boolean expanded = false;
      if (super.chatDetail != null && super.chatDetail.message != null) {
         expanded = NumberUtils.toBoolean((Boolean) super.chatDetail.message.getMemoryCache("msg_expand"), false);
      }

      return expanded;
   }

   /**
    * Without a chat detail or message nothing is stored, so isExpanded keeps returning false.
    */
   private void setExpanded(boolean value) {
      if (super.chatDetail != null && super.chatDetail.message != null) {
         super.chatDetail.message.putMemoryCache("msg_expand", value);
      }
   }
}
