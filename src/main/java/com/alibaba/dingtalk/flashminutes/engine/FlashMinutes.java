package com.alibaba.dingtalk.flashminutes.engine;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.flashminutes.engine.export.FlashMinutesExportState;
import com.alibaba.dingtalk.flashminutes.engine.export.IFlashMinutesExportService;
import com.alibaba.dingtalk.flashminutes.engine.highlight.IFlashMinutesHighlightFilterService;
import com.alibaba.dingtalk.flashminutes.engine.info.IFlashMinutesInfo;
import com.alibaba.dingtalk.flashminutes.engine.info.IFlashMinutesInfoService;
import com.alibaba.dingtalk.flashminutes.engine.plugin.FlashMinutesDetailPlugin;
import com.alibaba.dingtalk.flashminutes.engine.speaker.IFlashMinutesSpeakerFilterService;
import com.alibaba.dingtalk.flashminutes.engine.translate.FlashMinutesLanguage;
import com.alibaba.dingtalk.flashminutes.engine.translate.FlashMinutesTranslateState;
import com.alibaba.dingtalk.flashminutes.engine.translate.IFlashMinutesTranslateService;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesCommonResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesExportRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesLastModifiedResponseModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesTaskDetail;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesUpdateRequestModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FlashMinutesRpcImpl;

/**
 * A minutes record loaded from the minutes server, with its info, translate and export services.
 * The server keeps no video, speakers or highlights of a record, so those services are none.
 */
public class FlashMinutes implements IFlashMinutes {
    private final FlashMinutesUniqueInfo uniqueInfo;
    private final Info info = new Info();
    private final InfoService infoService = new InfoService();
    private final TranslateService translateService = new TranslateService();
    private final ExportService exportService = new ExportService();
    private final TextService textService = new TextService();
    private final FlashMinutesDetailPlugin detailPlugin;
    private final List<String> links = new ArrayList<>();

    FlashMinutes(FlashMinutesUniqueInfo uniqueInfo, MinutesTaskDetail detail) {
        this.uniqueInfo = uniqueInfo;
        if (detail != null) {
            info.title = detail.title;
            info.keywords = detail.keywords;
        }
        detailPlugin = new FlashMinutesDetailPlugin(uniqueInfo, translateService);
    }

    @Override public FlashMinutesUniqueInfo getUniqueInfo() { return uniqueInfo; }
    @Override public IFlashMinutesInfoService getInfoService() { return infoService; }
    @Override public IFlashMinutesTranslateService getTranslateSertvice() { return translateService; }
    @Override public IFlashMinutesExportService getExportService() { return exportService; }
    @Override public IFlashMinutesTextService getTextService() { return textService; }
    @Override public IFlashMinutesSpeakerFilterService getSpeakerFilterService() { return null; }
    @Override public IFlashMinutesVideoBundleService getVideoBundleService() { return null; }
    @Override public IFlashMinutesHighlightFilterService getHighlightService() { return null; }
    @Override public FlashMinutesDetailPlugin getFlashMinutesDetailPlugin() { return detailPlugin; }
    @Override public List<String> getLinks() { return links; }

    @Override
    public void destroy() {
        infoService.listeners.clear();
        translateService.stateListeners.clear();
        translateService.barListeners.clear();
        exportService.listeners.clear();
    }

    static final class Info implements IFlashMinutesInfo {
        String title;
        String alertMessage;
        boolean deleted;
        List<String> keywords;

        @Override public String getTitle() { return title; }
        @Override public String getAlertMessage() { return alertMessage; }
        @Override public boolean hasDeleted() { return deleted; }
        @Override public List<String> getKeywords() { return keywords; }
    }

    final class InfoService implements IFlashMinutesInfoService {
        final List<OnFlashMinutesInfoChangedListener> listeners = new CopyOnWriteArrayList<>();

        @Override public IFlashMinutesInfo getInfo() { return info; }

        @Override
        public void updateTitle(final String title, final RequestCallback<MinutesLastModifiedResponseModel> callback) {
            MinutesUpdateRequestModel request = new MinutesUpdateRequestModel();
            request.uuid = uniqueInfo.getUuid();
            request.taskId = uniqueInfo.getTaskId();
            request.creator = uniqueInfo.getCreatorUid();
            request.title = title;
            new FlashMinutesRpcImpl().minutesUpdate(request, new RequestCallback<MinutesLastModifiedResponseModel>() {
                @Override
                public void onLoadSuccess(MinutesLastModifiedResponseModel result) {
                    if (result != null && result.statusCode != null && result.statusCode == 200) {
                        info.title = title;
                        for (OnFlashMinutesInfoChangedListener listener : listeners) {
                            listener.onFlashMinutesInfoChanged(info);
                        }
                    }
                    callback.onLoadSuccess(result);
                }

                @Override
                public void onException(String code, String reason, Throwable error) {
                    callback.onException(code, reason, error);
                }
            });
        }

