/*
 * Highlights the parts of a message's text that partial replies point at. Reply ranges come in as
 * indices into a text where each mention or emotion counts as one character, with inclusive ends.
 * remapRanges turns them into positions in the displayed text: buildIndexMap collapses each
 * mention or emotion range into its last character, and mapRanges reads the reply ranges back
 * through that map. applyPartialReplySpans takes those ranges from spans already in a Spannable
 * and caches the result on the message. computeMessageRanges rebuilds the displayed text from the
 * message content itself.
 */
package unnamed;

import android.text.Spannable;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.imtools.reply.PartialReplyObject;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.views.spans.AtNickClickableSpan;
import com.alibaba.android.dingtalkim.views.spans.AtRoleClickableSpan;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PartialReplyHelper {

    /**
     * Does nothing when the partial-reply switch is off or either argument is null. With
     * needSpanRemove set, existing PartialReplySpans are removed first, so calling again on the
     * same Spannable does not stack highlights.
     */
    public static void applyPartialReplySpans(Message message, Spannable spannableString, boolean needSpanRemove) {
        if (!ImGrayUtil.isReplyPartOfTextEnabled()) {
            return;
        }
        PairWrapper pairRangeOffset;
        if (!(message == null || spannableString == null)) {
            if (needSpanRemove) {
                PartialReplySpan[] partialSpans = (PartialReplySpan[]) spannableString.getSpans(0, spannableString.length(), PartialReplySpan.class);
                for (PartialReplySpan span : partialSpans) {
                    spannableString.removeSpan(span);
                }
            }
            List ranges;
            if (message == null) {
                ranges = null;
            } else {
                // A missing or empty partialReplyMsgs extension means no highlight, even if ranges
                // were cached earlier.
                String extensionMsgs = message.extension("partialReplyMsgs");
                if (TextUtils.isEmpty(extensionMsgs)) {
                    ranges = null;
                } else {
                    // Because || short-circuits, oldOffsets is filled from the memory cache only
                    // when hasExtensionChanged returns false; otherwise it stays null.
                    List<PairWrapper<Integer, Integer>> oldOffsets = null;
                    // The cached ranges are only read when the extension has not changed
                    if (PartialReplyManager.hasExtensionChanged(message)
                            || CollectionUtils6.isEmpty(oldOffsets = (List<PairWrapper<Integer, Integer>>) message.getMemoryCache("partial_reply_decode_list"))) {
                        // Recompute path: each reply object gives an (idxStart, idxEnd) pair, and
                        // PartialReplyManager merges these before they are remapped.
                        List replies = PartialReplyManager.getPartialReplies(message);
                        List<PairWrapper<Integer, Integer>> offsets = new ArrayList();
                        if (replies != null) {
                            Iterator it = replies.iterator();
                            while (it.hasNext()) {
                                PartialReplyObject obj = (PartialReplyObject) it.next();
                                offsets.add(new PairWrapper(Integer.valueOf(obj.idxStart), Integer.valueOf(obj.idxEnd)));
                            }
                        }
                        ranges = PartialReplyManager.mergeRanges(offsets);
                        if (!CollectionUtils6.isEmpty(ranges)) {
                            if (spannableString == null || TextUtils.isEmpty(spannableString.toString()) || CollectionUtils6.isEmpty(ranges)) {
                                oldOffsets = null;
                            } else {
                                // Mention, emotion and similar spans already in the Spannable
                                // supply the collapsed ranges that computeMessageRanges would
                                // otherwise decode from the content.
                                offsets = collectSpanRanges(spannableString);
                                oldOffsets = ranges;
                                oldOffsets = remapRanges(spannableString.toString(), offsets, oldOffsets);
                            }
                            ranges = oldOffsets;
                            if (!CollectionUtils6.isEmpty(ranges)) {
                                // Only a non-empty result is cached on the message, with the
                                // extension text recorded in extensionCache under the message id;
                                // an empty result is recomputed on the next call.
                                message.putMemoryCache("partial_reply_decode_list", ranges);
                                if (extensionMsgs != null) {
                                    PartialReplyManager.extensionCache.put(message.messageId(), extensionMsgs);
                                }
                            }
                        } else {
                            // The merged reply ranges are empty, so oldOffsets is either null
                            // (extension changed) or the empty cached list, and nothing gets
                            // highlighted.
                            ranges = oldOffsets;
                        }
                    } else {
                        // The extension is unchanged and a cache exists, so the cached display
                        // ranges are reused without decoding.
                        ranges = oldOffsets;
                    }
                }
            }
            if (!CollectionUtils6.isEmpty(ranges)) {
                // A range whose start or end exceeds the current text length is skipped rather
                // than passed to setSpan.
                int maxIndex = spannableString.length();
                Iterator rangeIterator = ranges.iterator();
                while (rangeIterator.hasNext()) {
                    pairRangeOffset = (PairWrapper) rangeIterator.next();
                    if (((Integer) pairRangeOffset.first).intValue() <= maxIndex && ((Integer) pairRangeOffset.second).intValue() <= maxIndex) {
                        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE: text inserted at a range's
                        // start joins the highlight, and text inserted at its end does not.
                        spannableString.setSpan(new PartialReplySpan(ResourceUtils4.getColor(AppResources5.ColorRes.ui_common_blue4_color), (Integer) pairRangeOffset.first, (Integer) pairRangeOffset.second), ((Integer) pairRangeOffset.first).intValue(), ((Integer) pairRangeOffset.second).intValue(), 17);
                    }
                }
            }
        }
    }

    /**
     * Only text content (type 1), reply content and robot markdown (type 1200, using its title)
     * give text. Any other content becomes empty and yields null, as does an empty range list.
     * flag chooses which ranges decodeMentionsAndEmotions records.
     */
    public static List<PairWrapper<Integer, Integer>> computeMessageRanges(Message message, List<PairWrapper<Integer, Integer>> partialReplyRanges, int flag) {
        if (message == null) {
            return null;
        }
        MessageContent content = message.messageContent();
        if (content == null) {
            return null;
        }
        int msgContentType = content.type();
        String text;
        if (msgContentType == 1 && (content instanceof MessageContent.TextContent)) {
            text = ((MessageContent.TextContent) content).text();
        } else if (content instanceof MessageContent.ReplyMessageContent) {
            text = ((MessageContent.ReplyMessageContent) content).getReplyText();
        } else if (msgContentType != 1200 || !(content instanceof MessageContent.RobotMarkdownContent)) {
            text = "";
        } else {
            text = ((MessageContent.RobotMarkdownContent) content).title();
        }
        text = StringUtils2.extractText(text, message.atOpenIds());
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        if (CollectionUtils6.isEmpty(partialReplyRanges)) {
            return null;
        }
        List<PairWrapper<Integer, Integer>> textMentionEmotionRanges = new ArrayList();
        // The decoded text and its mention/emotion ranges come from the same decode call, so the
        // ranges index the very string they are mapped against.
        return remapRanges(decodeMentionsAndEmotions(message, text, textMentionEmotionRanges, flag), textMentionEmotionRanges, partialReplyRanges);
    }

    /**
     * Input ends are inclusive and output ends exclusive. With no mention or emotion ranges, the
     * only change is end + 1: for example (2, 5) becomes (2, 6). Otherwise the ranges are sorted
     * and merged first, because buildIndexMap walks them as an ordered list.
     */
    private static List<PairWrapper<Integer, Integer>> remapRanges(String decodeText, List<PairWrapper<Integer, Integer>> textMentionEmotionRanges, List<PairWrapper<Integer, Integer>> partialReplyRange) {
        List<PairWrapper<Integer, Integer>> mergedRanges = mergeRanges(textMentionEmotionRanges);
        List<PairWrapper<Integer, Integer>> partialReplyList;
        if (CollectionUtils6.isEmpty(mergedRanges)) {
            partialReplyList = new ArrayList();
            for (PairWrapper<Integer, Integer> partial : partialReplyRange) {
                partialReplyList.add(new PairWrapper(partial.first, Integer.valueOf(((Integer) partial.second).intValue() + 1)));
            }
            return partialReplyList;
        }
        Map<Integer, Integer> indexMap = buildIndexMap(decodeText, mergedRanges);
        partialReplyList = mapRanges(indexMap, partialReplyRange);
        return partialReplyList;
    }

    /**
     * Sorts rangeList in place with IntValueComparator, then compares each range only with the
     * last one kept. A covering range replaces it, a covered range is dropped, and anything else,
     * partial overlaps included, is appended. In sorted order, (0,5),(2,3),(6,9) gives
     * [(0,5),(6,9)]. Null or empty input gives null, not an empty list.
     */
    public static List<PairWrapper<Integer, Integer>> mergeRanges(List<PairWrapper<Integer, Integer>> rangeList) {
        if (CollectionUtils6.isEmpty(rangeList)) {
            return null;
        }
        Collections.sort(rangeList, new IntValueComparator());
        List<PairWrapper<Integer, Integer>> list = new ArrayList();
        int size = rangeList.size();
        for (int i = 0; i < size; i++) {
            PairWrapper<Integer, Integer> item = (PairWrapper) rangeList.get(i);
            int itemIndex = ((Integer) item.first).intValue();
            int itemEnd = ((Integer) item.second).intValue();
            int lastIndex = list.size() - 1;
            if (lastIndex >= 0) {
                PairWrapper<Integer, Integer> listItem = (PairWrapper) list.get(lastIndex);
                int listIndex = ((Integer) listItem.first).intValue();
                int listEnd = ((Integer) listItem.second).intValue();
                // The new range covers the last one: replace it
                if (itemIndex <= listIndex && itemEnd >= listEnd) {
                    list.remove(listItem);
                    list.add(item);
                    continue;
                }
                // The last range already covers the new one: skip it
                if (listIndex <= itemIndex && listEnd >= itemEnd) {
                    continue;
                }
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Flag bits: 2 for at-mentions, 4 for emotions, 8 for role mentions. Role mentions are always
     * rewritten, but their ranges are recorded only with bit 8. At-mentions are rewritten and
     * recorded only with bit 2. Emotion ranges are found on the text after both rewrites, which is
     * the returned string. Ranges are appended in the order role, at, emotion.
     */
    private static String decodeMentionsAndEmotions(Message message, String original, List<PairWrapper<Integer, Integer>> outRanges, int defaultFlagHint) {
        boolean needDecodeAtMention;
        boolean needDecodeEmotion;
        boolean needDecodeRole;
        if ((defaultFlagHint & 2) > 0) {
            needDecodeAtMention = true;
        } else {
            needDecodeAtMention = false;
        }
        if ((defaultFlagHint & 4) > 0) {
            needDecodeEmotion = true;
        } else {
            needDecodeEmotion = false;
        }
        if ((defaultFlagHint & 8) > 0) {
            needDecodeRole = true;
        } else {
            needDecodeRole = false;
        }
        boolean computeMentionRanges = true;
        String text = original;
        if (needDecodeRole) {
            List<MentionRange> mentionRanges = new ArrayList();
            text = MentionFormatter.formatRoleMentions(text, message.atCustomRoleIds(), mentionRanges);
            for (MentionRange range : mentionRanges) {
                outRanges.add(new PairWrapper(Integer.valueOf(range.start), Integer.valueOf(range.end)));
            }
        } else {
            text = MentionFormatter.formatRoleMentions(text, message.atCustomRoleIds(), null);
        }
        if (needDecodeAtMention) {
            List<AtMentionRange> atMentionRanges = new ArrayList();
            text = StringUtils2.markAtMentions(text, message.atOpenIds(), atMentionRanges, computeMentionRanges);
            for (AtMentionRange range : atMentionRanges) {
                outRanges.add(new PairWrapper(Integer.valueOf(range.start), Integer.valueOf(range.end)));
            }
        }
        if (needDecodeEmotion) {
            List<EmotionRange> emotionRanges = new ArrayList();
            EmotionUtils.collectEmotionRanges(AppContextHolder3.getInstance().getContext(), text, emotionRanges);
            for (EmotionRange range : emotionRanges) {
                outRanges.add(new PairWrapper(Integer.valueOf(range.start), Integer.valueOf(range.end)));
            }
        }
        return text;
    }

    /**
     * Maps each index of the text with every range collapsed to one character
     * to the corresponding index of the decoded text.
     */
    private static Map<Integer, Integer> buildIndexMap(String text, List<PairWrapper<Integer, Integer>> mentionEmoitonRanges) {
        if (CollectionUtils6.isEmpty(mentionEmoitonRanges)) {
            return null;
        }
        int size = mentionEmoitonRanges.size();
        Map<Integer, Integer> map = new HashMap();
        int lastEnd = 0;
        int index = 0;
        // index counts positions in the collapsed text, and gaps between ranges map one to one.
        // Example: for decoded "abXYZcd" with range (2,5), the map is 0→0, 1→1, 2→4 (the Z), 3→5,
        // 4→6.
        for (int i = 0; i < size; i++) {
            PairWrapper<Integer, Integer> item = (PairWrapper) mentionEmoitonRanges.get(i);
            int itemStart = ((Integer) item.first).intValue();
            // Range ends are exclusive, so itemEnd is the range's last character, and the whole
            // range maps to that single index.
            int itemEnd = ((Integer) item.second).intValue() - 1;
            if (i == 0) {
                for (int j = 0; j < itemStart; j++) {
                    map.put(Integer.valueOf(j), Integer.valueOf(j));
                }
                index = itemStart;
            } else {
                for (int k = lastEnd + 1; k < itemStart; k++) {
                    index++;
                    map.put(Integer.valueOf(index), Integer.valueOf(k));
                }
                index++;
            }
            map.put(Integer.valueOf(index), Integer.valueOf(itemEnd));
            lastEnd = itemEnd;
        }
        // Characters after the final range map one to one up to the end of the text.
        for (int k = lastEnd + 1; k < text.length(); k++) {
            index++;
            map.put(Integer.valueOf(index), Integer.valueOf(k));
        }
        return map;
    }

    /**
     * Converts collapsed indices with inclusive ends into decoded indices with exclusive ends. The
     * start is one past the mapped position of the character before it, so a reply that starts on
     * a collapsed mention begins at the mention's first character. The end maps to the mention's
     * last character, so the whole mention is covered. With the map above, (2,3) gives start
     * map[1]+1 = 2 and end map[3]+1 = 6, covering XYZc. A range that touches an unmapped index is
     * dropped.
     */
    private static List<PairWrapper<Integer, Integer>> mapRanges(Map<Integer, Integer> indexMap, List<PairWrapper<Integer, Integer>> partialReplyRange) {
        if (indexMap == null || indexMap.size() <= 0) {
            return null;
        }
        List<PairWrapper<Integer, Integer>> list = new ArrayList();
        for (PairWrapper<Integer, Integer> item : partialReplyRange) {
            if (item != null) {
                Integer integer;
                if (item.first.intValue() == 0) {
                    integer = Integer.valueOf(0);
                } else {
                    Integer previous = (Integer) indexMap.get(Integer.valueOf(item.first.intValue() - 1));
                    if (previous != null) {
                        integer = Integer.valueOf(previous.intValue() + 1);
                    } else {
                        integer = null;
                    }
                }
                Integer itemEnd = (Integer) indexMap.get(item.second);
                if (!(integer == null || itemEnd == null)) {
                    list.add(new PairWrapper(integer, Integer.valueOf(itemEnd.intValue() + 1)));
                }
            }
        }
        return list;
    }

    /**
     * Unsupported messages get 14, which sets all three bits tested by decodeMentionsAndEmotions
     * (2 + 4 + 8); supported messages get 4, the emotion bit only.
     */
    public static int getPartialReplyStyle(Message message) {
        return !MessageUtils.isSupportedMessage(message) ? 14 : 4;
    }

    /**
     * Gathers the ranges of nick and role mention spans, MidSpan, CidSpan and TaggedSpans tagged
     * dd_emotion. The first three take their bounds from fields on the span objects; role and
     * emotion spans take them from their actual positions in the text. The list is unsorted, and
     * mergeRanges sorts it later.
     */
    public static List<PairWrapper<Integer, Integer>> collectSpanRanges(Spannable spannableString) {
        int length = spannableString.length();
        AtNickClickableSpan[] nickSpans = (AtNickClickableSpan[]) spannableString.getSpans(0, length, AtNickClickableSpan.class);
        final List<PairWrapper<Integer, Integer>> result = new ArrayList();
        if (nickSpans != null && nickSpans.length > 0) {
            for (AtNickClickableSpan span : nickSpans) {
                result.add(new PairWrapper(Integer.valueOf(span.start), Integer.valueOf(span.end)));
            }
        }
        MidSpan[] midSpans = (MidSpan[]) spannableString.getSpans(0, length, MidSpan.class);
        if (midSpans != null && midSpans.length > 0) {
            for (MidSpan span : midSpans) {
                result.add(new PairWrapper(Integer.valueOf(span.start), Integer.valueOf(span.end)));
            }
        }
        CidSpan[] cidSpans = (CidSpan[]) spannableString.getSpans(0, length, CidSpan.class);
        if (cidSpans != null && cidSpans.length > 0) {
            for (CidSpan span : cidSpans) {
                result.add(new PairWrapper(Integer.valueOf(span.start), Integer.valueOf(span.end)));
            }
        }
        AtRoleClickableSpan[] roleSpans = (AtRoleClickableSpan[]) spannableString.getSpans(0, length, AtRoleClickableSpan.class);
        if (roleSpans != null && roleSpans.length > 0) {
            for (AtRoleClickableSpan span : roleSpans) {
                int start = spannableString.getSpanStart(span);
                int end = spannableString.getSpanEnd(span);
                if (start >= 0 || end >= 0) {
                    result.add(new PairWrapper(Integer.valueOf(start), Integer.valueOf(end)));
                }
            }
        }
        TaggedSpan[] emotionSpans = (TaggedSpan[]) spannableString.getSpans(0, length, TaggedSpan.class);
        if (emotionSpans != null && emotionSpans.length > 0) {
            for (TaggedSpan span : emotionSpans) {
                if (TextUtils.equals("dd_emotion", (CharSequence) span.tag)) {
                    int start = spannableString.getSpanStart(span);
                    int end = spannableString.getSpanEnd(span);
                    if (start >= 0 || end >= 0) {
                        result.add(new PairWrapper(Integer.valueOf(start), Integer.valueOf(end)));
                    }
                }
            }
        }
        return result;
    }
}
