/*
 * Holds process-wide state for the trade apps shown in the circle. updateApp keeps appsById in
 * step with what is visible and marks trade apps the user has not chosen before as new.
 * selectedIds keeps the chosen ids in order and feeds the guide check, and buildTradeConfigs turns
 * a list of apps into display models with selection, edit and new flags. Other methods decide zone
 * display, first-show and guide state from preferences, remote config and open-URL query
 * parameters. getInstance is synchronized and the shared collections are synchronized wrappers;
 * guideShown and firstShowDone are plain fields.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.circlebase.model.TradeConfigModel;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 电商产品管理类
 *
 */
public final class TradeAppManager {

    public static Boolean tradeEnabled;

    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static TradeAppManager instance;

    /**
     * Null until isKankanConfigEnabled reads remote config once; never reset.
     */
    private static Boolean kankanConfigCache;

    /**
     * Once tryShowGuide returns true this stays set, so the guide is offered at most once per
     * process.
     */
    public boolean guideShown;

    /**
     * Set when isFirstShow first returns true; from then on isFirstShow returns false for every
     * app id.
     */
    public boolean firstShowDone;

    /**
     * Only compared in buildTradeConfigs to set isCurrentShow.
     */
    public String currentAppId;

    /**
     * Insertion-ordered; putting an existing id again replaces the app but keeps its first
     * position.
     */
    public final Map<String, IHomeTabApp> appsById = Collections.synchronizedMap(new LinkedHashMap<String, IHomeTabApp>());

    /**
     * Order matters: tryShowGuide only looks at the first id.
     */
    public final List<String> selectedIds = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Ids read from preferences at construction and never changed afterwards; trade apps outside
     * it count as new.
     */
    private final List<String> firstChooseTrade = new ArrayList<>();

    public final Set<String> newTradeIds = Collections.synchronizedSet(new HashSet<String>());