        @Override public void addOnFlashMinutesInfoChangedListener(OnFlashMinutesInfoChangedListener l) { listeners.add(l); }
        @Override public void removeOnFlashMinutesInfoChangedListener(OnFlashMinutesInfoChangedListener l) { listeners.remove(l); }
    }

    static final class TranslateService implements IFlashMinutesTranslateService {
        final List<OnTranslateStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
        final List<OnTranslateBarChangeListener> barListeners = new CopyOnWriteArrayList<>();
        private FlashMinutesTranslateState state = FlashMinutesTranslateState.Default;
        private boolean translateMode;
        private FlashMinutesLanguage currentLanguage;
        private String sourceLang;
        private boolean barShowEnabled;

        @Override public FlashMinutesTranslateState getTranslateState() { return state; }

        @Override
        public void setTranslateState(FlashMinutesTranslateState newState) {
            FlashMinutesTranslateState oldState = state;
            state = newState;
            for (OnTranslateStateChangeListener listener : stateListeners) {
                listener.onStateChanged(oldState, newState);
            }
        }

        @Override public boolean isTranslateMode() { return translateMode; }
        @Override public void setTranslateMode(boolean translateMode) { this.translateMode = translateMode; }
        @Override public FlashMinutesLanguage getCurrentLanguage() { return currentLanguage; }
        @Override public void setCurrentLanguage(FlashMinutesLanguage language) { currentLanguage = language; }
        @Override public String getSourceLang() { return sourceLang; }
        @Override public void setSourceLang(String sourceLang) { this.sourceLang = sourceLang; }
        @Override public void enableTranslateBarShowState() { barShowEnabled = true; }

        @Override
        public void setTranslateBarShowState(boolean show) {
            if (!barShowEnabled) {
                return;
            }
            for (OnTranslateBarChangeListener listener : barListeners) {
                listener.onTranslateBarChanged(show);
            }
        }

        @Override public void addTraslateStateChangeListener(OnTranslateStateChangeListener l) { stateListeners.add(l); }
        @Override public void removeTraslateStateChangeListener(OnTranslateStateChangeListener l) { stateListeners.remove(l); }
        @Override public void addTranslateBarStateChangeListener(OnTranslateBarChangeListener l) { barListeners.add(l); }
        @Override public void removeTranslateBarStateChangeListener(OnTranslateBarChangeListener l) { barListeners.remove(l); }
    }

    final class ExportService implements IFlashMinutesExportService {
        final List<OnExportStateChangeListener> listeners = new CopyOnWriteArrayList<>();
        private FlashMinutesExportState state = FlashMinutesExportState.Default;
        private String exportDocUrl;

        @Override public FlashMinutesExportState getExportState() { return state; }
        @Override public String getExportDocUrl() { return exportDocUrl; }

        @Override
        public void export() {
            setState(FlashMinutesExportState.Exporting, null);
            MinutesExportRequestModel request = new MinutesExportRequestModel();
            request.taskId = uniqueInfo.getTaskId();
            new FlashMinutesRpcImpl().exportToDoc(request, new RequestCallback<MinutesCommonResponseModel>() {
                @Override
                public void onLoadSuccess(MinutesCommonResponseModel result) {
                    if (result != null && result.statusCode != null && result.statusCode == 200) {
                        exportDocUrl = result.message;
                        setState(FlashMinutesExportState.ExportSuccess, null);
                    } else {
                        setState(FlashMinutesExportState.ExportFail, result == null ? null : result.message);
                    }
                }

                @Override
                public void onException(String code, String reason, Throwable error) {
                    setState(FlashMinutesExportState.ExportFail, reason);
                }
            });
        }

        private void setState(FlashMinutesExportState newState, String errorMessage) {
            state = newState;
            for (OnExportStateChangeListener listener : listeners) {
                listener.onStateChanged(newState, errorMessage);
            }
        }

        @Override public void addExportStateChangeListener(OnExportStateChangeListener l) { listeners.add(l); }
        @Override public void clearExportStateChangeListener() { listeners.clear(); }
    }

    static final class TextService implements IFlashMinutesTextService {
        private boolean subtitleEnable;

        @Override public boolean isSubtitleEnable() { return subtitleEnable; }
        @Override public void setSubtitleEnable(boolean enable) { subtitleEnable = enable; }
    }
}
