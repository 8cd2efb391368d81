/*
 * Builds the emotion rows and grids used by chat message menus, and keeps static caches of the
 * resulting MenuItem2 entries. Default emotions from EmotionUtils are wrapped once into type-37
 * items in emotionItemCache, and each other builder reads that list. The quick header row comes
 * from explicit names when a caller gives them; otherwise it comes from topEmotionCache, which
 * holds up to six items built first from "OK" plus the fixed defaults and then, as a fallback,
 * from recent names stored in preferences. recordRecentEmotion rewrites the stored names and
 * clears topEmotionCache so the next header is rebuilt. Both caches are cleared when the default
 * Locale differs from the one recorded at the last top-row build.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.base.model.MessageMenuExtraParams;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.TextEmotionManager;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 提供表情的缓存
 */
public final class ChatEmotionMenuHelper {
    /**
     * Eight fixed names filled in by the static block. Their order decides which defaults fill a
     * top row first.
     */
    private static final List<String> defaultEmotionNames = new CopyOnWriteArrayList<>();
    /**
     * Every default emotion wrapped once as a type-37 item. getAllEmotionMenu can return this same
     * instance to callers, so it is shared rather than copied.
     */
    private static final List<MenuItem2> emotionItemCache = new CopyOnWriteArrayList<>();
    /**
     * Not final because it can be reassigned to a view of its first six entries.
     */
    private static List<MenuItem2> topEmotionCache = new CopyOnWriteArrayList<>();

    /**
     * Locale recorded when a top row was last built. While it is null,
     * invalidateCacheIfLocaleChanged never clears anything.
     */
    private static Locale lastLocale;

    static {
        defaultEmotionNames.add("赞");
        defaultEmotionNames.add("鼓掌");
        defaultEmotionNames.add("送花花");
        defaultEmotionNames.add("比心");
        defaultEmotionNames.add("加一");
        defaultEmotionNames.add("你强");
        defaultEmotionNames.add("举手");
        defaultEmotionNames.add("三连");
    }

    /**
     * Caller-supplied names take priority and give at most five items plus an arrow. Otherwise the
     * top row is cut to five and the scroll arrow is added as the sixth slot. If there are no top
     * emotions, the result is an empty list with no arrow. Example: with six cached top emotions
     * and needScrollUp false, the result is five emotions followed by scrollDown.
     */
    static List<MenuItem2> buildHeaderMenu(List<String> preferLogicEmotions, boolean needScrollUp) {
        if (!CollectionUtils.isEmpty(preferLogicEmotions)) {
            return buildItemsFromNames(preferLogicEmotions, needScrollUp);
        }
        // A null name list forces the top-emotion path. The size 5 leaves room for the arrow.
        List<MenuItem2> topEmotionItems = getTopEmotionItems(null, 5);
        List<MenuItem2> result = new ArrayList<>();
        if (topEmotionItems.isEmpty()) {
            return result;
        }
        result.addAll(topEmotionItems);
        if (needScrollUp) {
            result.add(ChatMenuConstants.MenuItems.scrollUp);
        } else {
            result.add(ChatMenuConstants.MenuItems.scrollDown);
        }
        return result;
    }

    /**
     * Fixed six-slot row: two tab items, three spacers, then a last slot. That slot is a spacer
     * when needScrollUp is true and the scrollUp arrow when it is false.
     */
    public static List<MenuItem2> buildDefaultMenu(boolean needScrollUp) {
        List<MenuItem2> result = new ArrayList<>();
        result.add(ChatMenuConstants.MenuItems.emojiTab);
        result.add(ChatMenuConstants.MenuItems.emojiTabMore);
        result.add(ChatMenuConstants.MenuItems.spacer);
        result.add(ChatMenuConstants.MenuItems.spacer);
        result.add(ChatMenuConstants.MenuItems.spacer);
        if (needScrollUp) {
            result.add(ChatMenuConstants.MenuItems.spacer);
        } else {
            result.add(ChatMenuConstants.MenuItems.scrollUp);
        }
        return result;
    }

