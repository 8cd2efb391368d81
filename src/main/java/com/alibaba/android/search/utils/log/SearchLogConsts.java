package com.alibaba.android.search.utils.log;

import com.alibaba.android.search.SearchGroupType;

/**
 * Codes of the search logs: tabs, positions on the page and types of results.
 */
public class SearchLogConsts {

    public enum SearchTabCode {
        ALL, CONTACT, MY_GROUP, MSG, EXTERNAL_CONTACT, PUBLIC_GROUP, LIGHT_APP, ORG_HOMEPAGE, FAVORITE;

        public int getValue() {
            return ordinal();
        }
    }

    public enum SearchPositionCode {
        HP_SERACH_FEEDBACK, HP_SEARCH_MORE, HP_RESULT_EXPLORE;

        public int getValue() {
            return ordinal();
        }
    }

    public enum SearchTypeCode {
        SEARCH_MARKET_ACTIVITY, EXPLORE, RECOMMEND_PLUS, CONTACT, MY_GROUP, MSG, FUNCTION, EXTERNAL_CONTACT, PUBLIC_GROUP,
        DING, MAIL, SPACE, LIGHT_APP, ORG_HOMEPAGE, DEPT;

        public int getValue() {
            return ordinal();
        }
    }

    /** The tab code of a kind of results; kinds without a tab of their own are in the "all" tab. */
    public static int toTabCode(SearchGroupType type) {
        try {
            return SearchTabCode.valueOf(type.name()).getValue();
        } catch (Exception e) {
            return SearchTabCode.ALL.getValue();
        }
    }

    /** The type code of a kind of results; null for a kind that is not logged. */
    public static SearchTypeCode toSearchTypeCode(SearchGroupType type) {
        try {
            return SearchTypeCode.valueOf(type.name());
        } catch (Exception e) {
            return null;
        }
    }

    /** Where on the page a click was: on the tab bar. */
    public enum SearchPositionType {
        TAB;

        public int getValue() {
            return ordinal();
        }
    }

    /** The code a click on the results of a kind is logged with: its tab's code (the "all" tab's for a kind without one). */
    public static SearchTabCode getLogType(SearchGroupType type) {
        return SearchTabCode.values()[toTabCode(type)];
    }
}
