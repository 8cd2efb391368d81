package com.alibaba.android.dingtalkim.mgr.emotion;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.rimet.emoj.EmojIcons;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatCacheManager;
import unnamed.EmojiInfo;
import unnamed.EmotionCollection;

/**
 * The emotion sets of the chat: the default emojis (one for each code point that has an emoji
 * drawable, "emoji_" plus the code point in hex) and the recently picked ones.
 */
public final class EmotionUtils {
    public static final String ACTION_DEFAULT_EMOTION_READY = "intent_action_dynamic_default_emotion_ready";
    private static final int DEFAULT_COLUMN_COUNT = 7;
    private static volatile EmotionCollection defaultEmotionCollection;

    private EmotionUtils() {
    }

    /** The default emotions, or null until they are loaded. */
    public static EmotionCollection getDefaultEmotionCollection() {
        return defaultEmotionCollection;
    }

    /** The emojis the program has a drawable for (EmojIcons' table), by code point. */
    public static List<String> defaultEmojiKeys() {
        List<String> keys = new ArrayList<>();
        for (int codePoint = Character.MIN_CODE_POINT; codePoint <= Character.MAX_CODE_POINT; codePoint++) {
            if (EmojIcons.getEmojiResource(codePoint) != 0) {
                keys.add(new String(Character.toChars(codePoint)));
            }
        }
        return keys;
    }

    /** Loads the default emotions once and tells the screens that they are ready. */
    public static void loadDefaultEmotions(Context context) {
        if (defaultEmotionCollection == null) {
            List<EmotionGridView.EmotionItem> items = new ArrayList<>();
            for (String key : defaultEmojiKeys()) {
                items.add(toItem(key));
            }
            defaultEmotionCollection = new EmotionCollection(DEFAULT_COLUMN_COUNT, items);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_DEFAULT_EMOTION_READY));
    }

    /**
     * The text with each default emotion in it put as a mark ("{e0}", "{e1}", ...) that a translation leaves as
     * it is; tags gets each mark and the emotion it stands for. Nothing is put while the emotions are not loaded.
     */
    public static String escapeEmotions(String text, java.util.Map<String, String> tags) {
        if (text == null || defaultEmotionCollection == null) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int end = i + Character.charCount(text.codePointAt(i));
            String key = text.substring(i, end);
            if (unnamed.EmojiManager.getInstance().getEmoji(key) != null) {
                String mark = "{e" + tags.size() + "}";
                tags.put(mark, key);
                sb.append(mark);
            } else {
                sb.append(key);
            }
            i = end;
        }
        return sb.toString();
    }

    /** The text with each mark of tags put back as the emotion it stands for. */
    public static String restoreEmotions(String text, java.util.Map<String, String> tags) {
        return unnamed.TextMarks.restore(text, tags);
    }

    /** The emotions picked last, the latest first. */
    public static EmotionCollection getRecentEmotions() {
        List<EmotionGridView.EmotionItem> items = new ArrayList<>();
        for (String key : ChatCacheManager.getInstance().getRecentEmotions()) {
            items.add(toItem(key));
        }
        return new EmotionCollection(DEFAULT_COLUMN_COUNT, items);
    }

    /** The grid cell of an emotion of a pack: its picture at its media id's url; null without a media id. */
    public static EmotionGridView.EmotionItem buildGridItem(com.alibaba.android.dingtalkim.base.model.EmotionDetailObject detail) {
        if (detail == null || android.text.TextUtils.isEmpty(detail.emotionMediaId)) {
            return null;
        }
        EmotionGridView.EmotionItem item = new EmotionGridView.EmotionItem();
        item.id = detail.emotionMediaId;
        item.data = detail;
        item.path = com.selrovel.protocol.media.MediaIdManager.convertToUrl(detail.emotionMediaId);
        return item;
    }

    private static EmotionGridView.EmotionItem toItem(String key) {
        EmotionGridView.EmotionItem item = new EmotionGridView.EmotionItem();
        item.id = key;
        item.data = new EmojiInfo(key);
        item.resId = drawableOf(key);
        return item;
    }

    /**
     * The text (its spans kept) with each emoji that has a drawable shown as that drawable, size dp
     * high (the chat's formatting of a message's text).
     */
    public static android.text.SpannableString toEmotionSpannable(Context context, CharSequence text, float size) {
        int pixels = Math.round(size * context.getResources().getDisplayMetrics().density);
        CharSequence formatted = com.alibaba.android.dingtalkim.base.IMInterface.getInstance().formatText(context, text, pixels, true);
        return new android.text.SpannableString(formatted == null ? "" : formatted);
    }

    /** Adds where each emoji that the chat shows as a picture stands in the text (end exclusive). */
    public static void collectEmotionRanges(Context context, CharSequence text, java.util.List<unnamed.EmotionRange> ranges) {
        CharSequence formatted = com.alibaba.android.dingtalkim.base.IMInterface.getInstance().formatText(context, text, 1, true);
        if (!(formatted instanceof android.text.Spanned)) {
            return;
        }
        android.text.Spanned spanned = (android.text.Spanned) formatted;
        android.text.style.ImageSpan[] spans = spanned.getSpans(0, spanned.length(), android.text.style.ImageSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> spanned.getSpanStart(a) - spanned.getSpanStart(b));
        for (android.text.style.ImageSpan span : spans) {
            ranges.add(new unnamed.EmotionRange(spanned.getSpanStart(span), spanned.getSpanEnd(span)));
        }
    }

    /** The program's picture of an emoji (its first code point's), 0 when it has none. */
    private static int drawableOf(String key) {
        if (key == null || key.isEmpty()) {
            return 0;
        }
        int id = EmojIcons.getEmojiResource(key.codePointAt(0));
        if (id == 0) {
            return 0;
        }
        try {
            // the id names a picture only where the program has it
            unnamed.ResourceUtils.appContext().getResources().getResourceEntryName(id);
            return id;
        } catch (android.content.res.Resources.NotFoundException e) {
            return 0;
        }
    }
}
