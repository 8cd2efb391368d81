package com.alibaba.dingtalk.flashminutes.engine;

import com.alibaba.dingtalk.flashminutes.engine.export.IFlashMinutesExportService;
import com.alibaba.dingtalk.flashminutes.engine.highlight.IFlashMinutesHighlightFilterService;
import com.alibaba.dingtalk.flashminutes.engine.info.IFlashMinutesInfoService;
import com.alibaba.dingtalk.flashminutes.engine.plugin.FlashMinutesDetailPlugin;
import com.alibaba.dingtalk.flashminutes.engine.speaker.IFlashMinutesSpeakerFilterService;
import com.alibaba.dingtalk.flashminutes.engine.translate.IFlashMinutesTranslateService;

import java.util.List;

/**
 * One loaded minutes record with its services.
 */
public interface IFlashMinutes {
    FlashMinutesUniqueInfo getUniqueInfo();

    IFlashMinutesInfoService getInfoService();

    IFlashMinutesTranslateService getTranslateSertvice();

    IFlashMinutesExportService getExportService();

    IFlashMinutesTextService getTextService();

    IFlashMinutesSpeakerFilterService getSpeakerFilterService();

    IFlashMinutesVideoBundleService getVideoBundleService();

    IFlashMinutesHighlightFilterService getHighlightService();

    FlashMinutesDetailPlugin getFlashMinutesDetailPlugin();

    /** The links attached to the record. */
    List<String> getLinks();

    void destroy();
}