    /**
     * Returns null while TextEmotionManager has no loaded list. The recommended section, a title
     * plus its items, appears only when that list is non-empty. The "all" section title is always
     * added, using the byte constructor that sets showAll.
     */
    public static List<MenuItem2> buildTextEmotionMenu() {
        AllTextEmotionListResponseObject response = TextEmotionManager.SingletonHolder.getInstance().allTextEmotionList;
        if (response == null) {
            return null;
        }
        List<MenuItem2> result = new ArrayList<>();
        List<TextEmotionObject> recommend = response.recommendedEmotions;
        List<TextEmotionObject> textEmotions = response.textEmotions;
        //推荐的
        if (!CollectionUtils.isEmpty(recommend)) {
            result.add(new TitleMenuItem(ResourceUtils.appContext().getString(AppResources.StringRes.dt_im_text_emotion_recommend)));
            for (TextEmotionObject t : recommend) {
                result.add(new TextEmotionMenuItem(t));
            }
        }
        //所有的
        result.add(new TitleMenuItem(ResourceUtils.appContext().getString(AppResources.StringRes.dt_im_text_emotion_all), (byte) 0));
        // The no-argument item has type 55 instead of 56 and carries no emotion. It is added even
        // when textEmotions is empty.
        result.add(new TextEmotionMenuItem());
        if (!CollectionUtils.isEmpty(textEmotions)) {
            for (TextEmotionObject t : textEmotions) {
                result.add(new TextEmotionMenuItem(t));
            }
        }
        return result;
    }

    /**
     * When extraParams is null or recent emotions are disabled, the cached list itself is
     * returned. Otherwise a new list is built from an optional recent section and a titled section
     * with all emotions. Example: with 3 recent emotions and 100 defaults, the list has 1 + 3 + 1
     * + 100 = 105 entries.
     */
    public static List<MenuItem2> getAllEmotionMenu(MessageMenuExtraParams extraParams) {
        List<MenuItem2> emotionMenu = getAllEmotionItems();
        if (extraParams != null && extraParams.isRecentEmotionEnable) {
            //显示最近使用的表情列表：【最近使用的】+ 【所有的xx个表情】
            List<MenuItem2> ret = new ArrayList<>();
            List<MenuItem2> recentEmotionMenu = getRecentEmotionItems();
            if (!CollectionUtils.isEmpty(recentEmotionMenu)) {
                ret.add(new TitleMenuItem(ResourceUtils.getString(AppResources.StringRes.dt_im_recent_used_emotion)));
                ret.addAll(recentEmotionMenu);
            }
            ret.add(new TitleMenuItem(ResourceUtils.getString(AppResources.StringRes.dt_all_emoticons)));
            ret.addAll(emotionMenu);
            return ret;
        } else {
            return emotionMenu;
        }
    }

    /**
     * Takes at most the first six recent emotions, in EmotionUtils order, and wraps each as a
     * type-37 item. An empty recent list gives an empty result.
     */
    private static List<MenuItem2> getRecentEmotionItems() {
        EmotionCollection collection = EmotionUtils.getRecentEmotions();
        List<MenuItem2> result = new ArrayList<>();
        if (!CollectionUtils.isEmpty(collection.emotionList)) {
            int count = 0;
            for (EmotionGridView.EmotionItem emotion : collection.emotionList) {
                if (count < 6) {
                    PopupMenuItemData data = new PopupMenuItemData(emotion);
                    MenuItem2 item = new MenuItem2(37, 0, null, data);
                    result.add(item);
                    count++;
                } else {
                    break;
                }
            }
        }
        return result;

    }

    /**
     * Fills the cache lazily. When the default collection or its list is null, the empty cache is
     * returned and the next call tries again. The locale check runs first so items built under an
     * old language are rebuilt.
     */
    private static List<MenuItem2> getAllEmotionItems() {
        invalidateCacheIfLocaleChanged();

        if (!emotionItemCache.isEmpty()) {
            return emotionItemCache;
        }
        EmotionCollection emotionCollection = EmotionUtils.getDefaultEmotionCollection();
        if (emotionCollection == null || emotionCollection.emotionList == null) {
            return emotionItemCache;
        }
        for (EmotionGridView.EmotionItem emotion : emotionCollection.emotionList) {
            PopupMenuItemData data = new PopupMenuItemData(emotion);
            MenuItem2 item = new MenuItem2(37, 0, null, data);
            emotionItemCache.add(item);
        }
        return emotionItemCache;
    }

    /**
     * With non-empty names, buildItemsFromNames is called with a null flag, so up to six items
     * come back with no arrow and size is ignored. Otherwise a copy of the top emotions is
     * returned, cut to size when size is positive. A size of zero or less returns all of them.
     */
    public static List<MenuItem2> getTopEmotionItems(List<String> emotionNames, int size) {
        if (!CollectionUtils.isEmpty(emotionNames)) {
            return buildItemsFromNames(emotionNames, null);
        }

        List<MenuItem2> topEmotions = getTopEmotions();
        List<MenuItem2> result = new ArrayList<>();
        if (size > 0 && topEmotions.size() > size) {
            List<MenuItem2> sublist = topEmotions.subList(0, size);
            result.addAll(sublist);
        } else {
            result.addAll(topEmotions);
        }
        return result;
    }