    private TradeAppManager() {
            String jsonCurrentSelect = PreferenceUtils2.getString("pre_key_circle_trade_all_trade", "");
            if(!TextUtils.isEmpty(jsonCurrentSelect)){
                try {
                    // A parse failure is printed and leaves the list empty, which makes every
                    // trade app count as new.
                    List<String> list = (List<String>) JsonUtils.parseArray(jsonCurrentSelect, String.class);
                    if(!CollectionUtils.isEmpty(list)) {
                        firstChooseTrade.addAll(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

    }

    public static synchronized TradeAppManager getInstance() {
        if (instance == null) {
            instance = new TradeAppManager();
        }
        return instance;
    }

    /**
     * 更新产品城app
     * @param tabApp
     */
    public final void updateApp(IHomeTabApp tabApp) {
        if (tabApp == null || TextUtils.isEmpty(tabApp.getAppId())) {
            return;
        }

        // An app that stops being visible is dropped from appsById, but its new mark and selection
        // are kept.
        if (!isAppVisible(tabApp)) {
            appsById.remove(tabApp.getAppId());
            return;
        }
        // Example: firstChooseTrade holds "a", so a trade app "b" is marked new while "a" is not;
        // apps of other types are never marked here.
        if (!firstChooseTrade.contains(tabApp.getAppId())) {
            if ("trade".equals(tabApp.getAppType())) {
                newTradeIds.add(tabApp.getAppId());
            }
        }
        appsById.put(tabApp.getAppId(), tabApp);
    }

    /**
     * 选中该app
     *
     * @param appId
     * @param isSelect
     */
    public final void setSelected(String appId, boolean isSelect) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        boolean isSelected = false;
        // Checking first keeps selectedIds free of duplicates.
        if (selectedIds.contains(appId)) {
            isSelected = true;
        }
        if (isSelect) {
            if (!isSelected) {
                selectedIds.add(appId);
            }
            // Selecting only clears the new mark in trade mode; outside it the mark stays.
            if(CircleInterface.getInstance().isTradeMode()) {
                newTradeIds.remove(appId);
            }
        } else {
            if (isSelected) {
                selectedIds.remove(appId);
            }
        }
    }

    /**
     * 判断该app是否需要引导
     *
     * @param appId
     */
    public final boolean tryShowGuide(String appId) {
        // Returns true only when the in-memory flag is unset, the stored guide flag is true, and
        // appId is the first selected id.
        if (guideShown) {
            return false;
        }
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        boolean isGuide = PreferenceUtils2.getBoolean("pre_key_circle_trade_show_guide", true);
        if (!isGuide) {
            return false;
        }

        try {
            // A copy is read so the size check and get(0) see the same contents even if another
            // thread changes selectedIds.
            List<String> currentSelect = new ArrayList<>(selectedIds);
            if (currentSelect.size() > 0) {
                String firstId = currentSelect.get(0);
                if (TextUtils.equals(firstId, appId)) {
                    if (selectedIds.contains(appId)) {
                        guideShown = true;
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否是第一次展示
     *
     * @param appId
     */
    public final boolean isFirstShow(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        if (firstShowDone) {
            return false;
        }
        // The stored value defaults to true and is written false only by clearFirstShow, so each
        // app id shows as first until cleared.
        boolean temp = PreferenceUtils2.getBoolean("key_circle_trade_first_show_" + appId, true);
        if (temp) {
            firstShowDone = true;
        }
        return temp;
    }

    /**
     * 清除第一次展示的标识
     *
     * @param appId
     */
    public static void clearFirstShow(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        PreferenceUtils2.putBoolean("key_circle_trade_first_show_" + appId, false);
    }

    /** Whether the person may pick the trade apps (the header's settings button): while the circle lets them pick. */
    public static boolean isTradeEditEnabled() {
        return CircleInterface.getInstance().isTradeEnabled();
    }

    /**
     * 砍砍是否生效
     * @param appId
     */
    public static boolean isKankanTradeEnabled(String appId) {
        // Example: appId "trade_kankan" gives the key "enable_kankan_trade_trade_kankan_android",
        // read from the "circle" namespace with false as default.
        String key = String.format("enable_kankan_trade_%s_android", appId);
        boolean enable = GaeaConfigInterface.getInstance().getBoolean("circle", key, false, true);
        return enable;
    }

    public final List<TradeConfigModel> buildTradeConfigs(List<IHomeTabApp> appModels) {

        // Null or empty input returns null rather than an empty list.
        if (CollectionUtils.isEmpty(appModels)) {
            return null;
        }

        // Null entries are skipped, so the result can be shorter than the input.
        List<TradeConfigModel> appList = new ArrayList<>(appModels.size());

        for (int i = 0; i < appModels.size(); i++) {
            IHomeTabApp tabApp = appModels.get(i);
            if (tabApp == null) {
                continue;
            }
            TradeConfigModel tc = new TradeConfigModel();
            tc.appId = tabApp.getAppId();
            // Only the "trade_kankan" app in design-draw mode gets its name from a string
            // resource; all others use their title.
            tc.appName = TextUtils.equals(tc.appId, "trade_kankan") && CircleInterface.getInstance().isDesignDraw() ?
                    ResourceUtils4.getString(2131760441) : tabApp.getTitle();
            tc.type = 1;
            tc.appType = tabApp.getAppType();
            // A missing or non-numeric order becomes 0.
            tc.order = ConvertUtils.toInt(tabApp.getOrder(), 0);
            boolean showChoose = false;

            if (tabApp != null) {
                // Outside trade mode only "trade" apps can be chosen; in trade mode every type
                // except "cooperate" can.
                if(!CircleInterface.getInstance().isTradeMode()) {
                    showChoose = "trade".equals(tabApp.getAppType());
                }else{
                    if(!"cooperate".equals(tabApp.getAppType())) {
                        showChoose = true;
                    }
                }
            }

            if(showChoose) {

                tc.isSelected = selectedIds.contains(tabApp.getAppId());
                if (!TextUtils.isEmpty(tabApp.getOpenUrl())) {
                    Uri uri = Uri.parse(tabApp.getOpenUrl());
                    if (uri != null) {
                        String editable = uri.getQueryParameter("editable");
                        // Editable unless the open URL has editable=false, e.g.
                        // "...?editable=false" gives false while no parameter or any other value
                        // gives true.
                        tc.editable = !TextUtils.equals(editable, "false");
                    } else {
                        tc.editable = true;
                    }
                } else {
                    tc.editable = true;
                }
            }else{
                // Apps that cannot be chosen always appear selected and locked.
                tc.isSelected = true;
                tc.editable = false;
            }
            // The new mark and the current-show flag are set for every app, choosable or not.
            tc.isNewTrade = newTradeIds.contains(tabApp.getAppId());

            tc.isCurrentShow = TextUtils.equals(currentAppId, tabApp.getAppId());
            appList.add(tc);
        }
        return appList;
    }

    /**
     * 砍砍配置灰度是否生效
     *
     */
    public static boolean isKankanConfigEnabled() {
        Boolean temp = kankanConfigCache;
        if (temp == null) {
            // Read once with false as default and cached for the process.
            temp = GaeaConfigInterface.getBooleanConfig(GaeaConfigInterface.getInstance(), "circle", "enable_kankan_trade_config_android", false);
            kankanConfigCache = temp;
        }
        return temp;
    }


    /**
     * 是否在空间展示
     *
     * @param appId
     * @param openUrl
     */
    public final boolean isShowInZone(String appId, String openUrl) {
        // Only apps currently held in appsById can show in the zone.
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        if (!appsById.containsKey(appId)) {
            return false;
        }

        // The expose list is checked before the block list, so an id on both is shown.
        List<String> zoneExposeAppList = CircleInterface.getInstance().getZoneExposeAppIds();
        if (zoneExposeAppList != null && zoneExposeAppList.contains(appId)) {
            return true;
        }

        List<String> zoneBlockAppList = CircleInterface.getInstance().getZoneBlockAppIds();
        if (zoneBlockAppList != null && zoneBlockAppList.contains(appId)) {
            return false;
        }

        // Past both lists, an app without an open URL is not shown.
        if (TextUtils.isEmpty(openUrl)) {
            return false;
        }

        try {
            Uri uri = Uri.parse(openUrl);
            String showZone = uri.getQueryParameter("showZone");
            boolean kankanEnabled = isKankanTradeEnabled(appId);
            // An absent showZone or "gray" defers to the per-app switch, "topBar" always shows,
            // and any other value falls through to false.
            if (TextUtils.isEmpty(showZone)) {
                return kankanEnabled;
            }
            if (TextUtils.equals("gray", showZone)) {
                return kankanEnabled;
            }
            if (TextUtils.equals("topBar", showZone)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断该app是否可见：openUrl中isAllCrowd为true时可见，否则看灰度配置
     *
     * @param tabApp
     */
    private static boolean isAppVisible(IHomeTabApp tabApp) {
        // Both an app id and an open URL are needed, even for the trade-mode shortcut below.
        if (tabApp == null || TextUtils.isEmpty(tabApp.getAppId()) || TextUtils.isEmpty(tabApp.getOpenUrl())) {
            return false;
        }
        // In trade mode every app that is not of type "trade" is visible without reading the URL.
        if (CircleInterface.getInstance().isTradeMode() && !"trade".equals(tabApp.getAppType())) {
            return true;
        }
        try {
            Uri uri = Uri.parse(tabApp.getOpenUrl());
            String isAllCrowd = uri.getQueryParameter("isAllCrowd");
            // An open URL with no isAllCrowd parameter hides the app without consulting the
            // per-app switch.
            if (TextUtils.isEmpty(isAllCrowd)) {
                return false;
            }
            // Compared case-insensitively, so "TRUE" or "True" make the app visible; any other
            // value defers to isKankanTradeEnabled.
            if (TextUtils.equals("true", isAllCrowd.toLowerCase(Locale.ROOT))) {
                return true;
            }
            return isKankanTradeEnabled(tabApp.getAppId());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
