/*
 * Keeps in-memory lookup tables for the default emotion set and uses them to turn emotion text
 * into image spans or text ranges. One table maps each display name, and any English name, to
 * static and dynamic file paths. Another maps emotion id to model, and a third maps display name
 * to id. refreshEmotion clears and rebuilds these tables on a worker thread from the emotion
 * config object. It then checks whether every configured emotion id has a file in the unpacked
 * directory and broadcasts a ready intent if so. A package download leads to unzipping, and a
 * successful unzip calls refreshEmotion so new files are picked up. The match regex, version and
 * directory are cached in fields and reset by clearEmotions, and each is rebuilt lazily on next
 * use.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotion;
import com.alibaba.android.dingtalkim.models.DefaultEmotionObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton holding the default-emotion lookup tables. A background thread rebuilds them in
 * refreshEmotion. replaceEmotionText, getSkinEmotionId and the path getters are
 * not synchronized, so they can run while a rebuild is clearing the tables and then find nothing.
 */
public class DefaultEmotionHelper {

    private static final String TAG_DEFAULT_EMOTION_HELPER = "DefaultEmotionHelper";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-constructed helper.
     */
    private static volatile DefaultEmotionHelper instance = null;

    /**
     * Set to true only by refreshServerEmojiStatus, after every configured emotion id is found as
     * a file in the directory; cleared at the start of each check and by clearEmotions.
     */
    private boolean serverEmojiReady;

    /**
     * String form of the config object's version, recorded by getDefaultEmotionUIModels. While it
     * is null, getDirPath returns null and both path getters return "".
     */
    private String emotionVersion;
    /**
     * The display name and the English name point to the same EmotionPaths instance, so either
     * spelling in text resolves to the same files. The key set is also the source of the match
     * regex.
     */
    private final ConcurrentHashMap<String, EmotionPaths> emotionPathsByKey = new ConcurrentHashMap<>();
    /**
     * Resolved on the first getDirPath call with a non-empty version and reused until
     * clearEmotions sets it back to null.
     */
    private String dirPath;
    /**
     * Compiled lazily from the path table's keys. It stays null while that key set yields an empty
     * regex, and then every matching method finds nothing.
     */
    private Pattern emotionPattern;
    // key = emotionId
    public final ConcurrentHashMap<String, EmotionModel> emotionsByMediaId = new ConcurrentHashMap<>();
    // key = emotionName
    private final ConcurrentHashMap<String, String> emotionIdByName = new ConcurrentHashMap<>();
    /**
     * getDefaultEmotionUIModels rereads the config only while this list is empty, so a refresh
     * depends on clearEmotions emptying it first.
     */
    private List<EmotionModel> emotionList = new CopyOnWriteArrayList<>();
    /**
     * Read once, when the singleton is built. When it is false, getDynamicPath returns "" for
     * every model.
     */
    private boolean dynamicEnabled = false;

    /**
     * 默认构造函数
     */
    private DefaultEmotionHelper() {
        /**
         * 额外处理 enableDynamicEmotion 场景
         */
        dynamicEnabled = ImGrayUtil.isDynamicEmotionEnabled();
    }

    /**
     * 获取单例
     */
    public static DefaultEmotionHelper getInstance() {
        // First check skips the lock once the instance exists; the second check inside the lock
        // covers a thread that created it while this one waited.
        if (instance == null) {
            synchronized (DefaultEmotionHelper.class) {
                if (instance == null) {
                    instance = new DefaultEmotionHelper();
                }
            }
        }

        return instance;
    }

    /**
     * One pair per emotion, shared by its name and English-name keys in emotionPathsByKey.
     */
    class EmotionPaths {
        final String staticPath;
        final String dynamicPath;

        EmotionPaths(String staticPath, String dynamicPath) {
            this.staticPath = staticPath;
            this.dynamicPath = dynamicPath;
        }
    }