    /**
     * Skips empty names and names EmojiManager cannot resolve, so the result can be shorter than
     * the input.
     */
    private static List<MenuItem2> buildItemsFromNames(List<String> logicEmotionNames, Boolean needScrollUp) {
        List<MenuItem2> logicEmotionItems = new ArrayList<>();
        for (String logicName : logicEmotionNames) {
            if (TextUtils.isEmpty(logicName)) {
                continue;
            }

            // Bare names are wrapped in brackets before lookup, for example "OK" becomes "[OK]".
            // Names that are already bracketed are used as they are.
            boolean isLogicName = logicName.startsWith("[") && logicName.endsWith("]");
            if (!isLogicName) {
                logicName = StringUtils.join(new String[]{"[", logicName, "]"});
            }
            EmojiInfo emojiInfo = EmojiManager.getInstance().getEmoji(logicName);
            if (emojiInfo == null) {
                continue;
            }
            final EmotionGridView.EmotionItem emotion = new EmotionGridView.EmotionItem();
            emotion.data = emojiInfo;
            emotion.id = emojiInfo.key;

            PopupMenuItemData data = new PopupMenuItemData(emotion);
            MenuItem2 item = new MenuItem2(37, 0, null, data);

            logicEmotionItems.add(item);
        }

        // A null flag means no arrow, so six emotions fit. Otherwise five emotions fit plus the
        // arrow. Example: eight valid names with needScrollUp false give the first five plus
        // scrollDown.
        int size = needScrollUp == null ? 6 : 5;

        List<MenuItem2> result = new ArrayList<>();
        if (logicEmotionItems.size() > size) {
            result.addAll(logicEmotionItems.subList(0, size));
        } else {
            result.addAll(logicEmotionItems);
        }

        if (needScrollUp != null) {
            if (needScrollUp) {
                result.add(ChatMenuConstants.MenuItems.scrollUp);
            } else {
                result.add(ChatMenuConstants.MenuItems.scrollDown);
            }
        }
        return result;
    }

    /**
     * Prefers the defaults-based row. That path keeps only a full row of six, so when it comes
     * back short the recent-names path builds the row instead.
     */
    private static List<MenuItem2> getTopEmotions() {
        List<MenuItem2> result = buildTopEmotionsFromDefaults();
        if (result == null || result.size() < 6) {
            result = buildTopEmotionsFromNames();
        }
        return result;
    }

    /**
     * Candidate names start with "OK", then the stored recent names, topped up from the defaults
     * until there are six. Each name takes the first emotion whose getText() equals it, and the
     * loop stops at six items. Names with no match add nothing, and a shorter row is still cached
     * and returned. Example: stored "A,B" gives the candidates OK, A, B and then defaults not
     * already listed.
     */
    private static List<MenuItem2> buildTopEmotionsFromNames() {
        invalidateCacheIfLocaleChanged();
        if (!topEmotionCache.isEmpty()) {
            return topEmotionCache;
        }
        List<MenuItem2> emotionMenu = getAllEmotionItems();
        if (emotionMenu.isEmpty()) {
            return Collections.emptyList();
        }

        List<String> recentEmotionNames = loadRecentEmotionNames();
        // Defaults already in the list are skipped, so topping up only adds new names.
        if (recentEmotionNames.size() < 6) {
            for (String defaultName : defaultEmotionNames) {
                if (!recentEmotionNames.contains(defaultName)) {
                    recentEmotionNames.add(defaultName);
                }
                if (recentEmotionNames.size() >= 6) {
                    break;
                }
            }
        }
        for (String name : recentEmotionNames) {
            for (MenuItem2 emotionItem : emotionMenu) {
                if (emotionItem == null || !(emotionItem.data instanceof PopupMenuItemData)) {
                    continue;
                }

                PopupMenuItemData popupMenuItemData = (PopupMenuItemData) emotionItem.data;
                if (TextUtils.equals(name, popupMenuItemData.getText())) {
                    // A new item is created around the same data object instead of reusing the
                    // cached item.
                    MenuItem2 item = new MenuItem2(37, 0, null, popupMenuItemData);
                    topEmotionCache.add(item);
                    break;
                }
            }
            if (topEmotionCache.size() >= 6) {
                break;
            }
        }
        if (topEmotionCache.size() > 6) {
            topEmotionCache = topEmotionCache.subList(0, 6);
        }
        // Recording the locale here is what later lets invalidateCacheIfLocaleChanged clear both
        // caches.
        lastLocale = Locale.getDefault();
        return topEmotionCache;
    }

