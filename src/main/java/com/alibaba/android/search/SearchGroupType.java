package com.alibaba.android.search;

/**
 * The kinds of search results, each a section of the "all" page and a tab.
 */
public enum SearchGroupType {
    ALL, RECOMMEND_PLUS, HUB_CARD, ASSURE, RECOMMEND, CONTACT, MY_GROUP, MSG, EXTERNAL_CONTACT, PUBLIC_GROUP,
    DING, FUNCTION, LIGHT_APP, MAIL, SPACE, ORG_HOMEPAGE, DEPT, SUGGESTION_GUIDE, RECENT_FILE, GUIDE, CATEGORY_AREA;

    public int getValue() {
        return ordinal();
    }
}