    /**
     * An empty key gives false. So does any key before a refresh has filled the table.
     */
    public final synchronized boolean hasEmotion(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        return emotionPathsByKey.containsKey(key);
    }

    /**
     * Fixed settings: size 24 (dp, converted later), no centring, dynamic images allowed.
     */
    public final synchronized SpannableString toSpannable(Context context, CharSequence contentWithEmotionKeys) {
        return toSpannableDefault(context, contentWithEmotionKeys);
    }

    private synchronized SpannableString toSpannableDefault(Context context, CharSequence contentWithEmotionKeys) {
        return buildSpannable(context, contentWithEmotionKeys, 24, false, true);
    }

    /**
     * 转换成可以显示的 SpannableString
     */
    public final synchronized SpannableString buildSpannable(Context context, CharSequence contentWithEmotionKeys, float textSize, boolean adjustCenter, boolean enableDynamic) {
        // Null content is treated as empty text, so the result is an empty SpannableString and not
        // an exception.
        if (contentWithEmotionKeys == null) {
            contentWithEmotionKeys = "";
        }
        SpannableString spannableString = new SpannableString(contentWithEmotionKeys);

        // The pattern is rebuilt after every clearEmotions. If the table is still empty, the
        // pattern stays null, the text comes back without spans, and the next call tries again.
        if (emotionPattern == null) {
            String regex = DefaultEmotionUtils.buildEmotionRegex(emotionPathsByKey.keySet());
            if (!TextUtils.isEmpty(regex)) {
                emotionPattern = Pattern.compile(regex);
            }
        }

        if (emotionPattern != null) {
            Matcher matcher = this.emotionPattern.matcher(contentWithEmotionKeys);
            while (matcher.find()) {
                String key = matcher.group();

                if (!TextUtils.isEmpty(key) && emotionPathsByKey.containsKey(key)) {
                    Drawable drawable = null;

                    // textSize is read as dp and converted to pixels. It sets both the animated
                    // drawable size and the square bounds below.
                    int drawableSize = ActivityUtils2.dpToPx(context, textSize);
                    try {
                        EmotionPaths emotionPaths = emotionPathsByKey.get(key);

                        // An animated drawable is used only when the caller allows it and the
                        // stored dynamic path qualifies; otherwise the drawable comes from the png
                        // path.
                        if (enableDynamic && EmotionPathUtils.isDynamic(emotionPaths.dynamicPath)) {
                            drawable = DefaultEmotionUtils.getAnimatedDrawable(emotionPaths.dynamicPath, drawableSize);
                        } else {
                            drawable = DefaultEmotionUtils.getStaticDrawable(emotionPaths.staticPath);
                        }
                    } catch (Throwable throwable) {
                        Logger4.log("emoDynamic",
                                StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " handleEmotions getImageDrawable Exception = ", throwable.getMessage() }));
                    }

                    if (drawable != null) {
                        // Square bounds make every emotion drawableSize on each side, whatever the
                        // image's own size.
                        drawable.setBounds(0, 0, drawableSize, drawableSize);
                        // Guards setSpan against an index past the text; the first match that
                        // fails this check ends the whole scan.
                        if (matcher.start() <= contentWithEmotionKeys.length() && matcher.end() <= contentWithEmotionKeys.length()) {
                            TaggedSpan imageSpan = null;
                            // Both span kinds are TaggedSpan, so the tag below can be set on
                            // either one.
                            if (adjustCenter) {
                                imageSpan = new CenterEmotionImageSpan(drawable);
                            } else {
                                imageSpan = new TaggedSpan(drawable);
                            }
                            if(ImGrayUtil.isReplyPartOfTextEnabled()){
                                imageSpan.tag = "dd_emotion";
                            }
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the key
                            // out of the image span.
                            spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        return spannableString;
    }

    public final synchronized void collectEmotionPositions(CharSequence contentWithEmotionKeys, List<TextRange> positionList) {
        // Ranges are appended to the caller's list and existing entries are kept. Empty or null
        // text adds nothing.
        if (TextUtils.isEmpty(contentWithEmotionKeys)) {
            return;
        }

        if (emotionPattern == null) {
            String regex = DefaultEmotionUtils.buildEmotionRegex(emotionPathsByKey.keySet());
            if (!TextUtils.isEmpty(regex)) {
                emotionPattern = Pattern.compile(regex);
            }
        }

        // Fixed 24 dp size with a null context; it is used only on the path that loads drawables.
        int drawableSize = ActivityUtils2.dpToPx(null, 24);
        // With the switch on, every key found in the table is recorded without loading anything.
        // With it off, a range is recorded only if its drawable loads, with dynamic images always
        // allowed.
        boolean findPosOptEnabled = ImSwitchUtils.isFindEmotionPosOptEnabled();
        if (emotionPattern != null) {
            Matcher matcher = emotionPattern.matcher(contentWithEmotionKeys);
            while (matcher.find()) {
                String key = matcher.group();

                if (!TextUtils.isEmpty(key) && emotionPathsByKey.containsKey(key)) {
                    if(findPosOptEnabled){
                        if (matcher.start() <= contentWithEmotionKeys.length() && matcher.end() <= contentWithEmotionKeys.length()) {
                            positionList.add(new TextRange(matcher.start(), matcher.end()));
                        } else {
                            break;
                        }
                    }else{
                        Drawable drawable = null;
                        try {
                            EmotionPaths emotionPaths = emotionPathsByKey.get(key);

                            if (EmotionPathUtils.isDynamic(emotionPaths.dynamicPath)) {
                                drawable = DefaultEmotionUtils.getAnimatedDrawable(emotionPaths.dynamicPath, drawableSize);
                            } else {
                                drawable = DefaultEmotionUtils.getStaticDrawable(emotionPaths.staticPath);
                            }
                        } catch (Throwable throwable) {
                            Logger4.log("emoDynamic",
                                    StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " getEmotionPos getImageDrawable Exception = ", throwable.getMessage() }));
                        }
                        if (drawable != null) {
                            if (matcher.start() <= contentWithEmotionKeys.length() && matcher.end() <= contentWithEmotionKeys.length()) {
                                positionList.add(new TextRange(matcher.start(), matcher.end()));
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public final void init() {
        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " init" }));
        // Returns at once; the rebuild runs on the thread that refreshEmotion starts.
        refreshEmotion();
    }

    public final void refreshEmotion() {
        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " refreshEmotion" }));
        // Returns without waiting. Callers that need the tables must wait for the broadcast or
        // poll hasEmotion or isServerEmojiReady.
        ActivityUtils2.createThread(TAG_DEFAULT_EMOTION_HELPER).start(new Runnable() {
            @Override
            public void run() {
                // The rebuild must run first. The status check reads emotionVersion and the cached
                // model list, which the rebuild sets.
                refreshEmotionList2();
                refreshServerEmojiStatus();
            }
        });
    }

    private synchronized void refreshEmotionList2() {
        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " refreshEmotionList" }));
        // Clearing empties emotionList and resets version and dirPath, so the next call rereads
        // the config and resolves the directory again.
        clearEmotions();