    /**
     * Candidates are "OK" followed by the eight defaults. An emotion qualifies only when its data
     * is an EmojiInfo with a non-empty iconUrl. Matching is by getText(), first match per name,
     * stopping at six items. A row with fewer than six items is cleared, so an empty list is
     * returned.
     */
    private static List<MenuItem2> buildTopEmotionsFromDefaults() {
        invalidateCacheIfLocaleChanged();
        if (!topEmotionCache.isEmpty()) {
            return topEmotionCache;
        }
        List<MenuItem2> emotionMenu = getAllEmotionItems();
        if (emotionMenu.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> logicNames = new ArrayList<>(8);
        logicNames.add("OK");
        for (String name : defaultEmotionNames) {
            if (!logicNames.contains(name)) {
                logicNames.add(name);
            }
        }
        for (String name : logicNames) {
            for (MenuItem2 emotionItem : emotionMenu) {
                if (emotionItem == null || !(emotionItem.data instanceof PopupMenuItemData)) {
                    continue;
                }
                PopupMenuItemData popupMenuItemData = (PopupMenuItemData) emotionItem.data;
                EmotionGridView.EmotionItem emotion = popupMenuItemData.emotion;
                // An item with no icon is skipped and the search goes on with the next item, so a
                // later item with the same text and an icon can still match.
                if (emotion == null || !(emotion.data instanceof EmojiInfo) ||
                        TextUtils.isEmpty(((EmojiInfo) emotion.data).iconUrl)) {
                    continue;
                }
                if (TextUtils.equals(name, popupMenuItemData.getText())) {
                    MenuItem2 item = new MenuItem2(37, 0, null, popupMenuItemData);
                    topEmotionCache.add(item);
                    break;
                }
            }
            if (topEmotionCache.size() >= 6) {
                break;
            }
        }
        if (topEmotionCache.size() > 6) {
            topEmotionCache = topEmotionCache.subList(0, 6);
        } else if (topEmotionCache.size() < 6) {
            // A short row is not kept, so the recent-names path builds its own.
            topEmotionCache.clear();
        }
        lastLocale = Locale.getDefault();
        return topEmotionCache;
    }

    /**
     * Moves the name to the front of the loaded list, keeps the first six, writes them back
     * comma-joined, and clears topEmotionCache so the next header is rebuilt. Because the loaded
     * list starts with "OK", a first call with name X on empty storage stores "X,OK". That reads
     * back as OK, X, because the stored "OK" is removed and "OK" is put first again.
     */
    public static void recordRecentEmotion(String emotionName) {
        if (TextUtils.isEmpty(emotionName)) {
            return;
        }
        List<String> logicEmotionNames = loadRecentEmotionNames();
        // Removes an earlier copy so the name appears only once, at the front.
        logicEmotionNames.remove(emotionName);
        logicEmotionNames.add(0, emotionName);

        if (!logicEmotionNames.isEmpty()) {
            if (logicEmotionNames.size() > 6) {
                logicEmotionNames = logicEmotionNames.subList(0, 6);
            }

            final int size = logicEmotionNames.size();
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(logicEmotionNames.get(i));
                if (i < size - 1) {
                    sb.append(",");
                }
            }

            PreferenceUtils.putString("im_menu_header_emotion_names", sb.toString());
        }
        topEmotionCache.clear();
    }

    /**
     * Always returns a new mutable list with "OK" first, then the stored names split on commas.
     * One stored "OK" is removed so it is not listed twice. Callers add to and reorder this list.
     */
    private static List<String> loadRecentEmotionNames() {
        List<String> logicEmotionNames = new ArrayList<>(8);
        logicEmotionNames.add("OK");

        String logicEmotionNamesStr = PreferenceUtils.getString("im_menu_header_emotion_names");
        if (!TextUtils.isEmpty(logicEmotionNamesStr)) {
            List<String> recentNames = new ArrayList<>(Arrays.asList(logicEmotionNamesStr.split(",")));
            recentNames.remove("OK");
            logicEmotionNames.addAll(recentNames);
        }
        return logicEmotionNames;
    }

    /**
     * Compares against the current default Locale but does not update lastLocale itself; only the
     * two top-row builders do that.
     */
    private static void invalidateCacheIfLocaleChanged() {
        if (lastLocale != null && !lastLocale.equals(Locale.getDefault())) {
            emotionItemCache.clear();
            topEmotionCache.clear();
        }
    }
}
