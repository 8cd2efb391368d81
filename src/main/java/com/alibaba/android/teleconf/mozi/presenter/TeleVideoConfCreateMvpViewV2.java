package com.alibaba.android.teleconf.mozi.presenter;

import android.view.View;

import com.alibaba.android.dingtalkbase.bizframework.presenter.BasePresenter;
import com.alibaba.android.dingtalkbase.bizframework.view.BaseView;
import com.alibaba.android.mozisdk.audio.AbstractAudioDevice;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;

/** The video meeting create page, as its presenter sees it. */
public interface TeleVideoConfCreateMvpViewV2 extends BaseView<BasePresenter> {
    void showRunningFromPreCreate(CreateConfRequest request);

    void refreshSpeakerBtn(AbstractAudioDevice device);

    void refreshCameraBtn(boolean opened, boolean enable);

    void addPreviewRender(View view);

    void onBlankConfCreated(IConfSession session);

    void finish();
}
