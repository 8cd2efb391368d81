package com.alibaba.dingtalk.flashminutes.engine.translate;

/**
 * The translation of a minutes record: its state, the source and chosen language, and whether the
 * translate bar shows.
 */
public interface IFlashMinutesTranslateService {
    interface OnTranslateStateChangeListener {
        void onStateChanged(FlashMinutesTranslateState oldState, FlashMinutesTranslateState newState);
    }

    interface OnTranslateBarChangeListener {
        void onTranslateBarChanged(boolean show);
    }

    FlashMinutesTranslateState getTranslateState();

    /** Sets the state and tells the state listeners. */
    void setTranslateState(FlashMinutesTranslateState state);

    boolean isTranslateMode();

    void setTranslateMode(boolean translateMode);

    FlashMinutesLanguage getCurrentLanguage();

    void setCurrentLanguage(FlashMinutesLanguage language);

    String getSourceLang();

    void setSourceLang(String sourceLang);

    /** Lets setTranslateBarShowState reach the bar listeners again. */
    void enableTranslateBarShowState();

    void setTranslateBarShowState(boolean show);

    void addTraslateStateChangeListener(OnTranslateStateChangeListener listener);

    void removeTraslateStateChangeListener(OnTranslateStateChangeListener listener);

    void addTranslateBarStateChangeListener(OnTranslateBarChangeListener listener);

    void removeTranslateBarStateChangeListener(OnTranslateBarChangeListener listener);
}
