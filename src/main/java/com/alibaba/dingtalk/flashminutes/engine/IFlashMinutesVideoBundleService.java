package com.alibaba.dingtalk.flashminutes.engine;

/**
 * The videos of a minutes record and which of them is selected.
 */
public interface IFlashMinutesVideoBundleService {
    interface OnSelectedVideoChangedListener {
        void onSelectedVideoChanged(IFlashMinutesVideo oldObj, IFlashMinutesVideo newObj);
    }

    IFlashMinutesVideo getSelectedVideo();

    void addOnSelectedVideoChangedListener(OnSelectedVideoChangedListener listener);

    void removeOnSelectedVideoChangedListener(OnSelectedVideoChangedListener listener);
}
