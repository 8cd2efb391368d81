package com.alibaba.android.teleconf.mozi.presenter;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent;
import com.alibaba.android.teleconf.mozi.activity.TeleConfIntentAction;

/** The conference page and the presenter that picks which of its pages shows. */
public interface ConfPageContainerContract {

    interface View {
        void showPreCreate(CreateConfRequest request);

        void showPreJoin(JoinConfIntent joinConfIntent, JoinConfRequest request);

        void showCalling();

        void showIncoming();

        void showRunning();

        void showEndPage(IConfSession session);

        void onError(String msg);

        FragmentActivity getActivity();
    }

    interface Presenter {
        void handleAction(TeleConfIntentAction action);

        void grantPermission();

        void lackPermission();

        void rejectUnMuteSystemMic();

        void popToSelectConfMember(String cid);

        void onStart();

        void onStop();
    }
}