        List<EmotionModel> emotionModels = getDefaultEmotionUIModels();
        if (!CollectionUtils4.isEmpty(emotionModels)) {
            int size = emotionModels.size();
            Logger4.log(TAG_DEFAULT_EMOTION_HELPER, "refreshEmotionList() emotion list is not null");
            for (int i = 0; i < size; i++) {
                EmotionModel model = emotionModels.get(i);
                // A model without a name or an id enters none of the tables, but it stays in
                // emotionList.
                if (model != null && !TextUtils.isEmpty(model.name) && !TextUtils.isEmpty(model.emotionId)) {

                    // Both getters read emotionVersion, which getDefaultEmotionUIModels has just
                    // set.
                    EmotionPaths emotionPaths = new EmotionPaths(getStaticPath(model), getDynamicPath(model));
                    // If two models share a name, the later one in the list overwrites the earlier
                    // one's paths.
                    emotionPathsByKey.put(model.name, emotionPaths);
                    if (!TextUtils.isEmpty(model.englishName)) {
                        emotionPathsByKey.put(model.englishName, emotionPaths);
                    }

                    if (!TextUtils.isEmpty(model.emotionId)) {
                        emotionsByMediaId.put(model.emotionId, model);
                    }

                    // Only display names are keys here. An English-name match in findEmotionByText
                    // therefore resolves to no id and is skipped.
                    emotionIdByName.put(model.name, model.emotionId);
                }
            }
        } else {
            Logger4.log(TAG_DEFAULT_EMOTION_HELPER, "refreshEmotionList() emotion list is null");
        }
        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " refreshEmotionList end" }));
    }

    public final synchronized void clearEmotions() {
        // The pattern is set to null as well, so the next match rebuilds it from the empty table
        // and finds nothing until a refresh refills it.
        serverEmojiReady = false;
        emotionVersion = null;
        emotionPathsByKey.clear();
        emotionList.clear();
        dirPath = null;
        emotionPattern = null;
        emotionsByMediaId.clear();
        emotionIdByName.clear();
    }

    private synchronized void refreshServerEmojiStatus() {
        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " refreshServerEmojiStatus begin" }));

        // Reset first so that every early return below leaves the flag false.
        serverEmojiReady = false;
        // This local shadows the field; getDirPath still caches the resolved value into the field.
        String dirPath = getDirPath(emotionVersion);
        Logger4.logParts(TAG_DEFAULT_EMOTION_HELPER, new String[] { "dir path:", dirPath});

        if(TextUtils.isEmpty(dirPath)){
            Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " refreshServerEmojiStatus end dirPath = null, mIsServerEmojiReady = ", String.valueOf(serverEmojiReady) }));
            return;
        }

        List<String> localFileList = EmotionFileUtils.listFileNames(dirPath);
        List<String> emotionNames = new ArrayList<>();
        if (!CollectionUtils4.isEmpty(localFileList)) {
            for (String fileName : localFileList) {
                if (!TextUtils.isEmpty(fileName)) {
                    // Splits on a literal dot and keeps the part before the first one. For
                    // example, "e1.png" gives "e1" and "e1.v2.gif" gives "e1". A name with no dot
                    // is ignored.
                    String[] split = fileName.split("\\.");
                    if (split != null && split.length > 1) {
                        // 文件名去掉扩展名即为 emotionId
                        emotionNames.add(split[0]);
                    }
                }
            }
        }
        List<EmotionModel> netConfigEmotionList = getDefaultEmotionUIModels();
        // Used as a set, so each model lookup below is a hash lookup instead of a list search.
        Map<String, String> localEmotionNameMap = new HashMap<>();
        for (String emotionName : emotionNames) {
            localEmotionNameMap.put(emotionName, emotionName);
        }
        // An empty directory or an empty config leaves the flag false and sends no broadcast.
        if (!CollectionUtils4.isEmpty(localFileList) && !CollectionUtils4.isEmpty(netConfigEmotionList)) {
            for (EmotionModel model : netConfigEmotionList) {
                if (model != null) {
                    // Only emotionId is checked. The first model without a matching file ends the
                    // method with the flag false and no broadcast.
                    String localEmotionName = localEmotionNameMap.get(model.emotionId);
                    if (TextUtils.isEmpty(localEmotionName)) {
                        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " refreshServerEmojiStatus netconfig is not contained by local zip" }));
                        return;
                    }
                }
            }
            serverEmojiReady = true;
            Intent intent = new Intent("intent_action_dynamic_default_emotion_ready");
            // LocalBroadcastManager delivers the intent only to receivers registered inside this
            // app process.
            LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).sendBroadcast(intent);
        }
        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " refreshServerEmojiStatus end mIsServerEmojiReady = ", String.valueOf(serverEmojiReady) }));
    }

    public final synchronized boolean isServerEmojiReady() {
        return serverEmojiReady;
    }

    public final synchronized List<EmotionModel> getDefaultEmotionUIModels() {
        // Returns the cached list unless it is empty. A null config or an empty emotion list
        // installs an empty list, so the next call rereads the config.
        if (CollectionUtils4.isEmpty(emotionList)) {
            boolean enableSkin = SkinEmotionConfig.isSkinEmotionEnabled();
            List<EmotionModel> emotionModels = new CopyOnWriteArrayList<>();
            DefaultEmotionObject defaultEmotionObject = DefaultEmotionUtils.getDefaultEmotionObject();
            if (defaultEmotionObject != null) {
                // For example, a config version of 3 gives emotionVersion "3". Every model built
                // below copies this value.
                emotionVersion = String.valueOf(defaultEmotionObject.version);
                Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " getDefaultEmotionUIModels mEmotionVersion = ", emotionVersion }));
                if (!CollectionUtils4.isEmpty(defaultEmotionObject.defaultEmotionList)) {
                    Map<String, DefaultEmotion> emotionMap = new HashMap<>();
                    List<String> skinMasterEmotionIds = new ArrayList<>();
                    Map<String, EmotionModel> emotionModelMap = new HashMap<>();
                    for (DefaultEmotion defaultEmotion : defaultEmotionObject.defaultEmotionList) {
                        if (defaultEmotion != null) {
                            String version = emotionVersion;
                            EmotionModel emotionModel = new EmotionModel();
                            // The English name is set only when nameMap has a non-empty "en_US"
                            // entry; otherwise it stays null.
                            if (defaultEmotion.nameMap != null && !TextUtils.isEmpty(defaultEmotion.nameMap.get("en_US"))) {
                                emotionModel.englishName = DefaultEmotionUtils.formatEmotionName(defaultEmotion.nameMap.get("en_US"));
                            }
                            emotionModel.name = DefaultEmotionUtils.formatEmotionName(defaultEmotion.name);
                            emotionModel.emotionId = defaultEmotion.emotionId;
                            emotionModel.showType = defaultEmotion.showType;
                            emotionModel.fileExtension = defaultEmotion.fileExtension;
                            emotionModel.dynamicEmotionId = defaultEmotion.dynamicEmotionId;
                            emotionModel.version = version;
                            emotionModel.skinEmotionId = defaultEmotion.currentSkinEmotionId;
                            // These maps are filled only when skins are enabled. They are keyed by
                            // emotionId, so with duplicate ids the last entry wins.
                            if(enableSkin){
                                if (!CollectionUtils4.isEmpty(defaultEmotion.skinList)) {
                                    skinMasterEmotionIds.add(defaultEmotion.emotionId);
                                }
                                emotionMap.put(defaultEmotion.emotionId, defaultEmotion);
                                emotionModelMap.put(defaultEmotion.emotionId, emotionModel);
                            }

                            emotionModels.add(emotionModel);
                        }
                    }

                    if(enableSkin){
                        // This is a second pass because a skin id can name an entry that comes
                        // later in the list. Every model must exist before the links are made.
                        for (String masterEmotionId : skinMasterEmotionIds) {
                            DefaultEmotion masterEmotion = emotionMap.get(masterEmotionId);
                            EmotionModel masterEmotionModel = emotionModelMap.get(masterEmotionId);
                            if (masterEmotion != null && masterEmotionModel != null && !CollectionUtils4.isEmpty(masterEmotion.skinList)) {
                                // Each rebuild gives the master a new skinList, so links from an
                                // earlier build are not carried over.
                                masterEmotionModel.skinList = new ArrayList<>();

                                for (String skinEmotionId : masterEmotion.skinList) {
                                    // A skin id that is empty or missing from the config is logged
                                    // and skipped. Skin models also stay in emotionModels as
                                    // top-level entries, because each was added above.
                                    if (!TextUtils.isEmpty(skinEmotionId) && emotionMap.containsKey(skinEmotionId)) {
                                        DefaultEmotion skinEmotion = emotionMap.get(skinEmotionId);
                                        if (skinEmotion != null) {
                                            EmotionModel skinEmotionModel = emotionModelMap.get(skinEmotionId);
                                            if (skinEmotionModel != null) {
                                                skinEmotionModel.parentEmotionId = masterEmotion.emotionId;
                                                masterEmotionModel.skinList.add(skinEmotionModel);
                                            } else {
                                                Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, "emotionMap not containsKey" }));
                                            }
                                        }
                                    } else {
                                        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, "skinEmotionId is null or emotionMap not containsKey" }));
                                    }
                                }
                            }
                        }
                        Logger4.log("emoDynamic", StringUtils2.concatObjects(TAG_DEFAULT_EMOTION_HELPER, "build skin success, emotion(has skin) size", skinMasterEmotionIds.size()));
                    }
                }
            }

            // The whole list is swapped in at once, so readers see either the old list or the
            // complete new one.
            emotionList = emotionModels;
        }

        return emotionList;
    }


    public final String replaceEmotionText(final String emotion, final boolean needInternalEmotionBrackets) {
        // needInternalEmotionBrackets set means the input already has its brackets. Otherwise they
        // are added before lookup.
        final String emotionText = needInternalEmotionBrackets ? emotion : StringUtils2.concat(new String[]{ "[", emotion, "]" });
        EmotionModel emotionModel = findEmotionByText(emotionText);
        // The text is replaced only when its model names a skin id that resolves to a model with a
        // name. Otherwise the input is returned unchanged.
        if (emotionModel != null && !TextUtils.isEmpty(emotionModel.skinEmotionId)){
            EmotionModel skinEmotion = emotionsByMediaId.get(emotionModel.skinEmotionId);
            if(skinEmotion != null && !TextUtils.isEmpty(skinEmotion.name)){
                if(needInternalEmotionBrackets){
                    return skinEmotion.name;
                }
                // Removes every bracket character in the name. For example, input "X" whose skin
                // model is named "[Y]" returns "Y", while "[X]" with the flag set returns "[Y]".
                String replaceEmotion = skinEmotion.name.replace("[", "");
                replaceEmotion = replaceEmotion.replace("]", "");
                return replaceEmotion;
            }
        }
        return emotion;
    }

    public final String getSkinEmotionId(final String emotion){
        // The input is always wrapped in brackets. The result is null when no model matches, and
        // it is the model's skinEmotionId otherwise, which may itself be null.
        EmotionModel emotionModel =  findEmotionByText(StringUtils2.concat(new String[]{ "[", emotion, "]" }));
        if(emotionModel != null){
            return emotionModel.skinEmotionId;
        }
        return null;
    }

    public final synchronized EmotionModel findEmotionByText(final String emotionText){
        // Shares the lazy pattern with the span methods, so it finds nothing until a refresh has
        // filled the path table.
        if (emotionPattern == null) {
            String regex = DefaultEmotionUtils.buildEmotionRegex(emotionPathsByKey.keySet());
            if (!TextUtils.isEmpty(regex)) {
                emotionPattern = Pattern.compile(regex);
            }
        }

        if (emotionPattern != null) {
            Matcher matcher = emotionPattern.matcher(emotionText);
            // Returns the first match that resolves through name to id to model. Later matches are
            // tried only when an earlier one fails to resolve.
            while (matcher.find()) {
                String key = matcher.group();

                if (!TextUtils.isEmpty(key)) {
                    String emotionMediaId = emotionIdByName.get(key);
                    if(!TextUtils.isEmpty(emotionMediaId)){
                        EmotionModel emotionModel = emotionsByMediaId.get(emotionMediaId);
                        if(emotionModel != null){
                            return emotionModel;
                        }
                    }
                }
            }
        }
        return null;
    }

    public final void startDownloadEmotion(String url, String version) {
        // A final copy that the anonymous listener can read.
        final String emotionVersion = version;
        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " startDownloadEmotionByMediaId packageMediaId = ", url, ", emotionVersion = ", emotionVersion }));
        // Progress is ignored and failure is only logged, so this chain does not retry. Success
        // unzips this version, and a successful unzip calls refreshEmotion.
        DefaultEmotionUtils.downloadEmotionZip(url, false, version, new ApiEventListener() {
            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onException(String s, String s1) {
                Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " startDownloadEmotionByMediaId onException s =", s, ", s1 = ", s1 }));
            }

            @Override
            public void onDataReceived(Object o) {
                Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " startDownloadEmotionZip success emotionVersion = ", emotionVersion }));
                unzipEmotionFile(emotionVersion);
            }
        });
    }

    public final void unzipEmotionFile(final String emotionVersion) {
        Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " unzipFile begin emotionVersion = ", emotionVersion }));
        DefaultEmotionUtils.unzipEmotionZip(emotionVersion, new ApiEventListener() {
            @Override
            public void onProgress(Object o, int i) {

            }

            @Override
            public void onException(String s, String s1) {
                // Both outcomes are reported to the tracker under the same "im"/"emotion_rate"
                // pair, so it can compute a success rate.
                TrackerManager.getInstance().commitRateFail("im", "emotion_rate", s, s1);
                Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " unzipFile onException s =", s, ", s1 = ", s1, ", emotionVersion = ", emotionVersion }));
            }

            @Override
            public void onDataReceived(Object o) {
                TrackerManager.getInstance().commitRateSuccess("im", "emotion_rate");
                Logger4.log("emoDynamic", StringUtils2.concat(new String[]{ TAG_DEFAULT_EMOTION_HELPER, " unzipFile success emotionVersion = ", emotionVersion }));
                // Rebuilds the tables and rechecks the files so that the newly unzipped images are
                // used.
                refreshEmotion();
            }
        });
    }

    private synchronized String getDirPath(String version) {
        String path = null;
        // With no version, null is returned and nothing is cached.
        if (TextUtils.isEmpty(version)) {
            return path;
        }
        // Once cached, the version argument is ignored. A path resolved for "3" is still returned
        // for "4" until clearEmotions resets it.
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = DefaultEmotionUtils.getEmotionDirPath(version);
        }
        path = dirPath;
        return path;
    }

    public final String getStaticPath(EmotionModel emotionUIModel) {
        // "" is returned for a null model, an empty id or a missing directory.
        String filePath = "";
        if (emotionUIModel == null) {
            return filePath;
        }

        if (TextUtils.isEmpty(emotionUIModel.emotionId)) {
            return filePath;
        }

        String emotionName = emotionUIModel.emotionId;

        if (!TextUtils.isEmpty(getDirPath(emotionVersion))) {
            // Joined with no separator added. For example, directory "/d/" and id "e1" give
            // "/d/e1.png"; the second getDirPath call returns the cached value.
            filePath = StringUtils2.concat(new String[]{ getDirPath(emotionVersion), emotionName, ".png" });
        }
        return filePath;
    }

    public final String getDynamicPath(EmotionModel emotionUIModel) {
        String filePath = "";
        if (!dynamicEnabled) {
            return filePath;
        }

        if (emotionUIModel == null) {
            return filePath;
        }

        // The extension must equal "gif" exactly and is case-sensitive, so "GIF" gives "".
        if (TextUtils.isEmpty(emotionUIModel.dynamicEmotionId) || !"gif".equals(emotionUIModel.fileExtension)) {
            return filePath;
        }

        String filename = emotionUIModel.dynamicEmotionId;

        if (!TextUtils.isEmpty(getDirPath(emotionVersion))) {
            // Named by dynamicEmotionId, not emotionId. For example, "/d/" and "g1" give
            // "/d/g1.gif".
            filePath = StringUtils2.concat(new String[]{ getDirPath(emotionVersion), filename, ".gif" });
        }
        return filePath;
    }
}
