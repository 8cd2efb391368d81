package com.alibaba.android.dingtalkbase;

import android.support.v4.app.Fragment;

/** The program's base fragment (support library), the counterpart of DingtalkBaseActivity. */
public class DingtalkBaseFragment extends Fragment {
}
