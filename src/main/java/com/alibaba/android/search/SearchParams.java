package com.alibaba.android.search;

import android.content.Context;

import unnamed.FeatureToggle2;

/**
 * The search page's switches. Each is a feature toggle; the default is how this build searches:
 * sections are added as their results come, one vertical list, no server-only extras.
 */
public class SearchParams {

    /** A card's feedback action; no file names a switch for it, so it is on. */
    public static boolean isCardFeedbackEnabled() {
        return true;
    }

    public static boolean isAddSectionOnCreate() {
        return FeatureToggle2.isEnabled("search_add_section_on_create", true);
    }

    public static boolean isTraceLogEnabled() {
        return FeatureToggle2.isEnabled("search_trace_log", false);
    }

    public static boolean keepSearchMoreIcon() {
        return FeatureToggle2.isEnabled("search_keep_search_more_icon", true);
    }

    public static boolean isSearchMoreSubHintEnabled() {
        return FeatureToggle2.isEnabled("search_more_sub_hint", false);
    }

    public static boolean isActivityUrlParamEnabled() {
        return FeatureToggle2.isEnabled("search_activity_url_param", false);
    }

    public static boolean isRecommendPlusSectionEnabled(Context context) {
        return FeatureToggle2.isEnabled("search_recommend_plus_section", false);
    }

    public static boolean isHighCredibilityEnabled() {
        return FeatureToggle2.isEnabled("search_high_credibility", false);
    }

    public static boolean isRecommendHorizontal(Context context) {
        return FeatureToggle2.isEnabled("search_recommend_horizontal", false);
    }

    /** Multi-function search: the intent of a message's text is recognized while the person has it on in the settings. */
    public static boolean isIntentRecognizeEnabled() {
        return com.alibaba.android.dingtalk.search.base.SearchInterface.getInstance().isIntentRecognizeEnabled();
    }

    public static boolean isSearchNoticeEnabled() {
        return FeatureToggle2.isEnabled("search_notice", false);
    }

    /** The search of the person's groups; no file names a switch for it, so it is on. */
    public static boolean isGroupSearchEnabled() {
        return true;
    }

    /** The most results one section of the "all" page shows. */
    public static int getSectionCountLimit() {
        return 3;
    }

    /** Whether the message filter is an extension view (IMsgSearchFilterViewExt); no file names a switch for it, so the build's own filter bar is used. */
    public static boolean isFilterViewExtEnabled() {
        return false;
    }
}
