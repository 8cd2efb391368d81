package unnamed;

import android.content.Context;
import android.util.LruCache;
import android.util.TypedValue;

import com.alibaba.android.dingtalkbase.widgets.views.DDMeasureTextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * How tall a rich text message's card is: the height its card last reported (kept per message,
 * with whether it was unfolded), an estimate from the text before the card reports one, and how
 * far a folded text may reach. Heights of the card are in dp.
 */
public final class RichTextLimits {
    /** The rich text's text size (dp) and line spacing, as the rows draw it. */
    private static final float TEXT_SIZE = 17;
    private static final float LINE_SPACING = 1.1f;
    /** The room above and below a picture of a rich text (dp). */
    private static final int IMAGE_MARGIN = 4;

    private static final LruCache<Long, float[]> HEIGHTS = new LruCache<>(100);

    private RichTextLimits() {
    }

    /** The height the message's card last reported; 0 when it reported none yet. */
    public static float getCachedHeight(Message message) {
        float[] entry = message == null ? null : HEIGHTS.get(message.messageId());
        return entry == null ? 0 : entry[0];
    }

    /**
     * Keeps the height the card reports, folded or unfolded; true when it differs from the one kept
     * (or none was), so the chat must be laid out again.
     */
    public static boolean shouldRelayout(Message message, int height, boolean expanded) {
        if (message == null || height <= 0) {
            return false;
        }
        float[] old = HEIGHTS.get(message.messageId());
        float expandedValue = expanded ? 1 : 0;
        HEIGHTS.put(message.messageId(), new float[]{height, expandedValue});
        return old == null || Float.compare(old[0], height) != 0 || Float.compare(old[1], expandedValue) != 0;
    }

    /** The highest (in pixels) a rich text is shown folded. */
    public static int getMaxCollapsedHeight() {
        return AppContextHolder3.getInstance().getContext().getResources()
                .getDimensionPixelSize(R.dimen.rich_text_v2_max_collapsed_height);
    }

    /**
     * The card's height (dp) before the card reports it: the text measured in the card's width at
     * the rows' text size, each picture by its margins alone (its size is known only once it loads, as
     * RichTextImages counts it), and the card's padding; no more than the folded text's limit.
     */
    public static float estimateHeight(Message message) {
        if (message == null || !(message.messageContent() instanceof MessageContent.RichTextMessageContent)) {
            return 0;
        }
        Context context = AppContextHolder3.getInstance().getContext();
        float density = context.getResources().getDisplayMetrics().density;
        JSONObject markdown = RichTextUtils.findMarkdownText(FastJsonUtils.parseObject(
                ((MessageContent.RichTextMessageContent) message.messageContent()).getPayloadV2()));
        JSONArray items = markdown == null ? null : markdown.getJSONArray("items");
        StringBuilder text = new StringBuilder();
        float imagesHeight = 0;
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject data = item == null ? null : item.getJSONObject("data");
            if (data == null) {
                continue;
            }
            if ("image".equals(item.getString("type"))) {
                imagesHeight += IMAGE_MARGIN * 2;
            } else if (data.getString("text") != null) {
                text.append(data.getString("text"));
            }
        }
        int padding = Dimens2.cardPadding;
        float textHeight = 0;
        if (text.length() > 0) {
            DDMeasureTextView textView = new DDMeasureTextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE);
            textView.setLineSpacing(0, LINE_SPACING);
            textView.setMaxLines(Integer.MAX_VALUE);
            textHeight = Math.max(0, RichTextUtils.measureHeight(textView, Dimens2.screenWidth - padding * 2, text)) / density;
        }
        float height = textHeight + imagesHeight + padding * 2 / density;
        return Math.min(height, getMaxCollapsedHeight() / density);
    }

    /**
     * What the card is handed to show the message: its payload, whether it is unfolded ("expand":
     * 1), the highest it is shown folded (dp) and the device's environment.
     */
    public static JSONObject buildExpandParams(Message message, boolean expanded, Object envInfo) {
        JSONObject params = new JSONObject();
        if (message != null && message.messageContent() instanceof MessageContent.RichTextMessageContent) {
            params.put("payload", ((MessageContent.RichTextMessageContent) message.messageContent()).getPayloadV2());
        }
        params.put("expand", expanded ? 1 : 0);
        params.put("maxHeight", getMaxCollapsedHeight() / AppContextHolder3.getInstance().getContext().getResources().getDisplayMetrics().density);
        params.put("env", envInfo);
        return params;
    }
}
