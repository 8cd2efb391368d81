package com.alibaba.android.search.consts;

import com.alibaba.android.search.SearchGroupType;

/**
 * The sections of the "all" search page, one for each kind of result.
 */
public enum SubPager {
    PAGER_RECOMMEND_PLUS(SearchGroupType.RECOMMEND_PLUS), PAGER_HUB_CARD(SearchGroupType.HUB_CARD),
    PAGER_CONTACT(SearchGroupType.CONTACT), PAGER_MY_GROUP(SearchGroupType.MY_GROUP), PAGER_MSG(SearchGroupType.MSG),
    PAGER_FUNCTION(SearchGroupType.FUNCTION), PAGER_DEPT_SEARCH(SearchGroupType.DEPT),
    PAGER_EXTERNAL_CONTACT(SearchGroupType.EXTERNAL_CONTACT), PAGER_PUBLIC_GROUP(SearchGroupType.PUBLIC_GROUP),
    PAGER_DING(SearchGroupType.DING), PAGER_MAIL(SearchGroupType.MAIL), PAGER_SPACE(SearchGroupType.SPACE),
    PAGER_LIGHTAPP(SearchGroupType.LIGHT_APP), PAGER_ORG_HOMEPAGE(SearchGroupType.ORG_HOMEPAGE),
    PAGER_ASSUME_SEARCH(SearchGroupType.ASSURE), PAGER_RECOMMEND_SEARCH(SearchGroupType.RECOMMEND),
    PAGER_SUGGESTION_GUIDE(SearchGroupType.SUGGESTION_GUIDE), PAGER_RECENT_FILE(SearchGroupType.RECENT_FILE);

    private final SearchGroupType type;

    SubPager(SearchGroupType type) {
        this.type = type;
    }

    /** The section of a kind of result; null for a kind that has none. */
    public static SubPager fromSearchGroupType(SearchGroupType type) {
        for (SubPager pager : values()) {
            if (pager.type == type) {
                return pager;
            }
        }
        return null;
    }
}
