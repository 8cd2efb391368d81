package com.alibaba.dingtalk.flashminutes.engine.plugin;

import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesBizType;
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesUniqueInfo;
import com.alibaba.dingtalk.flashminutes.engine.translate.IFlashMinutesTranslateService;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ResourceUtils4;

/**
 * How the detail screen shows a record of one kind: with a video or not, with a link tab or not,
 * which "more" options it offers and where its page is.
 */
public class FlashMinutesDetailPlugin {
    private final FlashMinutesUniqueInfo uniqueInfo;
    private final IFlashMinutesTranslateService translateService;

    public FlashMinutesDetailPlugin(FlashMinutesUniqueInfo uniqueInfo, IFlashMinutesTranslateService translateService) {
        this.uniqueInfo = uniqueInfo;
        this.translateService = translateService;
    }

    /** Meetings, live replays and uploaded videos have a picture; audio records have none. */
    public boolean isVideo() {
        return uniqueInfo.getBizType() != FlashMinutesBizType.OfflineFlashMinutes && !"audio".equals(uniqueInfo.getMediaType());
    }

    /** Links can be attached to any record but an offline recording. */
    public boolean isLinksVisible() {
        return !uniqueInfo.isOfflineFlashMinutes();
    }

    public String getDeletedTip() {
        return ResourceUtils4.getString(R.string.dt_flash_minutes_media_deleted_tip);
    }

    public List<FlashMinutesMoreOptionType> getMoreOptions() {
        List<FlashMinutesMoreOptionType> options = new ArrayList<>();
        options.add(FlashMinutesMoreOptionType.SHARE);
        options.add(FlashMinutesMoreOptionType.EXPORT);
        options.add(FlashMinutesMoreOptionType.RENAME);
        options.add(FlashMinutesMoreOptionType.SPEAKER);
        options.add(translateService.isTranslateMode() ? FlashMinutesMoreOptionType.EXIT_TRANSLATE : FlashMinutesMoreOptionType.TRANSLATE);
        options.add(FlashMinutesMoreOptionType.DELETE);
        return options;
    }

    /** The words of the video bar's list button. */
    public Integer getTitleRes() {
        return R.string.dt_flash_minutes_title;
    }

    public String getDetailUrl() {
        return "https://h5.flashminutes.local/detail?uuid=" + uniqueInfo.getUuid();
    }
}
