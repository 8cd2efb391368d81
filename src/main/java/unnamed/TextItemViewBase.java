package unnamed;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A text message's row: its text (or its title where it has none), the keyword searched for
 * highlighted.
 */
public class TextItemViewBase extends BaseChatViewHolder {
    public TextItemViewBase(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_chat_detail_item_text;
    }

    @Override
    protected void bindView(View view, boolean expanded) {
        if (model == null) {
            return;
        }
        String text = contentOrTitle();
        SearchInterface.HighlightResult result = highlight(text, expanded);
        setText(R.id.tv_content, EmotionUtils.toEmotionSpannable(context, result != null ? result.text : text, 24.0F));
    }

    /**
     * The text with each place of the model's keyword (any case) in the theme's colour, and those
     * places in order; null where there is no text or no keyword. The whole text is marked,
     * expanded or not.
     */
    protected SearchInterface.HighlightResult highlight(String text, boolean expanded) {
        String keyword = model == null ? null : model.keyword;
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        SpannableString spannable = new SpannableString(text);
        List<SearchInterface.HighlightRange> ranges = new ArrayList<>();
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int color = context.getResources().getColor(R.color.ui_common_theme_text_color);
        int from = lower.indexOf(key);
        while (from >= 0) {
            int end = from + key.length();
            spannable.setSpan(new ForegroundColorSpan(color), from, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ranges.add(new SearchInterface.HighlightRange(from, end));
            from = lower.indexOf(key, end);
        }
        return new SearchInterface.HighlightResult(spannable, ranges);
    }
}
