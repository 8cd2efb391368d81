package com.alibaba.dingtalk.cmailbase.mail;

import android.support.v4.app.Fragment;

/**
 * Base of the mail screens' fragments.
 */
public abstract class BaseMailFragment extends Fragment {
}
