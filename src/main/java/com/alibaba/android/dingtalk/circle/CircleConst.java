/*
 * Holds constants for the circle feature: two encoded mini-app page URLs, enums that map stored
 * integers for sync-to-group and auto-play settings, and source-only annotation types that group
 * string and int constants. Each enum's from() turns a stored int back into a constant, and
 * unknown ints fall back to a default.
 */
package com.alibaba.android.dingtalk.circle;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CircleConst {
    /**
     * Uri.encode percent-encodes every reserved character in the whole URL, including ':', '/',
     * '?', '&' and '=', so the string can be placed as one parameter value inside another URL.
     */
    public static final String searchPageUrl = Uri.encode("app://client.example/action/open_mini_app?mainTask=true&ddMode=push&miniAppId=MINI_APP_ID&page=pages/search/index");
    public static final String noticePageUrl = Uri.encode("app://client.example/action/open_mini_app?mainTask=true&ddMode=push&miniAppId=MINI_APP_ID&page=pages/notice/index");

    /**
     * 分享到工作圈的同时同步到群的选项设置
     */
    public enum SYNC_TO_GROUP_OPTION {

        /**
         * Value 0 is also the fallback that from() returns for any unlisted int.
         */
        SYNC_GROUP_ENABLE_POST_UNCHECKED_COMMENT_UNCHECKED(0),

        POST_DISABLE_COMMENT_ENABLE(1),

        POST_ENABLE_COMMENT_DISABLE(2),

        POST_DISABLE_COMMENT_DISABLE(3),

        SYNC_GROUP_ENABLE_POST_CHECKED_COMMENT_UNCHECKED(4),

        POST_ENABLE_CHECKED_COMMENT_DISABLE(6),

        SYNC_GROUP_ENABLE_POST_UNCHECKED_COMMENT_CHECKED(8),

        POST_DISABLE_COMMENT_ENABLE_CHECKED(9),

        SYNC_GROUP_ENABLE_POST_CHECKED_COMMENT_CHECKED(12);

        private int value;

        SYNC_TO_GROUP_OPTION(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }

        /**
         * The values are not contiguous and add up like OR-ed flags: 6 = 2|4, 9 = 1|8, 12 = 4|8.
         * Inputs 0, 5, 7, 10, 11 and anything above 12 all map to the 0 constant.
         */
        public static SYNC_TO_GROUP_OPTION from(int value) {
            switch (value) {
                case 1:
                    return POST_DISABLE_COMMENT_ENABLE;
                case 2:
                    return POST_ENABLE_COMMENT_DISABLE;
                case 3:
                    return POST_DISABLE_COMMENT_DISABLE;
                case 4:
                    return SYNC_GROUP_ENABLE_POST_CHECKED_COMMENT_UNCHECKED;
                case 6:
                    return POST_ENABLE_CHECKED_COMMENT_DISABLE;
                case 12:
                    return SYNC_GROUP_ENABLE_POST_CHECKED_COMMENT_CHECKED;
                case 8:
                    return SYNC_GROUP_ENABLE_POST_UNCHECKED_COMMENT_CHECKED;
                case 9:
                    return POST_DISABLE_COMMENT_ENABLE_CHECKED;
                default:
                    return SYNC_GROUP_ENABLE_POST_UNCHECKED_COMMENT_UNCHECKED;
            }
        }
    }

    public enum AUTO_PLAY_OPTION {
        MOBILE_AND_WIFI(1),
        ONLY_WIFI(2),
        CLOSE(3);

        private int value;

        AUTO_PLAY_OPTION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }


        /**
         * Any value other than 2 or 3 maps to MOBILE_AND_WIFI. That includes 1 itself, but also 0
         * or negative values.
         */
        public static AUTO_PLAY_OPTION from(int value) {
            switch (value) {
                case 2:
                    return ONLY_WIFI;
                case 3:
                    return CLOSE;
                default:
                    return MOBILE_AND_WIFI;
            }
        }
    }

    /**
     * With SOURCE retention the annotation is dropped after compilation. Its interface fields are
     * still compile-time constants, so code can read them as plain constants, for example
     * AuthorType.TYPE_CREATOR.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthorType {
        String TYPE_CREATOR = "creator";
        String TYPE_ANNOUNCER = "announcer";
        String TYPE_FOLLOW = "follow";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedType {
        //首页，动态
        int homeDynamic = 0;
        //用户
        int person = 1;
        //屏蔽列表
        int blockList = 2;
        //话题
        int topic = 3;
        //详情
        int detail = 4;
        //首页公示
        int homeOfficial = 5;
    }
}
