package com.alibaba.android.teleconf.mozi.fragment;

import android.os.Bundle;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;

/** The small page the conference shows in picture-in-picture. */
public class TeleVideoFloatFragment extends DingtalkBaseFragment {
    /** Holds the session the small page shows, until the page leaves picture-in-picture. */
    public Controller controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new Controller(ConfEngine.Companion.getInstance().getConfSession());
    }

    public static class Controller {
        private IConfSession session;

        Controller(IConfSession session) {
            this.session = session;
        }

        public void release() {
            session = null;
        }
    }
}
