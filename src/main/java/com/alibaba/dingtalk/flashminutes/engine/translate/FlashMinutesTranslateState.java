package com.alibaba.dingtalk.flashminutes.engine.translate;

/** Where the translation of a minutes record stands. */
public enum FlashMinutesTranslateState {
    Default, Translating, TranslateSuccess, TranslateError, TranslateCancel, TranslateExit
}
