package com.alibaba.android.teleconf.mozi.biz.beautify;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/** The beauty settings page, opened over the conference for its session's camera. */
public class TeleBeautifyFragment extends DingtalkBaseFragment {
    private BeautifyViewContext viewContext;

    public static TeleBeautifyFragment newInstance(BeautifyViewContext viewContext) {
        TeleBeautifyFragment fragment = new TeleBeautifyFragment();
        fragment.viewContext = viewContext;
        return fragment;
    }
}
