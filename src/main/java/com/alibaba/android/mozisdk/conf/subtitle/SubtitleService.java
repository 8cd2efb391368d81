/*
 * Declares the subtitle API: fetching config, keeping the current speak and listen languages,
 * subscribing or unsubscribing per language, changing the speaking language, and registering
 * observers. The three nested observer interfaces take a ConfCommand, a MoziSubTitleImMsgModel and
 * an active flag. These are the same argument types as dispatchSubtitleCommand,
 * dispatchSubtitleMessage and notifySubtitleStateChange. Results of remote calls arrive through
 * DDCallback rather than as return values.
 */
package com.alibaba.android.mozisdk.conf.subtitle;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.service.ApiService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziControlCommonResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubTitleImMsgModel;
import com.alibaba.android.mozisdk.mozi.idl.models.SubtitleServiceResult;
import com.alibaba.android.mozisdk.utils.DDCallback;

public interface SubtitleService extends ApiService {

    /**
     * 获取当前字幕功能的相关信息
     * null->获取失败/不支持获取
     * @param callback
     */
    void getSubtitleConfigInfo(DDCallback<SubtitleInfo> callback);

    /**
     * Takes only a language, with no callback, unlike changeSpeakLanguage, which reports a control
     * result.
     */
    void setCurrentSpeakLanguage(String language);

    String getCurrentSpeakLanguage();

    void setCurrentListenLanguage(String language);

    String getCurrentListenLanguage();

    /**
     * Each subscribe or unsubscribe names one language and reports a SubtitleServiceResult through
     * the callback.
     */
    void subscribeSubtitle(String language, DDCallback<SubtitleServiceResult> callback);

    void unsubscribeSubtitle(String language, DDCallback<SubtitleServiceResult> callback);

    void changeSpeakLanguage(String language, DDCallback<MoziControlCommonResultModel> callback);

    void dispatchSubtitleCommand(ConfCommand command);

    void notifySubtitleStateChange(boolean active);

    /**
     * Answered synchronously, with no callback, unlike the config fetch and subscription calls.
     */
    boolean isSubtitleActive();

    void pushSubtitleNotify(DDCallback<SubtitleServiceResult> callback);

    void dispatchSubtitleMessage(MoziSubTitleImMsgModel subTitleImMsgModel);

    void addSubtitleCommandObserver(SubtitleCommandObserver observer);

    void removeSubtitleCommandObserver(SubtitleCommandObserver observer);

    void addSubtitleMessageObserver(SubtitleMessageObserver observer);

    void removeSubtitleMessageObserver(SubtitleMessageObserver observer);

    interface SubtitleCommandObserver {
        void onReceiveSubtitleCommand(ConfCommand command);
    }

    interface SubtitleMessageObserver {
        void onReceiveSubtitleMessage(MoziSubTitleImMsgModel msgModel);
    }

    /**
     * The state observer receives the same boolean that notifySubtitleStateChange takes.
     */
    void addSubtitleStateObserver(SubtitleStateObserver observer);

    void removeSubtitleStateObserver(SubtitleStateObserver observer);

    interface SubtitleStateObserver {
        void onSubtitleStateChange(boolean active);
    }
}
