package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The work circle's switches, turned by the config; each has the default named. */
public final class CircleSwitches {

    /** The circle's pages take comments through their input panel (on by default). */
    public static boolean isInputPanelEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "input_panel_enabled", true);
    }

    /** Lets the trade feed ask for its video-slip categories (off by default). */
    public static boolean isVideoSlipEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "video_slip_enabled", false);
    }

    /** Turns the single-row style off everywhere: posts show without their likes and comments under them (off by default). */
    public static boolean isSingleRowDisabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "single_row_disabled", false);
    }

    /** A person's circle home draws a line between his posts (on by default). */
    public static boolean isProfessionDividerEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "profession_divider_enabled", true);
    }

    /** Creator accounts' pages are shared as their cards (on by default). */
    public static boolean isCreatorSwitchOn() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "creator_switch_on", true);
    }

    /** Posts being sent show in the feeds as they go (on by default). */
    public static boolean isPublishEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "publish_enabled", true);
    }

    /** Multi-column feeds keep more content views of their common types (on by default). */
    public static boolean isViewTypeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "view_type_enabled", true);
    }

    /** Feeds report the posts that were seen and preload their images (off by default). */
    public static boolean isExposeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "expose_enabled", false);
    }

    /** Rows offer operations on a post after a like or comment (on by default). */
    public static boolean isOpenEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "open_enabled", true);
    }

    /** Multi-column feeds hold back list updates while the list lays out (on by default). */
    public static boolean isBannerEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "banner_enabled", true);
    }

    /** Comments go to the post's detail page rather than the in-feed panel (off by default). */
    public static boolean isLegacyCommentMode() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "legacy_comment_mode", false);
    }

    /** Feeds take comments in the panel under the post (on by default). */
    public static boolean isCommentPanelEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "comment_panel_enabled", true);
    }

    /** Feed rows play their videos (on by default). */
    public static boolean isPlayEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "play_enabled", true);
    }

    /** Feed videos play once rather than over and over (off by default). */
    public static boolean isLoopPlayDisabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "loop_play_disabled", false);
    }

    /** Image requests carry the circle's request parameters (on by default). */
    public static boolean isPreloadRequestParamsEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "preload_request_params_enabled", true);
    }

    /** Images that keep their ratio are fetched by width only (on by default). */
    public static boolean isWidthBasedResizeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "width_based_resize_enabled", true);
    }

    /** A post just sent is put in the shown feed at once, without reloading it (on by default). */
    public static boolean isPostInsertEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "post_insert_enabled", true);
    }

    /** A post fetched after sending waits to head the category's next load (off by default). */
    public static boolean isPendingInsertEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "pending_insert_enabled", false);
    }

    /** A post's detail page shows the posts recommended beside it (off by default). */
    public static boolean isRecommendPostEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "recommend_post_enabled", false);
    }

    /** The last category shown is remembered for the next visit (on by default). */
    public static boolean isRecordCategoryEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "record_category_enabled", true);
    }

    /** A change of the person's content recommendation setting reloads the trade feed (on by default). */
    public static boolean isContentRecommendEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "content_recommend_enabled", true);
    }

    /** The trade feed offers people to follow after a while on it (off by default). */
    public static boolean isFollowRecommendEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "follow_recommend_enabled", false);
    }

    /** The trade feed plays no video (off by default). */
    public static boolean isVideoDisabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "video_disabled", false);
    }

    /** Video columns play no live stream in the feed: off, as no file names its key. */
    public static boolean isLivePlayDisabled() {
        return false;
    }

    /** Paging categories scroll a page at a time (on by default). */
    public static boolean isPagingScrollEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "paging_scroll_enabled", true);
    }

    /** A trade feed refresh asked for while a load runs waits for it (off by default). */
    public static boolean isTradePendingRefreshEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "trade_pending_refresh_enabled", false);
    }

    // The compose page's switches: no file names their keys, so each stays at its default.

    /** Picked pictures' urls are rewritten to the circle's format (off). */
    public static boolean isImageUrlFormatEnabled() {
        return false;
    }

    /** A link card needs only its title and picture to count as complete (off). */
    public static boolean isLinkCardOptimizeEnabled() {
        return false;
    }

    /** A video page offers to go on playing in a small floating window (off by default). */
    public static boolean isFloatWindowEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "float_window_enabled", false);
    }

    /** The compose page offers "@" of people (on). */
    public static boolean isAtUserEnabled() {
        return true;
    }

    /** The compose page lets the author choose who sees the post (on). */
    public static boolean isContentScopeEnabled() {
        return true;
    }

    /** The compose page offers to send the post to chats too (on). */
    public static boolean isSyncToGroupEnabled() {
        return true;
    }

    /** Posting to KanKan from the circle's composer is switched off (off by default). */
    public static boolean isPostToKanKanDisabled() {
        return GaeaConfigInterface.getInstance().getBoolean("circle", "post_to_kankan_disabled", false);
    }
}
