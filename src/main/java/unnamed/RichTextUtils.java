/*
 * Turns rich-text JSON into display blocks and styled text. parseRichText checks the version, then
 * parseItems walks the "items" array and builds one ElementParser per block through BlockFactory,
 * merging runs of inline items. buildSpannable later walks an items block's nodes and calls one
 * span builder per node type; those builders share parseColorState and the theme and resource
 * lookups. The measuring helpers and image URL collectors stand apart. Most failures are caught
 * and turned into null, -1 or a partial result instead of being thrown.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.richtext.IAtCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILinkCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ITextCallback;
import com.alibaba.android.dingtalkbase.widgets.views.DDMeasureTextView;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.selrovel.protocol.media.MediaId;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class RichTextUtils {
    /**
     * Filled once by the static block; the check is an exact string match, so "1.3" or "1.20" is
     * treated as unsupported.
     */
    private static List<String> supportedVersions = new ArrayList<>();

    static {
        supportedVersions.add("1.0");
        supportedVersions.add("1.1");
        supportedVersions.add("1.2");
    }

    /**
     * Returns null for a null object or for any exception during parsing; a missing "items" array
     * makes parseItems fail on iteration, which is caught here and also yields null.
     */
    public static List<ElementParser> parseRichText(JSONObject richTextObject, ParseContext2 context) {
        if (null == richTextObject) {
            return null;
        }

        try {
            String minSupportVersion = richTextObject.getString("minSupportVersion");
            // A message without "minSupportVersion" skips the version check and is parsed
            // normally.
            if (null != minSupportVersion) {
                if (!supportedVersions.contains(minSupportVersion)) {
                    // unsupported version: show only the fallback text
                    String fallbackText = richTextObject.getString("fallbackText");
                    // This relies on BlockFactory mapping type 4 to a FallbackBlock. Its data is
                    // filled straight from the top-level object here instead of through load.
                    FallbackBlock parser = (FallbackBlock) BlockFactory.create(4);
                    FallbackContent fall = new FallbackContent();
                    fall.text = fallbackText;
                    parser.data = fall;
                    List<ElementParser> ret = new ArrayList<>();
                    ret.add(parser);
                    return ret;
                }
            }
            return parseItems(richTextObject.getJSONArray("items"), context);
        } catch (Throwable t) {

        }

        return null;
    }

    /**
     * Any value fastjson can cast to an int is accepted, so the string "12" gives 12. A value that
     * cannot be cast, such as "abc", throws inside the try and gives def. A null json throws
     * before the try.
     */
    public static int getIntOrDefault(JSONObject json, String key, int def) {
        Object obj = json.get(key);
        if (null == obj) {
            return def;
        }

        try {
            return TypeUtils.castToInt(obj);
        } catch (Throwable t) {

        }

        return def;
    }

    /**
     * currParser remembers the block made for the previous item, which lets a run of inline items
     * share one block and lets newLine items look back one step. Entries that are not JSON objects
     * are skipped without resetting it. An item with no "type" makes the string switch throw, and
     * parseRichText turns that into null.
     */
    public static List<ElementParser> parseItems(JSONArray itemArray, ParseContext2 context) {
        ElementParser currParser = null;
        List<ElementParser> ret = new ArrayList<>();
        for (Object best : itemArray) {
            if (best instanceof JSONObject) {
                JSONObject item = (JSONObject) best;
                String type = item.getString("type");
                switch (type) {
                    case "text":
                    case "at":
                    case "link": {
                        // consecutive inline items share one items block (type 1)
                        if (null != currParser && 1 == currParser.type) {
                            currParser.load(item, context);
                            // Once any at or link item joins the block, collapsed is true and
                            // later text items do not clear it.
                            if ("at".equals(type) || "link".equals(type)) {
                                ItemParser parser = (ItemParser) currParser;
                                ItemList data = (ItemList) parser.data;
                                data.collapsed = true;
                            }
                        } else {
                            currParser = BlockFactory.create(1);
                            currParser.load(item, context);
                            if ("at".equals(type) || "link".equals(type)) {
                                ItemParser parser = (ItemParser) currParser;
                                ItemList data = (ItemList) parser.data;
                                data.collapsed = true;
                            }
                            ret.add(currParser);
                        }
                        break;
                    }
                    case "quote": {
                        currParser = BlockFactory.create(3);
                        currParser.load(item, context);
                        ret.add(currParser);
                        break;
                    }
                    case "image": {
                        currParser = BlockFactory.create(2);
                        currParser.load(item, context);
                        ret.add(currParser);
                        break;
                    }
                    case "newLine": {
                        // a new line block is only added when it follows another new line
                        if (null == currParser) {
                            // This parser is neither loaded nor added; it only marks that the last
                            // item was a newLine.
                            currParser = BlockFactory.create(5);
                        } else if (5 == currParser.type) {
                            currParser = BlockFactory.create(5);
                            currParser.load(item, context);
                            ret.add(currParser);
                        } else {
                            currParser = BlockFactory.create(5);
                        }

                        break;
                    }
                    // Unknown item types become fallback blocks loaded from the item itself, so
                    // they show that item's own "fallbackText".
                    default: {
                        currParser = BlockFactory.create(4);
                        currParser.load(item, context);
                        ret.add(currParser);
                        break;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * A URL that parses as a media id is judged by its media type. Otherwise the check is a
     * case-insensitive suffix test, so "a.GIF" is true, and so is any URL ending in the letters
     * gif without a dot.
     */
    public static boolean isGifUrl(String url) {
        MediaId mediaId = MediaUtils.parseMediaId(url);
        if (null != mediaId) {
            return MediaType.IMAGE_GIF == mediaId.getType();
        }

        return url.toLowerCase().endsWith("gif");
    }

    /**
     * In dark mode the dark string replaces the light one. An empty chosen string, or one
     * Color.parseColor rejects such as "#12", falls back to the colour resource defColorId.
     */
    public static int parseThemeColor(String lightColorString, String darkColorString, int defColorId) {
        try {
            if (ThemeHelper.isDarkMode()) {
                lightColorString = darkColorString;
            }
            if (!TextUtils.isEmpty(lightColorString)) {
                return  Color.parseColor(lightColorString);
            }

            return  ResourceUtils2.getColor(defColorId);
        } catch (Throwable throwable) {

        }

        return ResourceUtils2.getColor(defColorId);
    }

    /**
     * Appends one span per node in list order. A null span, from a builder that caught its own
     * error, or a node of unknown type adds nothing, so the other nodes still show. An exception
     * in the loop itself, such as a node without a style, stops it and returns the text built so
     * far.
     */
    public static Spannable buildSpannable(ItemParser info, final ClickContext context, ITextCallback v, final IAtCallback callback, final ILinkCallback linkCallback) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (null == info || null == info.data) {
            return builder;
        }
        ItemList data = (ItemList) info.data;
        if (null == data.items || data.items.size() == 0) {
            return builder;
        }

        try {
            for (final ItemNode node : data.items) {
                String type = node.type;
                ItemData content = node.data;
                SpannableString ss = null;
                ItemStyle style = node.style;

                // A "size" key in the node style overrides the callback default; both are in the
                // unit DimenUtil.getPixelSize converts in the builders.
                int textSize = v.getRichTextDefaultTextSize();
                Set<String> set = style.style.keySet();
                if (set.contains("size")) {
                    textSize = style.style.getInteger("size");
                }
                switch (type) {
                    case "text":
                        ss = buildTextSpan(content.data, style.style, textSize, v);
                        if (null != ss) {
                            builder.append(ss);
                        }
                        break;
                    case "at":
                        ss = buildAtSpan(content.data, textSize, context, callback);
                        if (null != ss) {
                            builder.append(ss);
                        }
                        break;
                    case "link":
                        ss = buildLinkSpan(content.data, textSize, context, linkCallback);
                        if (null != ss) {
                            builder.append(ss);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable throwable) {

        }

        return builder;
    }

    /**
     * Emotion handling by the callback runs first, so every span below covers the whole spannable
     * it returns, whose length may differ from the raw text. Any exception gives null.
     */
    private static SpannableString buildTextSpan(JSONObject content, JSONObject styleObj, int textSize, ITextCallback v) {
        try {
            String text = content.getString("text");

            SpannableString ss = v.handleEmotions(text, textSize);
            int lineHeight = styleObj.getIntValue("lineHeight");
            int length = ss.length();
            // A missing or non-positive lineHeight reads as 0 or less and adds no line-height
            // span.
            if (lineHeight > 0) {
                ss.setSpan(new FixedLineHeightSpan(DimenUtil.getPixelSize(Doraemon.getContext(), lineHeight)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            ColorStateList colorStateList = parseColorState(styleObj);
            int bold = styleObj.getIntValue("bold");
            int italic = styleObj.getIntValue("italic");

            // Only the value 1 switches a flag on. bold=1 with italic=0 gives BOLD, both 1 give
            // BOLD_ITALIC, and any other values give NORMAL.
            boolean isBold = 1 == bold;
            boolean isItalic = 1 == italic;
            int attr = Typeface.NORMAL;
            if (isBold && isItalic) {
                attr = Typeface.BOLD_ITALIC;
            } else if (!isBold && isItalic) {
                attr = Typeface.ITALIC;
            } else if (isBold) {
                attr = Typeface.BOLD;
            }

            // A null family keeps the view's font family, and the size is converted to pixels
            // here.
            ss.setSpan(new TextAppearanceSpan(null, attr, DimenUtil.getPixelSize(Doraemon.getContext(), (float) textSize), colorStateList, null), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } catch (Throwable throwable) {

        }

        return null;
    }

    private static SpannableString buildAtSpan(final JSONObject object, int textSize, final ClickContext context, final IAtCallback payload) {
        try {
            SpannableString at = new SpannableString(" @" + object.getString("nick") + " ");
            int textId = AppResources4.Colors.ui_common_level1_base_color;
            ColorStateList textColor = ColorStateList.valueOf(Doraemon.getContext().getResources().getColor(textId));
            int highlightId = AppResources4.Colors.ui_common_blue1_color;
            ColorStateList highlightColor = ColorStateList.valueOf(Doraemon.getContext().getResources().getColor(highlightId));
            at.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, DimenUtil.getPixelSize(Doraemon.getContext(), textSize), textColor, highlightColor), 0, at.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            if (payload.isIgnoreAtSpan()) {
                return at;
            }

            // mediaId stays an empty string when the conversion throws. getLongValue gives 0 when
            // "uid" is absent, so that user id is encoded as sequence 0 of a FILE_UNKNOWN media
            // id.
            String mediaId = "";

            try {
                long uid = object.getLongValue("uid");
                MediaId id = new MediaId(MediaType.FILE_UNKNOWN);
                id.setVersion(0);
                id.setSequence(uid);
                mediaId = MediaIdManager.transferToMediaIdFrom(id);
            } catch (Throwable throwable) {

            }

            // The string form of uid is what gets compared with the callback's own uid and passed
            // to it.
            final String uid = object.getString("uid");
            final String idCopy = mediaId;
            at.setSpan(new ClickableSpanListener() {
                @Override
                public final void onClick(View v) {
                    payload.onClickUser(v.getContext(), context, idCopy, uid);
                }
            }, 0, at.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // highlight mentions of the current user
            if (String.valueOf(payload.getUid()).equals(uid)) {
                RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#0089FF"), Color.parseColor("#FFFFFF"));
                // For " @Ann " the range 1 to 5 covers "@Ann" and leaves out the outer spaces.
                at.setSpan(span, 1, at.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (payload.isShowReadStatus(context, mediaId, uid)) {
                // The read-status mark covers only the trailing space, range 5 to 6 for " @Ann ".
                at.setSpan(ReadStatusSpan.create(payload.isRead(context, mediaId, uid)), at.length() - 1, at.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return at;
        } catch (Throwable throwable) {

        }

        return null;
    }

    /**
     * The url is read from the captured JSON object at click time, not while building, so a change
     * to that object after building changes the target. Any exception, such as a missing "text",
     * gives null.
     */
    private static SpannableString buildLinkSpan(final JSONObject object, int textSize, final ClickContext context, final ILinkCallback payload) {
        try {
            SpannableString link = new SpannableString(object.getString("text"));
            ClickableSpanListener span = new ClickableSpanListener() {
                @Override
                public final void onClick(View v) {
                    String linkUrl = object.getString("url");
                    payload.onClickLink(v.getContext(), context, linkUrl);
                }
            };

            int textId = AppResources4.Colors.ui_common_level1_base_color;
            ColorStateList textColor = ColorStateList.valueOf(Doraemon.getContext().getResources().getColor(textId));
            int highlightId = AppResources4.Colors.ui_common_blue1_color;
            ColorStateList highlightColor = ColorStateList.valueOf(Doraemon.getContext().getResources().getColor(highlightId));
            link.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, DimenUtil.getPixelSize(Doraemon.getContext(), textSize), textColor, highlightColor), 0, link.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            link.setSpan(span, 0, link.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return link;
        } catch (Throwable throwable) {

        }

        return null;
    }

    /**
     * A colour token wins when the resource "ui_" plus that token exists (getIdentifier returns 0
     * when not found). Otherwise the theme's colour string is used; an empty dark colour in dark
     * mode falls back to the light one, and an empty light colour falls back to the base colour
     * resource. For example, in dark mode, with no token or dark colour but a light colour set,
     * the light colour is parsed. A parse failure also gives the base colour.
     */
    private static ColorStateList parseColorState(JSONObject object) {
        try {
            String lightColorString = object.getString("lightColor");
            String darkColorString = object.getString("darkColor");
            String colorToken = object.getString("colorToken");
            // a color token resolves to a "ui_"-prefixed color resource
            if (!TextUtils.isEmpty(colorToken)) {
                Resources resource = Doraemon.getContext().getResources();
                colorToken = "ui_" + colorToken;
                int colorId = resource.getIdentifier(colorToken, "color", Doraemon.getContext().getPackageName());
                if (0 != colorId) {
                    return ColorStateList.valueOf(resource.getColor(colorId));
                }

            }

            String sourceColor = ThemeHelper.isDarkMode() ? darkColorString : lightColorString;
            if (TextUtils.isEmpty(sourceColor)) {
                if (TextUtils.isEmpty(lightColorString)) {
                    return ColorStateList.valueOf(Doraemon.getContext().getResources().getColor(AppResources4.Colors.ui_common_level1_base_color));
                } else {
                    sourceColor = lightColorString;
                }
            }

            return ColorStateList.valueOf(Color.parseColor(sourceColor));
        } catch (Throwable throwable) {

        }

        return ColorStateList.valueOf(Doraemon.getContext().getResources().getColor(AppResources4.Colors.ui_common_level1_base_color));
    }

    /**
     * Sets the text first, since measuring uses the current text, then measures at exactly width
     * with an unspecified height. Integer.MAX_VALUE >> 1 is the largest size a MeasureSpec's 30
     * size bits can hold. getSize removes the state bits, and -1 means measuring threw.
     */
    public static int measureHeight(DDMeasureTextView measureTextView, int width, CharSequence sequence) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.UNSPECIFIED);
        try {
            measureTextView.setText(sequence);
            measureTextView.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return View.MeasureSpec.getSize(measureTextView.getMeasuredHeightAndState());
        } catch (Throwable throwable) {

        }

        return -1;
    }

    /**
     * With both sides unspecified, the result is the width the text asks for on its own; -1 means
     * measuring threw.
     */
    public static int measureWidth(DDMeasureTextView measureTextView, CharSequence sequence) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.UNSPECIFIED);
        try {
            measureTextView.setText(sequence);
            measureTextView.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return View.MeasureSpec.getSize(measureTextView.getMeasuredWidthAndState());
        } catch (Throwable throwable) {

        }

        return -1;
    }

    /**
     * Returns the "text" object of the first "contents" entry typed "markdown", or null when the
     * input, array or match is missing or empty.
     */
    public static JSONObject findMarkdownText(JSONObject richContent) {
        if (null == richContent) {
            return null;
        }

        JSONArray array = richContent.getJSONArray("contents");
        if (null == array) {
            return null;
        }

        int size = array.size();
        if (0 == size) {
            return null;
        }

        JSONObject ret = null;
        for (int i = 0; i < size; ++i) {
            JSONObject tmp = array.getJSONObject(i);
            String type = tmp.getString("type");
            if ("markdown".equals(type)) {
                ret = tmp.getJSONObject("text");
                break;
            }
        }

        return ret;
    }

    /**
     * Uses the "img" / "value.src" item shape, not the "image" / "data.url" shape read by
     * collectImageSources. It returns null instead of an empty list when no non-empty source is
     * found.
     */
    public static List<String> extractImageUrls(JSONObject richContent) {
        if (null == richContent) {
            return null;
        }

        JSONArray array = richContent.getJSONArray("items");
        if (null == array) {
            return null;
        }

        int size = array.size();
        if (0 == size) {
            return null;
        }

        List<String> imageUrl = null;
        for (int i = 0; i < size; ++i) {
            JSONObject tmp = array.getJSONObject(i);
            String url = null;

            String type = tmp.getString("type");
            if (!TextUtils.equals("img", type)) {
                continue;
            }

            JSONObject value = tmp.getJSONObject("value");
            if (null != value) {
                url = value.getString("src");
            }

            if (!TextUtils.isEmpty(url)) {
                if (null == imageUrl) {
                    imageUrl = new ArrayList<>();
                }

                imageUrl.add(url);
            }
        }

        return imageUrl;
    }

    /**
     * Reads "image" items through ImageInfo.fromJson, so the URL comes from each item's
     * "data.url". It returns null only for missing or empty input; when items exist but none
     * match, it returns an empty list.
     */
    public static List<String> collectImageSources(JSONObject richContent) {
        if (null == richContent) {
            return null;
        }

        JSONArray array = richContent.getJSONArray("items");
        if (null == array) {
            return null;
        }

        int size = array.size();
        if (0 == size) {
            return null;
        }

        List<String> imageUrl = new ArrayList<>();
        for (int i = 0; i < size; ++i) {
            JSONObject tmp = array.getJSONObject(i);

            String type = tmp.getString("type");
            if ("image".equals(type)) {
                ImageInfo info = ImageInfo.fromJson(tmp);
                if (!TextUtils.isEmpty(info.url)) {
                    imageUrl.add(info.url);
                }
            }
        }

        return imageUrl;
    }
}
